/*
 * Callback carrying a name, an updated project value and that project's id.
 */
package com.zaltefen.prepr.interfaces;

public interface SelectProjectData {
    void selectProjectData(String name, String updateProject, String updateProjectId);
}
