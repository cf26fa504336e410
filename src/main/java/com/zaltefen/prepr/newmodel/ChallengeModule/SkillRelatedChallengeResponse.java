/*
 * Holds the JSON reply that lists the challenges tied to a skill, which Gson fills through the
 * @SerializedName key on each field. The outer object carries the status and message strings
 * beside a list of Datum entries. Each entry gives one challenge's id, title, description and
 * cover image. Nothing is computed here: the setters and getters only store and return what Gson
 * or a caller put in.
 */
package com.zaltefen.prepr.newmodel.ChallengeModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the challenges related to one skill.
 */
public class SkillRelatedChallengeResponse {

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

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One challenge that asks for the skill.
     */
    public class Datum {

        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("cover_image")
        @Expose
        private String coverImage;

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

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }
    }
}
