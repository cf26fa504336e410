/*
 * Callback with a single no-argument handler for deleting a pitch.
 */
package com.zaltefen.prepr.interfaces;

public interface DeletePitch {
    void deletePitch();
}
