package com.zaltefen.prepr.newmodel.DashboardModule.RequestUsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A pending friend request on the dashboard, holding the user who sent it.
 */
public class RequestedUser {

    @SerializedName("requested_username")
    @Expose
    private RequestedUsername requestedUsername;

    public RequestedUsername getRequestedUsername() {
        return requestedUsername;
    }

    public void setRequestedUsername(RequestedUsername requestedUsername) {
        this.requestedUsername = requestedUsername;
    }
}
