/*
 * Maps a JSON response with "status", "base_url", "message", a "data" array and "user_points" onto
 * Java objects through Gson. Gson fills each field from the JSON key in its @SerializedName, so
 * renaming a Java field is harmless, but editing an annotation breaks the mapping. The same twelve
 * point keys appear in three shapes: as Long fields on each Datum, as String fields in
 * Datum.UserPoints read from "userPoints", and as String fields in UserPoints_ read from
 * "user_points". Getters and setters only read and write fields, with no checks or conversion.
 */
package com.zaltefen.prepr.newmodel.AchievementModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrophiesResponse {

    /**
     * Gson's String adapter also accepts JSON numbers and booleans, so a status of 1 arrives as
     * "1" and true as "true"; compare it as text.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Kept as a separate string; nothing in this class joins it with the Datum image values.
     */
    @SerializedName("base_url")
    @Expose
    private String baseUrl;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts as null and stays null when the response has no "data" key or carries JSON null,
     * while an empty JSON array gives an empty list. Callers must handle null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    /**
     * Read from the snake_case key "user_points", unlike Datum.userPoints, which reads camelCase
     * "userPoints". The two keys are not interchangeable.
     */
    @SerializedName("user_points")
    @Expose
    private UserPoints_ userPoints;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this response.
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * Stores the given reference as is. Passing null returns the object to the state of a response
     * without "data".
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    public UserPoints_ getUserPoints() {
        return userPoints;
    }

    /**
     * Replaces only the response-level totals; each Datum keeps its own userPoints.
     */
    public void setUserPoints(UserPoints_ userPoints) {
        this.userPoints = userPoints;
    }

    /**
     * One element of the "data" array. As a non-static inner class, each instance holds a hidden
     * reference to an enclosing TrophiesResponse.
     */
    public class Datum {
        /**
         * A boxed Long, so a missing or null "id" stays null, and unboxing that null into a long
         * throws NullPointerException.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("badge_type")
        @Expose
        private String badgeType;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("criteria")
        @Expose
        private String criteria;
        @SerializedName("issuer")
        @Expose
        private String issuer;
        /**
         * Unlike the numeric point fields below, "points" is kept as text: a JSON 50 arrives as
         * "50", and arithmetic on it needs parsing first.
         */
        @SerializedName("points")
        @Expose
        private String points;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        /**
         * Text, not a boolean. A JSON true arrives as "true", so checks must compare strings, and
         * null means the key was absent.
         */
        @SerializedName("is_win")
        @Expose
        private String isWin;
        /**
         * Holds the point keys as strings under camelCase "userPoints", while the same keys at
         * this level are read into the Long fields below. A response may fill either set, both or
         * neither.
         */
        @SerializedName("userPoints")
        @Expose
        private UserPoints userPoints;
        /**
         * Each of these twelve Long fields stays null when its key is absent. Read them as Long
         * and test for null before unboxing.
         */
        @SerializedName("fb_point")
        @Expose
        private Long fbPoint;
        @SerializedName("google_point")
        @Expose
        private Long googlePoint;
        @SerializedName("linked_point")
        @Expose
        private Long linkedPoint;
        @SerializedName("login_point")
        @Expose
        private Long loginPoint;
        @SerializedName("create_project_point")
        @Expose
        private Long createProjectPoint;
        @SerializedName("join_lab_point")
        @Expose
        private Long joinLabPoint;
        @SerializedName("submit_project_point")
        @Expose
        private Long submitProjectPoint;
        @SerializedName("success_submit_project_point")
        @Expose
        private Long successSubmitProjectPoint;
        @SerializedName("add_member_point")
        @Expose
        private Long addMemberPoint;
        @SerializedName("vote_project_point")
        @Expose
        private Long voteProjectPoint;
        @SerializedName("reply_chat_point")
        @Expose
        private Long replyChatPoint;
        @SerializedName("create_chat_point")
        @Expose
        private Long createChatPoint;

        /**
         * Sets only id, name, image, description and points. Every other field stays null until a
         * setter fills it, so an entry built here reports null for its badge type, win state,
         * userPoints and all point fields.
         */
        public Datum(Long id, String name, String image, String description, String points) {
            this.id = id;
            this.name = name;
            this.image = image;
            this.description = description;
            this.points = points;
        }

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Object getBadgeType() {
            return badgeType;
        }

        public void setBadgeType(String badgeType) {
            this.badgeType = badgeType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCriteria() {
            return criteria;
        }

        public void setCriteria(String criteria) {
            this.criteria = criteria;
        }

        public String getIssuer() {
            return issuer;
        }

        public void setIssuer(String issuer) {
            this.issuer = issuer;
        }

        /**
         * Returns null both for entries built with the constructor and for JSON without
         * "fb_point"; the other point getters below behave the same way.
         */
        public Long getFbPoint() {
            return fbPoint;
        }

        public void setFbPoint(Long fbPoint) {
            this.fbPoint = fbPoint;
        }

        public Long getGooglePoint() {
            return googlePoint;
        }

        public void setGooglePoint(Long googlePoint) {
            this.googlePoint = googlePoint;
        }

        public Long getLinkedPoint() {
            return linkedPoint;
        }

        public void setLinkedPoint(Long linkedPoint) {
            this.linkedPoint = linkedPoint;
        }

        public Long getLoginPoint() {
            return loginPoint;
        }

        public void setLoginPoint(Long loginPoint) {
            this.loginPoint = loginPoint;
        }


        public Long getCreateProjectPoint() {
            return createProjectPoint;
        }

        public void setCreateProjectPoint(Long createProjectPoint) {
            this.createProjectPoint = createProjectPoint;
        }

        public Long getJoinLabPoint() {
            return joinLabPoint;
        }

        public void setJoinLabPoint(Long joinLabPoint) {
            this.joinLabPoint = joinLabPoint;
        }

        public Long getSubmitProjectPoint() {
            return submitProjectPoint;
        }

        public void setSubmitProjectPoint(Long submitProjectPoint) {
            this.submitProjectPoint = submitProjectPoint;
        }

        public Long getSuccessSubmitProjectPoint() {
            return successSubmitProjectPoint;
        }

        public void setSuccessSubmitProjectPoint(Long successSubmitProjectPoint) {
            this.successSubmitProjectPoint = successSubmitProjectPoint;
        }

        public Long getAddMemberPoint() {
            return addMemberPoint;
        }

        public void setAddMemberPoint(Long addMemberPoint) {
            this.addMemberPoint = addMemberPoint;
        }

        public Long getVoteProjectPoint() {
            return voteProjectPoint;
        }

        public void setVoteProjectPoint(Long voteProjectPoint) {
            this.voteProjectPoint = voteProjectPoint;
        }

        public Long getReplyChatPoint() {
            return replyChatPoint;
        }

        public void setReplyChatPoint(Long replyChatPoint) {
            this.replyChatPoint = replyChatPoint;
        }

        public Long getCreateChatPoint() {
            return createChatPoint;
        }

        public void setCreateChatPoint(Long createChatPoint) {
            this.createChatPoint = createChatPoint;
        }

        /**
         * Returns the text exactly as stored by the constructor, Gson or setPoints, with no
         * numeric conversion.
         */
        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        /**
         * Timestamps stay as the server's text with no parsing, so their format is whatever the
         * JSON carries.
         */
        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getIsWin() {
            return isWin;
        }

        public void setIsWin(String isWin) {
            this.isWin = isWin;
        }

        /**
         * May be null when the entry has no "userPoints" object; check before calling its getters.
         */
        public UserPoints getUserPoints() {
            return userPoints;
        }

        public void setUserPoints(UserPoints userPoints) {
            this.userPoints = userPoints;
        }

        /**
         * Nested inside Datum, so each instance is tied to a Datum, which is itself tied to a
         * TrophiesResponse. The fields are Strings, so sums need parsing: with +, "10" and "5"
         * give "105", not 15.
         */
        public class UserPoints {
            @SerializedName("fb_point")
            @Expose
            private String fbPoint;
            @SerializedName("google_point")
            @Expose
            private String googlePoint;
            @SerializedName("linked_point")
            @Expose
            private String linkedPoint;
            @SerializedName("login_point")
            @Expose
            private String loginPoint;
            @SerializedName("create_project_point")
            @Expose
            private String createProjectPoint;
            @SerializedName("join_lab_point")
            @Expose
            private String joinLabPoint;
            @SerializedName("submit_project_point")
            @Expose
            private String submitProjectPoint;
            @SerializedName("success_submit_project_point")
            @Expose
            private String successSubmitProjectPoint;
            @SerializedName("add_member_point")
            @Expose
            private String addMemberPoint;
            @SerializedName("vote_project_point")
            @Expose
            private String voteProjectPoint;
            @SerializedName("reply_chat_point")
            @Expose
            private String replyChatPoint;
            @SerializedName("create_chat_point")
            @Expose
            private String createChatPoint;

            /**
             * Like every getter in this class, returns the raw text, which may be null.
             */
            public String getFbPoint() {
                return fbPoint;
            }

            public void setFbPoint(String fbPoint) {
                this.fbPoint = fbPoint;
            }

            public String getGooglePoint() {
                return googlePoint;
            }

            public void setGooglePoint(String googlePoint) {
                this.googlePoint = googlePoint;
            }

            public String getLinkedPoint() {
                return linkedPoint;
            }

            public void setLinkedPoint(String linkedPoint) {
                this.linkedPoint = linkedPoint;
            }

            public String getLoginPoint() {
                return loginPoint;
            }

            public void setLoginPoint(String loginPoint) {
                this.loginPoint = loginPoint;
            }


            public String getCreateProjectPoint() {
                return createProjectPoint;
            }

            public void setCreateProjectPoint(String createProjectPoint) {
                this.createProjectPoint = createProjectPoint;
            }

            public String getJoinLabPoint() {
                return joinLabPoint;
            }

            public void setJoinLabPoint(String joinLabPoint) {
                this.joinLabPoint = joinLabPoint;
            }

            public String getSubmitProjectPoint() {
                return submitProjectPoint;
            }

            public void setSubmitProjectPoint(String submitProjectPoint) {
                this.submitProjectPoint = submitProjectPoint;
            }

            public String getSuccessSubmitProjectPoint() {
                return successSubmitProjectPoint;
            }

            public void setSuccessSubmitProjectPoint(String successSubmitProjectPoint) {
                this.successSubmitProjectPoint = successSubmitProjectPoint;
            }

            public String getAddMemberPoint() {
                return addMemberPoint;
            }

            public void setAddMemberPoint(String addMemberPoint) {
                this.addMemberPoint = addMemberPoint;
            }

            public String getVoteProjectPoint() {
                return voteProjectPoint;
            }

            public void setVoteProjectPoint(String voteProjectPoint) {
                this.voteProjectPoint = voteProjectPoint;
            }

            public String getReplyChatPoint() {
                return replyChatPoint;
            }

            public void setReplyChatPoint(String replyChatPoint) {
                this.replyChatPoint = replyChatPoint;
            }

            public String getCreateChatPoint() {
                return createChatPoint;
            }

            public void setCreateChatPoint(String createChatPoint) {
                this.createChatPoint = createChatPoint;
            }

        }

    }

    /**
     * The same twelve keys and String types as Datum.UserPoints, but a separate class read from
     * "user_points". Editing the keys in one class does not carry over to the other.
     */
    public class UserPoints_ {
        /**
         * Every field here is nullable text; an absent key leaves null, not "0".
         */
        @SerializedName("fb_point")
        @Expose
        private String fbPoint;
        @SerializedName("google_point")
        @Expose
        private String googlePoint;
        @SerializedName("linked_point")
        @Expose
        private String linkedPoint;
        @SerializedName("login_point")
        @Expose
        private String loginPoint;
        @SerializedName("create_project_point")
        @Expose
        private String createProjectPoint;
        @SerializedName("join_lab_point")
        @Expose
        private String joinLabPoint;
        @SerializedName("submit_project_point")
        @Expose
        private String submitProjectPoint;
        @SerializedName("success_submit_project_point")
        @Expose
        private String successSubmitProjectPoint;
        @SerializedName("add_member_point")
        @Expose
        private String addMemberPoint;
        @SerializedName("vote_project_point")
        @Expose
        private String voteProjectPoint;
        @SerializedName("reply_chat_point")
        @Expose
        private String replyChatPoint;
        @SerializedName("create_chat_point")
        @Expose
        private String createChatPoint;

        public String getFbPoint() {
            return fbPoint;
        }

        public void setFbPoint(String fbPoint) {
            this.fbPoint = fbPoint;
        }

        public String getGooglePoint() {
            return googlePoint;
        }

        public void setGooglePoint(String googlePoint) {
            this.googlePoint = googlePoint;
        }

        public String getLinkedPoint() {
            return linkedPoint;
        }

        public void setLinkedPoint(String linkedPoint) {
            this.linkedPoint = linkedPoint;
        }


        public String getLoginPoint() {
            return loginPoint;
        }

        public void setLoginPoint(String loginPoint) {
            this.loginPoint = loginPoint;
        }


        public String getCreateProjectPoint() {
            return createProjectPoint;
        }

        public void setCreateProjectPoint(String createProjectPoint) {
            this.createProjectPoint = createProjectPoint;
        }

        public String getJoinLabPoint() {
            return joinLabPoint;
        }

        public void setJoinLabPoint(String joinLabPoint) {
            this.joinLabPoint = joinLabPoint;
        }

        public String getSubmitProjectPoint() {
            return submitProjectPoint;
        }

        public void setSubmitProjectPoint(String submitProjectPoint) {
            this.submitProjectPoint = submitProjectPoint;
        }

        public String getSuccessSubmitProjectPoint() {
            return successSubmitProjectPoint;
        }

        public void setSuccessSubmitProjectPoint(String successSubmitProjectPoint) {
            this.successSubmitProjectPoint = successSubmitProjectPoint;
        }

        public String getAddMemberPoint() {
            return addMemberPoint;
        }

        public void setAddMemberPoint(String addMemberPoint) {
            this.addMemberPoint = addMemberPoint;
        }

        public String getVoteProjectPoint() {
            return voteProjectPoint;
        }

        public void setVoteProjectPoint(String voteProjectPoint) {
            this.voteProjectPoint = voteProjectPoint;
        }

        public String getReplyChatPoint() {
            return replyChatPoint;
        }

        public void setReplyChatPoint(String replyChatPoint) {
            this.replyChatPoint = replyChatPoint;
        }

        public String getCreateChatPoint() {
            return createChatPoint;
        }

        /**
         * Like the other setters, stores the value without validation, so any text, including
         * non-numeric text, is accepted.
         */
        public void setCreateChatPoint(String createChatPoint) {
            this.createChatPoint = createChatPoint;
        }

    }
}
