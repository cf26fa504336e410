/*
 * Maps the sign-up answer in three levels: the top level holds status, message and a Data wrapper,
 * Data holds one User, and User holds the account's id, names, email and device token. Gson fills
 * each level from the matching JSON object. Reaching the user therefore means getData().getUser(),
 * and either step can return null when its key is missing.
 */
package com.zaltefen.prepr.newmodel.RegisterModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * Answer to the sign-up call: status, message and the newly registered user.
 */
public class RegisterResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A single object, not a list; a JSON array under data makes the Gson parse fail, and a
     * missing key leaves it null.
     */
    @SerializedName("data")
    @Expose
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner wrapper whose only content is the object under the key user.
     */
    public class Data {

        @SerializedName("user")
        @Expose
        private User user;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }

    public class User {

        /**
         * Boxed, so an absent id stays null instead of becoming 0.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Holds whatever token string the server sends back; this class neither checks nor changes
         * it.
         */
        @SerializedName("device_token")
        @Expose
        private String deviceToken;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }
    }
}
