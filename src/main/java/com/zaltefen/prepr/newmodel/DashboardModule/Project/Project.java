/*
 * Gson model of one of the user's own projects. Besides the id, title, description and image, it
 * carries a pitch_tasks flag, two string lists of task data and an AssociateChallenge. All are
 * stored as parsed and returned unchanged.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One of the user's own projects on the dashboard, with its pitch tasks split into completed and
 * incomplete ones.
 */
public class Project {

    /**
     * Boxed Integer; null when the id key is missing.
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
     * Boxed Boolean with three states: true, false, or null when pitch_tasks is absent. A plain if
     * on getPitchTasks() unboxes the value and throws NullPointerException on null.
     */
    @SerializedName("pitch_tasks")
    @Expose
    private Boolean pitchTasks;
    /**
     * Nothing here ties either task list to pitchTasks or keeps the two lists apart. Each list is
     * null when its key is absent and empty when the JSON array is empty.
     */
    @SerializedName("completed_task_data")
    @Expose
    private List<String> completedTaskData = null;
    /**
     * The key string incompleted_task_data must stay exactly as written for Gson to fill this
     * list.
     */
    @SerializedName("incompleted_task_data")
    @Expose
    private List<String> incompletedTaskData = null;
    @SerializedName("associate_challenge")
    @Expose
    private AssociateChallenge associateChallenge;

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

    public Boolean getPitchTasks() {
        return pitchTasks;
    }

    public void setPitchTasks(Boolean pitchTasks) {
        this.pitchTasks = pitchTasks;
    }

    public List<String> getCompletedTaskData() {
        return completedTaskData;
    }

    public void setCompletedTaskData(List<String> completedTaskData) {
        this.completedTaskData = completedTaskData;
    }

    public List<String> getIncompletedTaskData() {
        return incompletedTaskData;
    }

    public void setIncompletedTaskData(List<String> incompletedTaskData) {
        this.incompletedTaskData = incompletedTaskData;
    }

    public AssociateChallenge getAssociateChallenge() {
        return associateChallenge;
    }

    public void setAssociateChallenge(AssociateChallenge associateChallenge) {
        this.associateChallenge = associateChallenge;
    }
}
