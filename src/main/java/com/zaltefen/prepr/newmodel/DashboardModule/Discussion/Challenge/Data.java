/*
 * Pairs the discussion counters with the list of challenge records, as Gson fills them from the
 * keys discussion_count and challengeComments. Either one is null when its key is missing.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Challenge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("discussion_count")
    @Expose
    private DiscussionCount discussionCount;
    /**
     * This camel-case key must match the server exactly, unlike the snake_case key above.
     */
    @SerializedName("challengeComments")
    @Expose
    private List<ChallengeComment> challengeComments = null;

    public List<ChallengeComment> getChallengeComments() {
        return challengeComments;
    }

    public void setChallengeComments(List<ChallengeComment> challengeComments) {
        this.challengeComments = challengeComments;
    }

    public DiscussionCount getDiscussionCount() {
        return discussionCount;
    }

    public void setDiscussionCount(DiscussionCount discussionCount) {
        this.discussionCount = discussionCount;
    }

}
