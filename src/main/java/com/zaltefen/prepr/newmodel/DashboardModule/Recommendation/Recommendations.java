/*
 * Gson model grouping three recommendation lists under the labs, challenges and resources keys.
 * Each getter returns the stored list itself, so changes a caller makes show up here.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Recommendation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Labs, challenges and resources recommended to the user. Each list stays null when its key is
 * absent.
 */
public class Recommendations {

    /**
     * Lab here is this package's recommended Lab, not the dashboard Lab that models the user's own
     * labs.
     */
    @SerializedName("labs")
    @Expose
    private List<Lab> labs = null;
    @SerializedName("challenges")
    @Expose
    private List<Challenge> challenges = null;
    /**
     * Resource resolves to this package's class.
     */
    @SerializedName("resources")
    @Expose
    private List<Resource> resources = null;

    public List<Lab> getLabs() {
        return labs;
    }

    public void setLabs(List<Lab> labs) {
        this.labs = labs;
    }

    public List<Challenge> getChallenges() {
        return challenges;
    }

    public void setChallenges(List<Challenge> challenges) {
        this.challenges = challenges;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }
}
