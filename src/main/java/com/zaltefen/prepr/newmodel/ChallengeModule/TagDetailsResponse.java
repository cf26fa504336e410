/*
 * Maps the JSON reply for one tag's page onto nested Gson models. The outer object has status,
 * message and a Data block, and Data holds five lists: the selected tag, the other tags, and the
 * challenges, labs and resources. Lab nests a category object and a member list, so a lab's
 * category name is read as lab.getGetCategory().getName(), with a null check at each step. Every
 * nested class is a non-static inner class, so code that builds one by hand needs its enclosing
 * instance, as in data.new Tag(). No field is derived; values are kept as the server sends them.
 */
package com.zaltefen.prepr.newmodel.ChallengeModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of a tag's detail page: the tag and the challenges, labs and resources using it.
 */
public class TagDetailsResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no "data" object, so each getter called on Data must be guarded
     * first.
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
     * selectTag holds the tag asked for; tag holds the other tags to browse.
     */
    public class Data {

        @SerializedName("select_tag")
        @Expose
        private List<Tag> selectTag = null;
        @SerializedName("tag")
        @Expose
        private List<Tag> tag = null;
        /**
         * The JSON key is spelled "challanges" and must match what the server sends exactly; the
         * Java field name does not affect parsing, because the annotation supplies the key.
         */
        @SerializedName("challanges")
        @Expose
        private List<Challange> challanges = null;
        @SerializedName("labs")
        @Expose
        private List<Lab> labs = null;
        /**
         * Resources arrive under the short key "res"; like the other lists here, this is null
         * rather than empty when the key is missing.
         */
        @SerializedName("res")
        @Expose
        private List<Res> res = null;

        public List<Tag> getSelectTag() {
            return selectTag;
        }

        public void setSelectTag(List<Tag> selectTag) {
            this.selectTag = selectTag;
        }

        public List<Tag> getTag() {
            return tag;
        }

        public void setTag(List<Tag> tag) {
            this.tag = tag;
        }

        public List<Challange> getChallanges() {
            return challanges;
        }

        public void setChallanges(List<Challange> challanges) {
            this.challanges = challanges;
        }

        public List<Lab> getLabs() {
            return labs;
        }

        public void setLabs(List<Lab> labs) {
            this.labs = labs;
        }

        public List<Res> getRes() {
            return res;
        }

        public void setRes(List<Res> res) {
            this.res = res;
        }

        /**
         * A tag with its picture.
         */
        public class Tag {

            /**
             * Boxed id, null when absent, so unboxing it to a long throws NullPointerException.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("tag")
            @Expose
            private String tag;
            @SerializedName("tag_image")
            @Expose
            private String tagImage;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTagImage() {
                return tagImage;
            }

            public void setTagImage(String tagImage) {
                this.tagImage = tagImage;
            }
        }

        /**
         * A challenge using the tag. applicationDeadline starts with a yyyy-MM-dd date.
         */
        public class Challange {

            /**
             * Boxed Long; match challenges by id with equals, not ==.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("title")
            @Expose
            private String title;
            @SerializedName("cover_image")
            @Expose
            private String coverImage;
            /**
             * Kept as raw text; code that needs the date part takes substring(0, 10) before
             * parsing, which throws StringIndexOutOfBoundsException on a string shorter than ten
             * characters.
             */
            @SerializedName("application_deadline")
            @Expose
            private String applicationDeadline;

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

            public String getCoverImage() {
                return coverImage;
            }

            public void setCoverImage(String coverImage) {
                this.coverImage = coverImage;
            }

            public String getApplicationDeadline() {
                return applicationDeadline;
            }

            public void setApplicationDeadline(String applicationDeadline) {
                this.applicationDeadline = applicationDeadline;
            }
        }

        /**
         * A lab using the tag.
         */
        public class Lab {

            /**
             * Boxed Long, null when the lab entry has no "id".
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("title")
            @Expose
            private String title;
            @SerializedName("image")
            @Expose
            private String image;
            /**
             * Stored as the server's text and never parsed here, so its format is whatever the
             * reply carries.
             */
            @SerializedName("last_active")
            @Expose
            private String lastActive;
            /**
             * Maps the JSON object under "get_category"; the accessor names getGetCategory and
             * setGetCategory simply follow the field name, and Gson does not call them because it
             * works on fields.
             */
            @SerializedName("get_category")
            @Expose
            private GetCategory getCategory;
            /**
             * Only its size is used; a lab with no "member" key leaves this null, so a count
             * should treat null as zero, e.g. member == null ? 0 : member.size().
             */
            @SerializedName("member")
            @Expose
            private List<Member> member = null;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLastActive() {
                return lastActive;
            }

            public void setLastActive(String lastActive) {
                this.lastActive = lastActive;
            }

            public GetCategory getGetCategory() {
                return getCategory;
            }

            public void setGetCategory(GetCategory getCategory) {
                this.getCategory = getCategory;
            }

            public List<Member> getMember() {
                return member;
            }

            public void setMember(List<Member> member) {
                this.member = member;
            }

            /**
             * The lab's category.
             */
            public class GetCategory {

                @SerializedName("name")
                @Expose
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * A member of the lab; only counted.
             */
            public class Member {

                /**
                 * Boxed Long, null if the entry lacks "user_id".
                 */
                @SerializedName("user_id")
                @Expose
                private Long userId;

                public Long getUserId() {
                    return userId;
                }

                public void setUserId(Long userId) {
                    this.userId = userId;
                }
            }
        }

        /**
         * A resource using the tag; resGuid is its picture URL.
         */
        public class Res {

            /**
             * Boxed Long like the other ids here; null when absent.
             */
            @SerializedName("id")
            @Expose
            private Long id;
            @SerializedName("res_title")
            @Expose
            private String resTitle;
            @SerializedName("res_guid")
            @Expose
            private String resGuid;
            /**
             * Raw creation-time text; it is not turned into a date here.
             */
            @SerializedName("created_at")
            @Expose
            private String createdAt;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getResTitle() {
                return resTitle;
            }

            public void setResTitle(String resTitle) {
                this.resTitle = resTitle;
            }

            public String getResGuid() {
                return resGuid;
            }

            public void setResGuid(String resGuid) {
                this.resGuid = resGuid;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }
        }
    }
}
