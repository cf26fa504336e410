package com.zaltefen.prepr.newmodel.DashboardModule.RequestUsers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wrapper for the friend request section of the dashboard response; requestedUsers stays null when
 * that key is absent.
 */
public class Data {

    @SerializedName("requestedUsers")
    @Expose
    private List<RequestedUser> requestedUsers = null;

    public List<RequestedUser> getRequestedUsers() {
        return requestedUsers;
    }

    public void setRequestedUsers(List<RequestedUser> requestedUsers) {
        this.requestedUsers = requestedUsers;
    }
}
