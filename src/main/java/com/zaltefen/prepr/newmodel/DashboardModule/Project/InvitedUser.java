/*
 * Gson model read from an invited project's invited_user object. It has just a name and a profile
 * image, both stored as delivered.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user who invited the user to a project.
 */
public class InvitedUser {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null when profile_image is absent.
     */
    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
