package com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a project discussion response: the discussion counters and the projects with their
 * comments. Either field stays null when its key is absent.
 */
public class Data {

    @SerializedName("discussion_count")
    @Expose
    private DiscussionCount discussionCount;
    @SerializedName("projectComments")
    @Expose
    private List<ProjectComment> projectComments = null;

    public DiscussionCount getDiscussionCount() {
        return discussionCount;
    }

    public void setDiscussionCount(DiscussionCount discussionCount) {
        this.discussionCount = discussionCount;
    }

    public List<ProjectComment> getProjectComments() {
        return projectComments;
    }

    public void setProjectComments(List<ProjectComment> projectComments) {
        this.projectComments = projectComments;
    }
}
