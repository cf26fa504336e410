/*
 * Holds one comment of a challenge discussion as Gson reads it. Every field maps one JSON key, and
 * none is derived or checked: the like state stays the raw string from "is_like" and the date the
 * raw text from "created_date". The class is not Serializable, unlike the dashboard challenge
 * types.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Challenge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A comment in a challenge discussion: text or attachment, its author, and the user's like state
 * ("1" liked, "2" disliked, "0" neither).
 */
public class GetComment {

    /**
     * Numeric id of the comment itself, kept apart from referenceId, which points to the item the
     * comment belongs to.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("reference_id")
    @Expose
    private Integer referenceId;
    /**
     * A string, unlike the numeric ids, so compare it with equals, not ==, when matching the
     * current user.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Gson matches keys exactly, so the annotation has to keep the server's spelling
     * "attachement", and the getter and setter keep it too.
     */
    @SerializedName("attachement")
    @Expose
    private String attachement;
    /**
     * Kept as a string, so code comparing it must use "1", "2" or "0", not numbers.
     */
    @SerializedName("is_like")
    @Expose
    private String isLike;
    /**
     * The date text unparsed; its format is whatever the server sends, so display code must parse
     * it.
     */
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAttachement() {
        return attachement;
    }

    public void setAttachement(String attachement) {
        this.attachement = attachement;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
