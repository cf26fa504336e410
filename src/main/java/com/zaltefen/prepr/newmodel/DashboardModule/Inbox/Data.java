package com.zaltefen.prepr.newmodel.DashboardModule.Inbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wrapper for the inbox section of the dashboard response; inbox stays null when that key is
 * absent.
 */
public class Data {

    @SerializedName("inbox")
    @Expose
    private List<Inbox> inbox = null;

    public List<Inbox> getInbox() {
        return inbox;
    }

    public void setInbox(List<Inbox> inbox) {
        this.inbox = inbox;
    }
}
