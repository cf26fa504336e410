package com.zaltefen.prepr.newmodel.DashboardModule.Project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for the project section of the dashboard response; projectData stays null when that key
 * is absent.
 */
public class Data {

    @SerializedName("projectData")
    @Expose
    private ProjectData projectData;

    public ProjectData getProjectData() {
        return projectData;
    }

    public void setProjectData(ProjectData projectData) {
        this.projectData = projectData;
    }
}
