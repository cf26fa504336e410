/*
 * Gson model of one lab entry: a numeric id, a title and a list of comments read from the
 * get_comment key. It has plain fields with getters and setters and no logic.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Lab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A lab in the dashboard discussions with the comments posted on it.
 */
public class LabComment {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Stays null, not empty, when the JSON has no get_comment key. GetComment resolves to the
     * class in this same package, not to the project one.
     */
    @SerializedName("get_comment")
    @Expose
    private List<GetComment> getComment = null;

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

    public List<GetComment> getGetComment() {
        return getComment;
    }

    public void setGetComment(List<GetComment> getComment) {
        this.getComment = getComment;
    }
}
