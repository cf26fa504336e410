/*
 * Callback with one no-argument handler that asks for messages to be refreshed.
 */
package com.zaltefen.prepr.interfaces;

public interface MessageRefressListner {
    void refreshMessage();
}
