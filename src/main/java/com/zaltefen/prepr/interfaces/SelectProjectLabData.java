/*
 * Callback that hands over every project field at once: name, project status, description, start
 * and end dates, status and id.
 */
package com.zaltefen.prepr.interfaces;

public interface SelectProjectLabData {
    void selectProjectData(String projectName, String projectStatus, String description, String startdate,
                           String enddate, String status, String projectId);
}
