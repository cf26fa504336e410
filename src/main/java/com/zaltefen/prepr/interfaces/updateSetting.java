/*
 * Callback carrying the name of a setting and its new data.
 */
package com.zaltefen.prepr.interfaces;

public interface updateSetting {
    void updateSetting(String updateParam, String data);
}
