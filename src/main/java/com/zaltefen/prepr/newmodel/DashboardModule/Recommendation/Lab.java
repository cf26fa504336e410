/*
 * Gson model of one recommended lab: id, title, description, image and a list of users. All are
 * mapped from JSON keys and held without logic.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Recommendation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.zaltefen.prepr.newmodel.DashboardModule.Lab.Member;

import java.util.List;

/**
 * A lab recommended to the user on the dashboard, with the users who joined it.
 */
public class Lab {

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
     * A raw image string; nothing here checks it.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Read from lab_user rather than member, but typed with the Member class imported from the Lab
     * package, the same class the user's own Lab uses. Null when the key is absent.
     */
    @SerializedName("lab_user")
    @Expose
    private List<Member> labUser = null;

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

    public List<Member> getLabUser() {
        return labUser;
    }

    public void setLabUser(List<Member> labUser) {
        this.labUser = labUser;
    }
}
