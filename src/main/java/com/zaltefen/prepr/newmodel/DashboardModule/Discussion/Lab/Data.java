/*
 * Gson fills this from a lab discussion payload: the "labComments" array becomes a list of
 * LabComment objects, and the "discussion_count" object becomes this package's DiscussionCount.
 * Nothing is computed, and the setters store the given reference as is.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Lab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Starts as null, and Gson replaces it only when the key is present. An absent "labComments"
     * key therefore still gives null from getLabComments, not an empty list.
     */
    @SerializedName("labComments")
    @Expose
    private List<LabComment> labComments = null;
    @SerializedName("discussion_count")
    @Expose
    private DiscussionCount discussionCount;

    public List<LabComment> getLabComments() {
        return labComments;
    }

    public void setLabComments(List<LabComment> labComments) {
        this.labComments = labComments;
    }

    public DiscussionCount getDiscussionCount() {
        return discussionCount;
    }

    public void setDiscussionCount(DiscussionCount discussionCount) {
        this.discussionCount = discussionCount;
    }
}
