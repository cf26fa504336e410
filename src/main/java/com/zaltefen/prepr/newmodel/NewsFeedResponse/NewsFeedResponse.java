/*
 * Gson model of one page of the news feed: status, message and a list of entries. Each entry
 * carries who acted, text, optional images, a date string and the type and id of the linked item.
 * Callers pick the target screen from p_type and open it with ref_id.
 */
package com.zaltefen.prepr.newmodel.NewsFeedResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response with a page of the news feed.
 */
public class NewsFeedResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is missing, so check it before iterating.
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
     * A news feed entry: who did what, with an optional image. p_type ("project", "challenge" or
     * "lab") and ref_id name the item it links to.
     */
    public class Datum {

        /**
         * Integer, unlike the Long ids elsewhere. A value outside the int range makes Gson fail
         * the whole parse.
         */
        @SerializedName("ref_id")
        @Expose
        private Integer refId;
        /**
         * Gson maps the field, not the accessor, so the getPType and setPType names do not affect
         * parsing. A value outside the listed kinds links nowhere unless callers handle it.
         */
        @SerializedName("p_type")
        @Expose
        private String pType;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * The key here is "create_date", unlike the "created_date" keys in the lab and
         * notification models. Copying a key from those would leave this field null.
         */
        @SerializedName("create_date")
        @Expose
        private String createDate;

        public Integer getRefId() {
            return refId;
        }

        public void setRefId(Integer refId) {
            this.refId = refId;
        }

        public String getPType() {
            return pType;
        }

        public void setPType(String pType) {
            this.pType = pType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
