/*
 * Callback that passes an enrollment id together with an updated enrollment name.
 */
package com.zaltefen.prepr.interfaces;

public interface OnSelectEnroll {
    void selectEnroll(String id, String updateEnrollName);
}
