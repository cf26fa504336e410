/*
 * Callback with one no-argument handler that asks for the profile to be updated.
 */
package com.zaltefen.prepr.interfaces;

public interface updateProfile {
    void updateProfile();
}
