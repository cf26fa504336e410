/*
 * Holds the payload that Gson maps from a JSON object, where the "recommendations" key fills a
 * Recommendations instance; the getter and setter only read and write that one field.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Recommendation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("recommendations")
    @Expose
    private Recommendations recommendations;

    public Recommendations getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(Recommendations recommendations) {
        this.recommendations = recommendations;
    }

}
