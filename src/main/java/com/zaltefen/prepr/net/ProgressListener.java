/*
 * Receives a running count of transferred bytes, as sent by CountingTypedFile.
 */
package com.zaltefen.prepr.net;

public interface ProgressListener {

    void transferred(long num);

}
