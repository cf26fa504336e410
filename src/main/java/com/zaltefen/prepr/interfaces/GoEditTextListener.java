/*
 * Callback with one no-argument handler, onUpdate, for signalling an update.
 */
package com.zaltefen.prepr.interfaces;

public interface GoEditTextListener {

    void onUpdate();
}
