/*
 * Gson model of the login answer: status and message at the top, and a data object holding a token
 * and the signed-in user's profile. Data and User are both inner classes of the response rather
 * than of each other, and Data only refers to User. All fields map by their @SerializedName keys.
 */
package com.zaltefen.prepr.newmodel.LoginModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * Nothing here implements Serializable, so pass single values, not this object, between screens.
 */
public class LoginResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is absent or null, so read status before reaching into data.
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
     * Holds the token string exactly as sent, with no parsing or checking here.
     */
    public class Data {

        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("user")
        @Expose
        private User user;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }

    /**
     * Every field is boxed or a String, so each one is null when its key is missing.
     */
    public class User {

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
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("phone_number")
        @Expose
        private String phoneNumber;
        /**
         * Kept as a String whatever the server sends. Callers must compare text, not a boolean.
         */
        @SerializedName("is_referral_open")
        @Expose
        private String isReferralOpen;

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

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getIsReferralOpen() {
            return isReferralOpen;
        }

        public void setIsReferralOpen(String isReferralOpen) {
            this.isReferralOpen = isReferralOpen;
        }
    }
}
