/*
 * Gson model of the user's notifications. A single data object holds five separately keyed lists:
 * general, friend requests, challenges, labs and projects. Each list element is an inner class of
 * Data with sender name, profile image, description, type and date strings. Friend requests add a
 * numeric sender id. The element classes have the same shape but are distinct types, so code for
 * one list cannot take another's elements without conversion.
 */
package com.zaltefen.prepr.newmodel.NotificationResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response with the user's notifications, grouped by kind.
 */
public class NotificationResponse {

    /**
     * Read status before data; data may be null even when status is present.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is absent or null, and then none of the lists can be reached.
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
     * The notifications grouped by kind. Each list stays null when its key is absent.
     */
    public class Data {

        /**
         * The key is matched literally as written, so it must equal the server's key character for
         * character. Renaming the field is safe while this annotation stays.
         */
        @SerializedName("genral")
        @Expose
        private List<Genral> genral = null;
        /**
         * Null, not empty, when there are no friend requests in the answer.
         */
        @SerializedName("fr_request")
        @Expose
        private List<FrRequest> frRequest = null;
        /**
         * Each of these lists is independent; one can be present while another is null.
         */
        @SerializedName("challenge")
        @Expose
        private List<Challenge> challenge = null;
        /**
         * Elements are Lab objects, not the lab models in LabsModule.
         */
        @SerializedName("lab")
        @Expose
        private List<Lab> lab = null;
        /**
         * Same null rules as the other lists.
         */
        @SerializedName("project")
        @Expose
        private List<Project> project = null;

        public List<Genral> getGenral() {
            return genral;
        }

        public void setGenral(List<Genral> genral) {
            this.genral = genral;
        }

        public List<FrRequest> getFrRequest() {
            return frRequest;
        }

        public void setFrRequest(List<FrRequest> frRequest) {
            this.frRequest = frRequest;
        }

        public List<Challenge> getChallenge() {
            return challenge;
        }

        public void setChallenge(List<Challenge> challenge) {
            this.challenge = challenge;
        }

        public List<Lab> getLab() {
            return lab;
        }

        public void setLab(List<Lab> lab) {
            this.lab = lab;
        }

        public List<Project> getProject() {
            return project;
        }

        public void setProject(List<Project> project) {
            this.project = project;
        }

        /**
         * A general notification.
         */
        public class Genral {

            /**
             * A name string only; general entries carry no sender id to act on.
             */
            @SerializedName("sender_username")
            @Expose
            private String senderUsername;
            /**
             * Null when the key is missing; image loaders must handle that.
             */
            @SerializedName("profile_image")
            @Expose
            private String profileImage;
            @SerializedName("description")
            @Expose
            private String description;
            /**
             * Kept as free text with no checking here. Callers that branch on it must compare
             * strings.
             */
            @SerializedName("type")
            @Expose
            private String type;
            /**
             * A raw string; no date parsing happens in this model, so format handling belongs to
             * the caller.
             */
            @SerializedName("created_date")
            @Expose
            private String createdDate;

            public String getSenderUsername() {
                return senderUsername;
            }

            public void setSenderUsername(String senderUsername) {
                this.senderUsername = senderUsername;
            }

            public String getProfileImage() {
                return profileImage;
            }

            public void setProfileImage(String profileImage) {
                this.profileImage = profileImage;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }
        }

        /**
         * A friend request notification; sender_id is the user to accept or reject.
         */
        public class FrRequest {

            /**
             * Integer, so a missing key gives null and an id outside the int range fails the
             * parse. It is the id passed on when accepting or rejecting the request.
             */
            @SerializedName("sender_id")
            @Expose
            private Integer senderId;
            @SerializedName("sender_username")
            @Expose
            private String senderUsername;
            @SerializedName("profile_image")
            @Expose
            private String profileImage;
            @SerializedName("description")
            @Expose
            private String description;
            @SerializedName("type")
            @Expose
            private String type;
            @SerializedName("created_date")
            @Expose
            private String createdDate;

            /**
             * The accessor names keep the JSON spelling while the field is senderId. Gson uses the
             * field, so renaming these methods only affects callers.
             */
            public Integer getSender_id() {
                return senderId;
            }

            public void setSender_id(Integer senderId) {
                this.senderId = senderId;
            }

            public String getSenderUsername() {
                return senderUsername;
            }

            public void setSenderUsername(String senderUsername) {
                this.senderUsername = senderUsername;
            }

            public String getProfileImage() {
                return profileImage;
            }

            public void setProfileImage(String profileImage) {
                this.profileImage = profileImage;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }
        }

        /**
         * A notification about a challenge.
         */
        public class Challenge {

            /**
             * Same fields and keys as the general entry. Challenge notifications carry no id of
             * the challenge.
             */
            @SerializedName("sender_username")
            @Expose
            private String senderUsername;
            @SerializedName("profile_image")
            @Expose
            private String profileImage;
            @SerializedName("description")
            @Expose
            private String description;
            /**
             * Free text, compared as a string by any caller that branches on it.
             */
            @SerializedName("type")
            @Expose
            private String type;
            @SerializedName("created_date")
            @Expose
            private String createdDate;

            public String getSenderUsername() {
                return senderUsername;
            }

            public void setSenderUsername(String senderUsername) {
                this.senderUsername = senderUsername;
            }

            public String getProfileImage() {
                return profileImage;
            }

            public void setProfileImage(String profileImage) {
                this.profileImage = profileImage;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }
        }

        /**
         * A notification about a lab.
         */
        public class Lab {

            /**
             * Lab notifications likewise carry no lab id, only display text.
             */
            @SerializedName("sender_username")
            @Expose
            private String senderUsername;
            @SerializedName("profile_image")
            @Expose
            private String profileImage;
            @SerializedName("description")
            @Expose
            private String description;
            @SerializedName("type")
            @Expose
            private String type;
            /**
             * Unparsed date text.
             */
            @SerializedName("created_date")
            @Expose
            private String createdDate;

            public String getSenderUsername() {
                return senderUsername;
            }

            public void setSenderUsername(String senderUsername) {
                this.senderUsername = senderUsername;
            }

            public String getProfileImage() {
                return profileImage;
            }

            public void setProfileImage(String profileImage) {
                this.profileImage = profileImage;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }
        }

        /**
         * A notification about a project.
         */
        public class Project {

            /**
             * Project notifications hold the same five strings and no project id.
             */
            @SerializedName("sender_username")
            @Expose
            private String senderUsername;
            @SerializedName("profile_image")
            @Expose
            private String profileImage;
            @SerializedName("description")
            @Expose
            private String description;
            @SerializedName("type")
            @Expose
            private String type;
            /**
             * Unparsed date text, like every created date in this response.
             */
            @SerializedName("created_date")
            @Expose
            private String createdDate;

            public String getSenderUsername() {
                return senderUsername;
            }

            public void setSenderUsername(String senderUsername) {
                this.senderUsername = senderUsername;
            }

            public String getProfileImage() {
                return profileImage;
            }

            public void setProfileImage(String profileImage) {
                this.profileImage = profileImage;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }
        }
    }
}
