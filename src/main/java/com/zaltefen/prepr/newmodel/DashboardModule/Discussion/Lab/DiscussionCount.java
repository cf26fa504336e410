/*
 * Holds four comment tallies that Gson reads from a JSON object, each bound to the snake-case key
 * in its annotation. No arithmetic happens here, so the "discussion_count" value is kept exactly
 * as sent and is never derived from the other three.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Lab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscussionCount {

    /**
     * All four fields are boxed Integers. A key that is missing or sent as null leaves its field
     * null, and unboxing that to int throws NullPointerException.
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
     * Lab Data also uses the key "discussion_count" for this whole object. A payload
     * {"discussion_count": {"discussion_count": 7}} therefore yields 7 from
     * data.getDiscussionCount().getDiscussionCount().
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
