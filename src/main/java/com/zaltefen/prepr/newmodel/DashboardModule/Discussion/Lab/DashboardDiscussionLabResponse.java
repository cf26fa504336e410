/*
 * Wraps the dashboard reply for lab discussions: status, message and the "data" payload, which
 * Gson parses into this package's Data type.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Lab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the dashboard call for lab discussions: the discussion counters and the labs with
 * their comments.
 */
public class DashboardDiscussionLabResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when "data" is missing, so it must be checked before reading the lab lists.
     */
    @SerializedName("data")
    @Expose
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
