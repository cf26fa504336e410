/*
 * Holds the reply to the LinkedIn access-token exchange. Gson reads only the "status" and
 * "message" keys here, so any token in the body is not kept.
 */
package com.zaltefen.prepr.newmodel.CommonModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the LinkedIn accessToken exchange.
 */
public class GeLinkedinAccessTokenResponse {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the server sends no "message"; the text comes straight from the server.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
