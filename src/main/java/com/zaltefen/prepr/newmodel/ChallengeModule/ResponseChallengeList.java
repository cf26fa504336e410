/*
 * Holds the parsed JSON reply listing the challenges tied to a project. Gson fills status, message
 * and a data array whose elements each carry only an id, a title and a cover image. Fields are set
 * by reflection from the @SerializedName keys, and any key the server omits leaves its field null.
 */
package com.zaltefen.prepr.newmodel.ChallengeModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the challenges a project was submitted to.
 */
public class ResponseChallengeList {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null rather than empty when "data" is absent. getData returns this same list, so edits
     * through it change the response.
     */
    @SerializedName("data")
    @Expose
    private List<ModelChallengeData> data = null;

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

    public List<ModelChallengeData> getData() {
        return data;
    }

    public void setData(List<ModelChallengeData> data) {
        this.data = data;
    }

    /**
     * One challenge the project was submitted to.
     */
    public class ModelChallengeData {

        /**
         * A boxed Long, null when the key is missing. Unboxing that null throws
         * NullPointerException.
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

        /**
         * Null when the element has no "cover_image" key, so image loading needs a fallback.
         */
        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }
    }
}
