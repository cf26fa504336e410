/*
 * Callback carrying a personal-data field name and its new value.
 */
package com.zaltefen.prepr.interfaces;

public interface SelectPersonalData {
    void selectPersonalData(String updateName, String updateData);
}
