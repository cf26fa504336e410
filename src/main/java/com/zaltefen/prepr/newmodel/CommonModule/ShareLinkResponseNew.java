/*
 * Holds the reply to the POST share request. It has the same shape as the GET reply, status,
 * message and a "data" object with one link, but stays a separate type.
 */
package com.zaltefen.prepr.newmodel.CommonModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of POST /shareUrl: a public link to share an item.
 */
public class ShareLinkResponseNew {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when "data" is absent, so a caller must check it before reading the link.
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
     * The generated share link.
     */
    public class Data {

        /**
         * Taken from the key "link" without change; null when the key is missing.
         */
        @SerializedName("link")
        @Expose
        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
