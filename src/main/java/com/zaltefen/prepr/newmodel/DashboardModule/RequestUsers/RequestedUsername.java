/*
 * Holds the sender of a pending friend request as Gson reads it from the dashboard JSON: each
 * field takes the value of the key named in its @SerializedName and stays null when that key is
 * missing.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.RequestUsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user who sent a pending friend request.
 */
public class RequestedUsername {

    /**
     * id is a boxed Integer, so code that unboxes it into an int throws a NullPointerException
     * when the id key was absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
