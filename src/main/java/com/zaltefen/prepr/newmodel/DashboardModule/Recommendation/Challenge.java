/*
 * Gson model of one recommended challenge: id, title, description, deadline, cover image and a
 * member list. All are filled from JSON and returned through plain accessors.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Recommendation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.zaltefen.prepr.newmodel.DashboardModule.Challenge.Member;

import java.util.List;

/**
 * A challenge recommended to the user on the dashboard.
 */
public class Challenge {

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
     * The deadline stays raw text; no date parsing or comparison with the current time happens
     * here.
     */
    @SerializedName("deadline")
    @Expose
    private String deadline;
    /**
     * The key is cover_image, not image as in the lab models.
     */
    @SerializedName("cover_image")
    @Expose
    private String coverImage;
    /**
     * Member is imported from the Challenge package, not from Lab or this package, so it is a
     * different type from the one in the recommended Lab's lab_user list. Null when the member key
     * is absent.
     */
    @SerializedName("member")
    @Expose
    private List<Member> member = null;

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

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public List<Member> getMember() {
        return member;
    }

    public void setMember(List<Member> member) {
        this.member = member;
    }
}
