/*
 * Holds the parsed answer of the social-name call: status and message as plain strings, and data
 * as a list of Datum entries, each giving a network's id, name and icon. Gson writes the private
 * fields by reflection from the JSON keys in @SerializedName. The setters therefore matter only to
 * code that builds or edits a response by hand.
 */
package com.zaltefen.prepr.newmodel.ProjectModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of /socialNameList: the social networks a project can link to.
 */
public class SocialLinkResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null, not empty, when the body has no data key or data is JSON null, so check before
     * iterating.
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
     * One social network a project link can belong to.
     */
    public class Datum {

        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("link_name")
        @Expose
        private String linkName;
        @SerializedName("link_icon")
        @Expose
        private String linkIcon;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getLinkIcon() {
            return linkIcon;
        }

        public void setLinkIcon(String linkIcon) {
            this.linkIcon = linkIcon;
        }
    }
}
