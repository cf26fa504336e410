package com.zaltefen.prepr.newmodel.DashboardModule.Project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's own projects and the projects the user was invited to. Either list stays null when its
 * key is absent.
 */
public class ProjectData {

    @SerializedName("projects")
    @Expose
    private List<Project> projects = null;
    @SerializedName("invited_projects")
    @Expose
    private List<InvitedProject> invitedProjects = null;

    public List<Project> getProjects() {
        return projects;
    }

    public void setProjects(List<Project> projects) {
        this.projects = projects;
    }

    public List<InvitedProject> getInvitedProjects() {
        return invitedProjects;
    }

    public void setInvitedProjects(List<InvitedProject> invitedProjects) {
        this.invitedProjects = invitedProjects;
    }
}
