/*
 * Gson model of one invited project: id, title, description and image, plus nested
 * AssociateChallenge and InvitedUser objects. All are filled from JSON keys and kept as given.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A project the user was invited to, on the dashboard, with the user who sent the invitation.
 */
public class InvitedProject {

    /**
     * Boxed Integer, so an absent id shows as null rather than 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Shares the AssociateChallenge class with Project. It is null when the project has no
     * associate_challenge key, so reading its title needs a null check first.
     */
    @SerializedName("associate_challenge")
    @Expose
    private AssociateChallenge associateChallenge;
    /**
     * Read from invited_user. It holds only a name and a profile image, and is null if the key is
     * missing.
     */
    @SerializedName("invited_user")
    @Expose
    private InvitedUser invitedUser;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public AssociateChallenge getAssociateChallenge() {
        return associateChallenge;
    }

    public void setAssociateChallenge(AssociateChallenge associateChallenge) {
        this.associateChallenge = associateChallenge;
    }

    public InvitedUser getInvitedUser() {
        return invitedUser;
    }

    public void setInvitedUser(InvitedUser invitedUser) {
        this.invitedUser = invitedUser;
    }
}
