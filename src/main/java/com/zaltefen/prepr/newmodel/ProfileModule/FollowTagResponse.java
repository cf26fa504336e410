package com.zaltefen.prepr.newmodel.ProfileModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the followed-tags request: the IDs of the tags a member follows.
 */
public class FollowTagResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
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
     * IDs of the followed tags, as text like the IDs of GetAllTagsResponse.
     */
    public class Data {

        @SerializedName("followed_tags")
        @Expose
        private List<String> followedTags;

        public List<String> getFollowedTags() {
            return followedTags;
        }

        public void setFollowedTags(List<String> followedTags) {
            this.followedTags = followedTags;
        }
    }
}
