/*
 * Gson target for the "labData" object. It carries two independent lists: lab entries under "labs"
 * and invitation entries under "invited_labs_data".
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Lab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LabData {

    /**
     * Both lists default to null, and Gson replaces them only when their keys arrive. Check for
     * null before iterating.
     */
    @SerializedName("labs")
    @Expose
    private List<Lab> labs = null;

    @SerializedName("invited_labs_data")
    @Expose
    private List<InvitedLabsDatum> invitedLabsData = null;

    public List<InvitedLabsDatum> getInvitedLabsData() {
        return invitedLabsData;
    }

    public void setInvitedLabsData(List<InvitedLabsDatum> invitedLabsData) {
        this.invitedLabsData = invitedLabsData;
    }

    public List<Lab> getLabs() {
        return labs;
    }

    public void setLabs(List<Lab> labs) {
        this.labs = labs;
    }
}
