package com.zaltefen.prepr.newmodel.ProjectModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of /inviteProject: one page of the projects the user was invited to.
 */
public class InviteProjectResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Number of pages the server can deliver for this listing.
     */
    @SerializedName("total_page")
    @Expose
    private Integer total_page;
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

    public Integer getTotal_page() {
        return total_page;
    }

    public void setTotal_page(Integer total_page) {
        this.total_page = total_page;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One project the user was invited to. Static like MyProjectResponse.Data, so a list adapter
     * can add a blank instance as its loading footer.
     */
    public static class Data {

        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * An empty string means the project has no cover image.
         */
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * "1" for a complete project, "0" for an incomplete one.
         */
        @SerializedName("project_completed_status")
        @Expose
        private String projectCompletedStatus;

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

        public String getProjectCompletedStatus() {
            return projectCompletedStatus;
        }

        public void setProjectCompletedStatus(String projectCompletedStatus) {
            this.projectCompletedStatus = projectCompletedStatus;
        }
    }
}
