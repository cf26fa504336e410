/*
 * Describes one member of a dashboard challenge: id, name, username and profile image. Gson fills
 * it from JSON, and it is Serializable so member lists can be passed on with their challenge.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Challenge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A member of a dashboard challenge; the cards show how many there are.
 */
public class Member implements Serializable {

    /**
     * Keeps Java serialization of members stable; a new value makes earlier serialized copies
     * unreadable.
     */
    private static final long serialVersionUID = 2295626088076476541L;

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Null when the "profile_image" key is absent, so image loaders should handle a missing value.
     */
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
