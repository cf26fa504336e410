/*
 * Gson model for a flat object of counters: each key, such as projectData_count or inbox_count,
 * binds to a boxed Integer field through @SerializedName, and each field has a plain getter and
 * setter. Fields and accessors are interleaved, which matters neither to Java nor to Gson's
 * field-based binding. Unlike the Data class in the Challenge subpackage, this one is not
 * Serializable.
 */
package com.zaltefen.prepr.newmodel.DashboardModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Boxed, so a missing key reads as null rather than 0; unboxing a null count, for example in
     * int n = getProjectDataCount(), throws NullPointerException.
     */
    @SerializedName("projectData_count")
    @Expose
    private Integer projectDataCount;

    public Integer getProjectDataCount() {
        return projectDataCount;
    }

    public void setProjectDataCount(Integer projectDataCount) {
        this.projectDataCount = projectDataCount;
    }

    /**
     * Key casing mixes camelCase and snake_case, as in labData_count; the JSON must use exactly
     * these spellings or the field stays null.
     */
    @SerializedName("labData_count")
    @Expose
    private Integer labDataCount;

    public Integer getLabDataCount() {
        return labDataCount;
    }

    public void setLabDataCount(Integer labDataCount) {
        this.labDataCount = labDataCount;
    }

    @SerializedName("challengeData_count")
    @Expose
    private Integer challengeDataCount;

    public Integer getChallengeDataCount() {
        return challengeDataCount;
    }

    public void setChallengeDataCount(Integer challengeDataCount) {
        this.challengeDataCount = challengeDataCount;
    }

    @SerializedName("challengeComments_count")
    @Expose
    private Integer challengeCommentsCount;

    public Integer getChallengeCommentsCount() {
        return challengeCommentsCount;
    }

    public void setChallengeCommentsCount(Integer challengeCommentsCount) {
        this.challengeCommentsCount = challengeCommentsCount;
    }

    @SerializedName("labComments_count")
    @Expose
    private Integer labCommentsCount;

    public Integer getLabCommentsCount() {
        return labCommentsCount;
    }

    public void setLabCommentsCount(Integer labCommentsCount) {
        this.labCommentsCount = labCommentsCount;
    }

    @SerializedName("projectComments_count")
    @Expose
    private Integer projectCommentsCount;
    /**
     * A JSON value such as 3.5 or a non-numeric string makes Gson fail the whole parse with a
     * JsonSyntaxException, not just this field.
     */
    @SerializedName("inbox_count")
    @Expose
    private Integer inboxCount;
    @SerializedName("requestedUsers_count")
    @Expose
    private Integer requestedUsersCount;
    @SerializedName("discussion_count")
    @Expose
    private Integer discussionCount;


    public Integer getProjectCommentsCount() {
        return projectCommentsCount;
    }

    public void setProjectCommentsCount(Integer projectCommentsCount) {
        this.projectCommentsCount = projectCommentsCount;
    }

    public Integer getInboxCount() {
        return inboxCount;
    }

    public void setInboxCount(Integer inboxCount) {
        this.inboxCount = inboxCount;
    }

    public Integer getRequestedUsersCount() {
        return requestedUsersCount;
    }

    public void setRequestedUsersCount(Integer requestedUsersCount) {
        this.requestedUsersCount = requestedUsersCount;
    }

    public Integer getDiscussionCount() {
        return discussionCount;
    }

    public void setDiscussionCount(Integer discussionCount) {
        this.discussionCount = discussionCount;
    }

}
