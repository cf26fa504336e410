/*
 * Maps the team matching search result: a top-level status and message, then data as a list of
 * matches. Each match has an id, a p_type kind, display text and image, creator details, a
 * challenge title, a recruiting flag and a list of skills. Gson fills every field by its
 * serialized name, and the classes add no logic beyond storing and returning references.
 */
package com.zaltefen.prepr.newmodel.TeamMatchingModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the team matching search: labs, challenges and projects that match the chosen
 * challenge, skill, user type and recruiting status.
 */
public class TeamMatchingResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Unlike the quiz response, data here is a list; it stays null when the key is missing, so
     * check it before iterating or reading its size.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One match. Non-static: the adapter creates its loading footer with new
     * TeamMatchingResponse().new Data().
     */
    public class Data {

        /**
         * Boxed Long, so an id absent from the JSON reads as null rather than 0.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        /**
         * "labs", "challenges" or "projects".
         */
        @SerializedName("p_type")
        @Expose
        private String pType;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("creator_name")
        @Expose
        private String creatorName;
        @SerializedName("creator_image")
        @Expose
        private String creatorImage;
        /**
         * Kept as the raw date string; nothing here parses or formats it.
         */
        @SerializedName("created_date")
        @Expose
        private String createdDate;
        /**
         * Title of the challenge the team works on, or null.
         */
        @SerializedName("challenge")
        @Expose
        private String challenge;
        /**
         * 1 while the team is recruiting.
         */
        @SerializedName("recruiting_status")
        @Expose
        private Integer recruitingStatus;
        @SerializedName("skills")
        @Expose
        private List<Skill> skills = null;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getPType() {
            return pType;
        }

        public void setPType(String pType) {
            this.pType = pType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getCreatorImage() {
            return creatorImage;
        }

        public void setCreatorImage(String creatorImage) {
            this.creatorImage = creatorImage;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getChallenge() {
            return challenge;
        }

        public void setChallenge(String challenge) {
            this.challenge = challenge;
        }

        /**
         * Boxed Integer: writing getRecruitingStatus() == 1 unboxes it and throws
         * NullPointerException when the key was missing, so test for null first or use equals.
         */
        public Integer getRecruitingStatus() {
            return recruitingStatus;
        }

        public void setRecruitingStatus(Integer recruitingStatus) {
            this.recruitingStatus = recruitingStatus;
        }

        /**
         * Each skill arrives as an object holding a "skill" key, not as a bare string, so read the
         * text through Skill.getSkill(); the list is null when the key is absent.
         */
        public List<Skill> getSkills() {
            return skills;
        }

        public void setSkills(List<Skill> skills) {
            this.skills = skills;
        }

        /**
         * A skill the team is looking for.
         */
        public class Skill {

            @SerializedName("skill")
            @Expose
            private String skill;

            public String getSkill() {
                return skill;
            }

            public void setSkill(String skill) {
                this.skill = skill;
            }
        }
    }
}
