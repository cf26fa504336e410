/*
 * Maps the JSON answer of the settings call: a status and message, plus a setting object with
 * eleven fields that all arrive as strings. Gson fills them by serialized name, and the getters
 * and setters only store and return. No value is checked, parsed or defaulted, so a key missing
 * from the JSON leaves its field null and callers must compare text, not booleans or numbers.
 */
package com.zaltefen.prepr.newmodel.SettingModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of reading or updating the account settings: the current privacy and account
 * settings and the profile image.
 */
public class SettingUpdateResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The settings sit under the "setting" key, unlike the "data" key used by the quiz and team
     * matching responses, so changing the serialized name here breaks parsing of this response.
     */
    @SerializedName("setting")
    @Expose
    private Setting setting;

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

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    /**
     * Account settings. Every value is the text the settings form sends back unchanged.
     */
    public class Setting {

        @SerializedName("profile")
        @Expose
        private String profile;
        @SerializedName("newsfeed")
        @Expose
        private String newsfeed;
        @SerializedName("follow")
        @Expose
        private String follow;
        @SerializedName("fr_accept")
        @Expose
        private String frAccept;
        @SerializedName("fr_request")
        @Expose
        private String frRequest;
        @SerializedName("ch_accept")
        @Expose
        private String chAccept;
        /**
         * This status belongs to the setting object and is separate from the response's own status
         * field. Both classes expose getStatus(), so which object you call it on decides which
         * value you get.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("project_privacy")
        @Expose
        private String projectPrivacy;
        /**
         * Kept as a String even though the name reads like a yes/no value, so getIsSubscribe()
         * returns text that has to be compared with equals against the expected value.
         */
        @SerializedName("is_subscribe")
        @Expose
        private String isSubscribe;
        /**
         * Also a String; a JSON number or boolean here is read into its text form only if the Gson
         * setup allows it, so keep the type in step with what the server sends.
         */
        @SerializedName("two_factor")
        @Expose
        private String twoFactor;
        /**
         * The profile image arrives inside the setting object, not at the top level of the
         * response.
         */
        @SerializedName("profile_image")
        @Expose
        private String profileImage;

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getNewsfeed() {
            return newsfeed;
        }

        public void setNewsfeed(String newsfeed) {
            this.newsfeed = newsfeed;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public String getFrAccept() {
            return frAccept;
        }

        public void setFrAccept(String frAccept) {
            this.frAccept = frAccept;
        }

        public String getFrRequest() {
            return frRequest;
        }

        public void setFrRequest(String frRequest) {
            this.frRequest = frRequest;
        }

        public String getChAccept() {
            return chAccept;
        }

        public void setChAccept(String chAccept) {
            this.chAccept = chAccept;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getProjectPrivacy() {
            return projectPrivacy;
        }

        public void setProjectPrivacy(String projectPrivacy) {
            this.projectPrivacy = projectPrivacy;
        }

        public String getIsSubscribe() {
            return isSubscribe;
        }

        public void setIsSubscribe(String isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public String getTwoFactor() {
            return twoFactor;
        }

        public void setTwoFactor(String twoFactor) {
            this.twoFactor = twoFactor;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }
    }
}
