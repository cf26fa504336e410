/*
 * Receives per-kind comment counts from a JSON object through Gson, binding each field to its key
 * by annotation rather than by its Java name. It is a separate type from the same-named class in
 * the Lab discussion package, so neither can be assigned to the other, even though their keys
 * match.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscussionCount {

    @SerializedName("challengeComments_count")
    @Expose
    private Integer challengeCommentsCount;
    @SerializedName("labComments_count")
    @Expose
    private Integer labCommentsCount;
    @SerializedName("projectComments_count")
    @Expose
    private Integer projectCommentsCount;
    /**
     * Declared Integer, so a fractional value such as 3.5 makes Gson fail the whole parse with
     * JsonSyntaxException instead of rounding.
     */
    @SerializedName("discussion_count")
    @Expose
    private Integer discussionCount;

    public Integer getChallengeCommentsCount() {
        return challengeCommentsCount;
    }

    public void setChallengeCommentsCount(Integer challengeCommentsCount) {
        this.challengeCommentsCount = challengeCommentsCount;
    }

    public Integer getLabCommentsCount() {
        return labCommentsCount;
    }

    public void setLabCommentsCount(Integer labCommentsCount) {
        this.labCommentsCount = labCommentsCount;
    }

    public Integer getProjectCommentsCount() {
        return projectCommentsCount;
    }

    public void setProjectCommentsCount(Integer projectCommentsCount) {
        this.projectCommentsCount = projectCommentsCount;
    }

    public Integer getDiscussionCount() {
        return discussionCount;
    }

    public void setDiscussionCount(Integer discussionCount) {
        this.discussionCount = discussionCount;
    }
}
