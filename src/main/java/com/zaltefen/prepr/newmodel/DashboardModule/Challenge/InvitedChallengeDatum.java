package com.zaltefen.prepr.newmodel.DashboardModule.Challenge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A challenge the user was invited to, on the dashboard: the invitation's id, the id of the
 * challenge and the challenge itself.
 */
public class InvitedChallengeDatum implements Serializable {

    private static final long serialVersionUID = -2236092438141773141L;

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("challange_id")
    @Expose
    private Integer challangeId;
    @SerializedName("challange")
    @Expose
    private Challange challange;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getChallangeId() {
        return challangeId;
    }

    public void setChallangeId(Integer challangeId) {
        this.challangeId = challangeId;
    }

    public Challange getChallange() {
        return challange;
    }

    public void setChallange(Challange challange) {
        this.challange = challange;
    }
}
