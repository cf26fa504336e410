/*
 * Carries the JSON reply for one chat's message history as a status, a message and a list of Datum
 * entries, which Gson fills by their @SerializedName keys. Each entry bundles the sender's ids,
 * names and picture with the message text, attachment and creation date. A screen can therefore
 * render a message without a separate user lookup. The classes hold data only; sorting and date
 * handling are left to the caller.
 */
package com.zaltefen.prepr.newmodel.ChatModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the messages of one chat, oldest first.
 */
public class ChatDetailsResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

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

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One chat message: its author, text, optional attachment URL and date.
     */
    public class Datum {

        /**
         * Integer rather than Long; Gson fails the whole parse with a JsonSyntaxException if a
         * number does not fit in an int.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Boxed Integer; compare with equals, because == on Integer values outside -128..127 tests
         * identity, so two separately parsed 300s are not ==.
         */
        @SerializedName("user_id")
        @Expose
        private Integer userId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * A missing key leaves this null, so check it before treating it as a URL.
         */
        @SerializedName("attachment")
        @Expose
        private String attachment;
        /**
         * Raw date text from the server; any formatting happens in the caller.
         */
        @SerializedName("created_date")
        @Expose
        private String createdDate;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getAttachment() {
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }
    }
}
