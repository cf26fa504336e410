/*
 * Carries four comment counters that Gson reads from a JSON object whose keys mix camel case and
 * snake case, as in labComments_count.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Challenge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscussionCount {

    /**
     * Boxed so an absent counter stays null rather than 0. Gson accepts 3 or "3" here but throws
     * JsonSyntaxException for 3.5.
     */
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
     * Uses the same key name as discussion_count in Data, but here it maps to a plain number, not
     * a nested object.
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
