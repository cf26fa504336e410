/*
 * Generic JSON answer carrying a status and message, plus a project_id that the JSON may or may
 * not contain.
 */
package com.zaltefen.prepr.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuccessResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /** The new project's id, in the answer to a project's creation. */
    @SerializedName("project_id")
    @Expose
    private Long project_id;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Boxed Long, so it returns null when the key was absent; unboxing that into a long throws
     * NullPointerException.
     */
    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }
}
