/*
 * Carries the parsed answer of the submitted-project calls: a status and a message, plus a list of
 * Datum rows with one row per submitted entry, its creator and its dates. Gson fills the private
 * fields straight from the JSON keys in @SerializedName, so getter and setter names play no part
 * in parsing and a field name may differ from its key.
 */
package com.zaltefen.prepr.newmodel.ProjectModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of /submitProject and /getSubmitProjectBySkill: submitted projects.
 */
public class SubmittedProjectResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null rather than an empty list when the data key is absent or null.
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
     * One submitted entry. It is a non-static inner class, so code outside this class can create
     * one with new only through an enclosing SubmittedProjectResponse instance.
     */
    public class Datum {

        /**
         * A boxed Long, so a missing id reads as null and unboxing it to long throws. A JSON value
         * of 42 gives 42L, while a fractional value fails the parse.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Kind of entry, for example "challenges" or "projects".
         */
        @SerializedName("p_type")
        @Expose
        private String pType;
        @SerializedName("creator_username")
        @Expose
        private String creatorUsername;
        @SerializedName("creator_profile_image")
        @Expose
        private String creatorProfileImage;
        /**
         * Dates stay as the server's text; nothing here parses them, so their format is whatever
         * the JSON holds.
         */
        @SerializedName("created_date")
        @Expose
        private String createdDate;
        /**
         * Filled from the JSON key submission_date. Code reads it through getSumissionDate and
         * setSumissionDate, spelled as the field is.
         */
        @SerializedName("submission_date")
        @Expose
        private String sumissionDate;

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

        public String getPType() {
            return pType;
        }

        public void setPType(String pType) {
            this.pType = pType;
        }

        public String getCreatorUsername() {
            return creatorUsername;
        }

        public void setCreatorUsername(String creatorUsername) {
            this.creatorUsername = creatorUsername;
        }

        public String getCreatorProfileImage() {
            return creatorProfileImage;
        }

        public void setCreatorProfileImage(String creatorProfileImage) {
            this.creatorProfileImage = creatorProfileImage;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getSumissionDate() {
            return sumissionDate;
        }

        public void setSumissionDate(String sumissionDate) {
            this.sumissionDate = sumissionDate;
        }
    }
}
