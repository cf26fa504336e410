/*
 * Wraps ChallengeData under the key challengeData, so JSON shaped as {"challengeData":
 * {"challenge": [...]}} reaches the list through getChallengeData().getChallenge().
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Challenge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {

    private static final long serialVersionUID = 6970710121131773066L;
    @SerializedName("challengeData")
    @Expose
    private ChallengeData challengeData;

    /**
     * Returns null when the JSON lacks challengeData, so chained calls need a null check first.
     */
    public ChallengeData getChallengeData() {
        return challengeData;
    }

    public void setChallengeData(ChallengeData challengeData) {
        this.challengeData = challengeData;
    }

}
