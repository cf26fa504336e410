/*
 * Gson model of one project in the discussion list. It pairs an id, a reference id and a title
 * with the comments read from get_comments, and only stores values.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A project in the dashboard discussions with the comments posted on it.
 */
public class ProjectComment {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("reference_id")
    @Expose
    private Integer referenceId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The key is get_comments, plural, unlike get_comment in the lab model. It is null rather than
     * empty when absent, and getGetComments hands back this same list, so edits by a caller change
     * it here.
     */
    @SerializedName("get_comments")
    @Expose
    private List<GetComment> getComments = null;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GetComment> getGetComments() {
        return getComments;
    }

    public void setGetComments(List<GetComment> getComments) {
        this.getComments = getComments;
    }
}
