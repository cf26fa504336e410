/*
 * Gson model of the latest message in an inbox chat. Its three string fields come from message,
 * attachment and created_date and are stored without parsing.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Inbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The last message of a dashboard inbox chat: text, optional attachment URL and its date.
 */
public class Lastmessage {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Spelled attachment here, while the discussion comment model uses attachement, so each class
     * must keep its own key string.
     */
    @SerializedName("attachment")
    @Expose
    private String attachment;
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
