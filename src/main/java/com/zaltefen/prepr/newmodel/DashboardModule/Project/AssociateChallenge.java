/*
 * Gson model with one field, the title read from an associate_challenge object; Project and
 * InvitedProject both use it.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The challenge a dashboard project is associated with.
 */
public class AssociateChallenge {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
