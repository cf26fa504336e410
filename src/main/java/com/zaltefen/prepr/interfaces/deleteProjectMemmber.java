/*
 * Callback with one no-argument handler for removing a project member.
 */
package com.zaltefen.prepr.interfaces;

public interface deleteProjectMemmber {
    void deleteProjectMember();
}
