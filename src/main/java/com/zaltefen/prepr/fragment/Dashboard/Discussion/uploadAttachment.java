/*
 * Callback through which a caller passes the id of an item that needs an attachment upload.
 */
package com.zaltefen.prepr.fragment.Dashboard.Discussion;

public interface uploadAttachment {
    public void uploadAttachment(String id);
}
