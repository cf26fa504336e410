/*
 * Gson model for an object holding two arrays, one under invited_challenge_data and one under
 * challenge. It is Serializable with a fixed serialVersionUID, so its list elements must also be
 * serializable when it is written out.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Challenge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChallengeData implements Serializable {

    private static final long serialVersionUID = -4392695862542375987L;
    @SerializedName("invited_challenge_data")
    @Expose
    private List<InvitedChallengeDatum> invitedChallengeData = null;
    /**
     * The element type is Challenge, not the Challange class in this package.
     */
    @SerializedName("challenge")
    @Expose
    private List<Challenge> challenge = null;

    public List<InvitedChallengeDatum> getInvitedChallengeData() {
        return invitedChallengeData;
    }

    public void setInvitedChallengeData(List<InvitedChallengeDatum> invitedChallengeData) {
        this.invitedChallengeData = invitedChallengeData;
    }

    public List<Challenge> getChallenge() {
        return challenge;
    }

    public void setChallenge(List<Challenge> challenge) {
        this.challenge = challenge;
    }

}
