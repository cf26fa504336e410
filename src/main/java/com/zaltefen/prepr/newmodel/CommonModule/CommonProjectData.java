/*
 * Holds the JSON reply with the choices a project form offers, which Gson parses into a status, a
 * message and one Data block. Data carries eight lists. Six of them share the same id-and-name
 * shape but use separate classes, one lists labs with extra descriptive strings, and one lists
 * skills. The lab and skill entries also carry a Boolean selection flag that the client changes on
 * the parsed objects, so one parsed instance serves both as the list source and as the selection
 * state. Nothing is looked up or validated here.
 */
package com.zaltefen.prepr.newmodel.CommonModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of /getProjectData: the pick lists for creating, editing and filtering projects.
 */
public class CommonProjectData {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no "data" object, so check it before reaching any list.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Groups the eight pick lists of the reply. Each list stays null when its key is missing, so a
     * form that fills several dropdowns checks each one on its own. As a non-static inner class it
     * can be created in code only through an outer instance, as response.new Data().
     */
    public class Data {

        /**
         * Each list keeps the server's order; nothing here sorts entries or drops duplicates.
         */
        @SerializedName("project_category")
        @Expose
        private List<ProjectCategory> projectCategory = null;
        @SerializedName("project_stage")
        @Expose
        private List<ProjectStage> projectStage = null;
        @SerializedName("project_status")
        @Expose
        private List<ProjectStatus> projectStatus = null;
        @SerializedName("project_type")
        @Expose
        private List<ProjectType> projectType = null;
        @SerializedName("project_industry")
        @Expose
        private List<ProjectIndustry> projectIndustry = null;
        @SerializedName("project_verticals")
        @Expose
        private List<ProjectVertical> projectVerticals = null;
        /**
         * Unlike the id-and-name lists, these entries carry a selection flag, so toggling a choice
         * changes the objects held in this list.
         */
        @SerializedName("associate_labs")
        @Expose
        private List<AssociateLab> associateLabs = null;
        /**
         * Skill entries, which also carry the selection flag.
         */
        @SerializedName("project_skills")
        @Expose
        private List<ProjectSkill> projectSkills = null;

        /**
         * Returns the stored list itself, so changes a caller makes to it are seen by every later
         * getter call.
         */
        public List<ProjectCategory> getProjectCategory() {
            return projectCategory;
        }

        public void setProjectCategory(List<ProjectCategory> projectCategory) {
            this.projectCategory = projectCategory;
        }

        public List<ProjectStage> getProjectStage() {
            return projectStage;
        }

        public void setProjectStage(List<ProjectStage> projectStage) {
            this.projectStage = projectStage;
        }

        public List<ProjectStatus> getProjectStatus() {
            return projectStatus;
        }

        public void setProjectStatus(List<ProjectStatus> projectStatus) {
            this.projectStatus = projectStatus;
        }

        public List<ProjectType> getProjectType() {
            return projectType;
        }

        public void setProjectType(List<ProjectType> projectType) {
            this.projectType = projectType;
        }

        public List<ProjectIndustry> getProjectIndustry() {
            return projectIndustry;
        }

        public void setProjectIndustry(List<ProjectIndustry> projectIndustry) {
            this.projectIndustry = projectIndustry;
        }

        public List<ProjectVertical> getProjectVerticals() {
            return projectVerticals;
        }

        public void setProjectVerticals(List<ProjectVertical> projectVerticals) {
            this.projectVerticals = projectVerticals;
        }

        public List<AssociateLab> getAssociateLabs() {
            return associateLabs;
        }

        public void setAssociateLabs(List<AssociateLab> associateLabs) {
            this.associateLabs = associateLabs;
        }

        public List<ProjectSkill> getProjectSkills() {
            return projectSkills;
        }

        public void setProjectSkills(List<ProjectSkill> projectSkills) {
            this.projectSkills = projectSkills;
        }

        /**
         * A project category.
         */
        public class ProjectCategory {

            /**
             * Boxed Long; look entries up with equals on the id, since == on two Long objects
             * above 127 compares references: two parsed ids of 200 are equal but not ==.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            /**
             * Display text for the choice, stored as sent.
             */
            @SerializedName("name")
            @Expose
            private String name;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A project stage.
         */
        public class ProjectStage {

            /**
             * Boxed Long, null when absent; unboxing a null id throws NullPointerException.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A project status.
         */
        public class ProjectStatus {

            /**
             * Boxed Long; compare with equals, as with the other pick-list ids.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A project type.
         */
        public class ProjectType {

            /**
             * Boxed Long; compare with equals, as with the other pick-list ids.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * An industry a project belongs to.
         */
        public class ProjectIndustry {

            /**
             * Boxed Long; compare with equals, as with the other pick-list ids.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A vertical a project belongs to.
         */
        public class ProjectVertical {

            /**
             * Boxed Long; compare with equals, as with the other pick-list ids.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("name")
            @Expose
            private String name;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A lab a project can be associated with.
         */
        public class AssociateLab {

            /**
             * Boxed Long identifying the lab; match with equals.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            /**
             * The lab's display title, stored as sent.
             */
            @SerializedName("title")
            @Expose
            private String title;
            /**
             * This field and the next three are raw strings; Gson stores a JSON number or boolean
             * here as its text, so they hold whatever form the server uses.
             */
            @SerializedName("university")
            @Expose
            private String university;
            @SerializedName("co_working_space")
            @Expose
            private String coWorkingSpace;
            @SerializedName("technology")
            @Expose
            private String technology;
            @SerializedName("incubator")
            @Expose
            private String incubator;
            /**
             * Selection state of the pick list, set on the client; null until the user picks.
             */
            @SerializedName("is_select")
            @Expose
            private Boolean isSelect;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUniversity() {
                return university;
            }

            public void setUniversity(String university) {
                this.university = university;
            }

            public String getCoWorkingSpace() {
                return coWorkingSpace;
            }

            public void setCoWorkingSpace(String coWorkingSpace) {
                this.coWorkingSpace = coWorkingSpace;
            }

            public String getTechnology() {
                return technology;
            }

            public void setTechnology(String technology) {
                this.technology = technology;
            }

            public String getIncubator() {
                return incubator;
            }

            public void setIncubator(String incubator) {
                this.incubator = incubator;
            }

            /**
             * Returns the boxed value, so if (getIsSelect()) throws NullPointerException before
             * the user picks, while Boolean.TRUE.equals(getIsSelect()) treats null as unselected.
             */
            public Boolean getIsSelect() {
                return isSelect;
            }

            /**
             * Changes this parsed entry in place, so any list holding it sees the new value; if
             * these objects are written back with Gson's toJson, is_select goes out too and is
             * left out while null, which is Gson's default.
             */
            public void setIsSelect(Boolean isSelect) {
                this.isSelect = isSelect;
            }
        }

        /**
         * A skill a project can seek.
         */
        public class ProjectSkill {

            /**
             * Boxed Long identifying the skill; match with equals.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            /**
             * The skill's display text under the key "skill".
             */
            @SerializedName("skill")
            @Expose
            private String skill;
            /**
             * Selection state of the pick list, set on the client; null until the user picks.
             */
            @SerializedName("is_select")
            @Expose
            private Boolean isSelect;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getSkill() {
                return skill;
            }

            public void setSkill(String skill) {
                this.skill = skill;
            }

            /**
             * Same three-state Boolean as on AssociateLab; test with Boolean.TRUE.equals so that
             * null counts as not selected.
             */
            public Boolean getIsSelect() {
                return isSelect;
            }

            /**
             * Changes this entry in place; a list that holds it reflects the change without being
             * set again.
             */
            public void setIsSelect(Boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
