/*
 * Gson binds a status/message reply whose data array lists members, each element becoming an inner
 * Datum with a numeric id, username, display name, email and profile image string. The annotation
 * strings, not the Java names, must match the JSON keys, so fields can be renamed freely as long
 * as their @SerializedName values stay.
 */
package com.zaltefen.prepr.newmodel.BasicDetailsModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor logic and no checks: every field starts null and keeps whatever Gson finds under
 * its key.
 */
public class BasicMemberResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * There is no initializer, yet the default is still null, so a missing "data" key leaves it
     * null rather than empty.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;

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

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public class Datum {

        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * Filled from the snake_case key "profile_image"; only this annotation maps it to the
         * camelCase field.
         */
        @SerializedName("profile_image")
        @Expose
        private String profileImage;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }
    }
}
