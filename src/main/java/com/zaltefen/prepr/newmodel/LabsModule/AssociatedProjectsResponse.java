/*
 * Maps the JSON listing a lab's associated projects with Gson: status and message form the
 * envelope and data holds one Datum per project. Gson fills each field from the key named in its
 * annotation and leaves it null when that key is absent, the data list included.
 */
package com.zaltefen.prepr.newmodel.LabsModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the projects associated with a lab.
 */
public class AssociatedProjectsResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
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

    /**
     * Returns null rather than an empty list when the data key is missing.
     */
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One project associated with the lab.
     */
    public class Datum {

        /**
         * The field is named iD with getter getID, but Gson reads it from the key "id" given in
         * the annotation, so the casing of the Java name does not affect parsing.
         */
        @SerializedName("id")
        @Expose
        private Long iD;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("image")
        @Expose
        private String image;

        public Long getID() {
            return iD;
        }

        public void setID(Long iD) {
            this.iD = iD;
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
    }
}
