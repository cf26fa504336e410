/*
 * Callback that passes the selected recruiting status as a string.
 */
package com.zaltefen.prepr.interfaces;

public interface selectRecruitingStatus {
    void selectRecruitingStatus(String recruiting);
}
