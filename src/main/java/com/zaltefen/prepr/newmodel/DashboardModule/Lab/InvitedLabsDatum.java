/*
 * Gson model of one invited lab: scalar fields, a member list and a nested CreatorInfo. Each is
 * filled from its JSON key and exposed through plain getters and setters.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Lab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A lab the user was invited to, on the dashboard, with the lab's creator and members.
 */
public class InvitedLabsDatum {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The image stays a raw string; no loading or URL checks happen here.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Typed as Member_, a different class from the Member that the user's own Lab uses, so one
     * list type cannot be assigned to the other without conversion. It is null when the member key
     * is absent.
     */
    @SerializedName("member")
    @Expose
    private List<Member_> member = null;
    /**
     * Null when creator_info is missing.
     */
    @SerializedName("creator_info")
    @Expose
    private CreatorInfo creatorInfo;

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

    public List<Member_> getMember() {
        return member;
    }

    public void setMember(List<Member_> member) {
        this.member = member;
    }

    public CreatorInfo getCreatorInfo() {
        return creatorInfo;
    }

    public void setCreatorInfo(CreatorInfo creatorInfo) {
        this.creatorInfo = creatorInfo;
    }
}
