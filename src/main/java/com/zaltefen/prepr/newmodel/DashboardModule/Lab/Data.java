/*
 * Top-level Gson wrapper whose single field takes the JSON "labData" object. The field stays null
 * when that key is absent.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Lab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("labData")
    @Expose
    private LabData labData;

    public LabData getLabData() {
        return labData;
    }

    public void setLabData(LabData labData) {
        this.labData = labData;
    }

}
