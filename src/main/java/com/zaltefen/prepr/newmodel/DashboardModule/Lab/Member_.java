/*
 * Holds one member record that Gson fills from JSON. @SerializedName ties each field to a JSON
 * key, and a getter and setter pair exposes each field. No method computes, checks or converts
 * anything: each getter returns the stored field and each setter overwrites it, so values keep the
 * type and content the JSON gave them. Keys missing from the payload leave the matching field
 * null, including the trophy list. Fields declared as Object take whatever shape Gson picks for
 * the JSON value, so callers must check the runtime type before casting.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Lab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so Gson can create the object and run its
 * field initializers. When Gson writes this object back out with default settings, it leaves out
 * null fields unless the Gson instance enables serializeNulls.
 */
public class Member_ {

    /**
     * The type is Integer, not int, so a missing or null id stays null instead of becoming 0.
     * Unboxing a null id into an int throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
    @SerializedName("device_platform")
    @Expose
    private String devicePlatform;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("verification")
    @Expose
    private String verification;
    /**
     * Gson reads a JSON string into an Object field as String, a number as Double, an object as
     * LinkedTreeMap, an array as ArrayList, true or false as Boolean, and null as null. For
     * example, 5 arrives as Double 5.0, so casting it to Integer throws ClassCastException.
     */
    @SerializedName("country_code")
    @Expose
    private Object countryCode;
    /**
     * Flags held as String must be compared with equals, not ==. Gson's String adapter also
     * accepts a JSON number or boolean and stores its text, so 1 becomes "1" and true becomes
     * "true", while 1.0 becomes "1.0" and will not equal "1".
     */
    @SerializedName("two_factor")
    @Expose
    private String twoFactor;
    @SerializedName("two_factor_otp")
    @Expose
    private Object twoFactorOtp;
    /**
     * isLogin follows the same String rules as twoFactor, and the same holds for the connect and
     * privacy flags below. Each is null when its key is absent, so a constant.equals(field) test
     * avoids a NullPointerException.
     */
    @SerializedName("is_login")
    @Expose
    private String isLogin;
    @SerializedName("fb_connect")
    @Expose
    private String fbConnect;
    @SerializedName("linkedin_connect")
    @Expose
    private String linkedinConnect;
    @SerializedName("google_connect")
    @Expose
    private String googleConnect;
    @SerializedName("apple_connect")
    @Expose
    private String appleConnect;
    @SerializedName("microsoft_connect")
    @Expose
    private String microsoftConnect;
    @SerializedName("social_media")
    @Expose
    private String socialMedia;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("social_id")
    @Expose
    private Object socialId;
    /**
     * skills is declared Object, so a JSON array here arrives as an ArrayList whose numeric
     * elements are Doubles, not Integers.
     */
    @SerializedName("skills")
    @Expose
    private Object skills;
    @SerializedName("category_id")
    @Expose
    private Object categoryId;
    @SerializedName("permission_type")
    @Expose
    private String permissionType;
    @SerializedName("phone_number")
    @Expose
    private Object phoneNumber;
    /**
     * A record without latitude leaves this null. Passing it where a double is expected throws
     * NullPointerException during unboxing.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("city")
    @Expose
    private Object city;
    @SerializedName("address")
    @Expose
    private Object address;
    @SerializedName("states")
    @Expose
    private Object states;
    @SerializedName("country")
    @Expose
    private Object country;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("newsfeed")
    @Expose
    private String newsfeed;
    @SerializedName("fr_accept")
    @Expose
    private String frAccept;
    @SerializedName("fr_request")
    @Expose
    private String frRequest;
    @SerializedName("ch_accept")
    @Expose
    private String chAccept;
    @SerializedName("project_privacy")
    @Expose
    private String projectPrivacy;
    @SerializedName("follow")
    @Expose
    private String follow;
    /**
     * Gson reads Integer fields with nextInt, so a fractional value such as 3.5 or a number beyond
     * the int range makes parsing fail with JsonSyntaxException, which rejects the whole record,
     * not just this field.
     */
    @SerializedName("point")
    @Expose
    private Integer point;
    /**
     * rank follows the same Integer rules as point: null when absent, and parsing fails on
     * fractional input.
     */
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("is_verify")
    @Expose
    private String isVerify;
    @SerializedName("is_email_sent")
    @Expose
    private String isEmailSent;
    @SerializedName("verify_token")
    @Expose
    private String verifyToken;
    @SerializedName("mycode")
    @Expose
    private String mycode;
    @SerializedName("referal_code")
    @Expose
    private Object referalCode;
    /**
     * Timestamps stay raw Strings and are never parsed here, so sorting by them compares text.
     * That ordering matches time order only if every value uses the same fixed-width format.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * deletedAt is Object like the other loosely typed fields, so check for null and test its
     * runtime type before using it.
     */
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("facebook")
    @Expose
    private Object facebook;
    @SerializedName("google")
    @Expose
    private Object google;
    @SerializedName("linkedin")
    @Expose
    private Object linkedin;
    @SerializedName("apple")
    @Expose
    private Object apple;
    @SerializedName("microsoft")
    @Expose
    private Object microsoft;
    /**
     * The null initializer matches the default. If the key is absent or null, getTrophy returns
     * null, so callers must check for null before iterating. Gson builds the list as an ArrayList
     * of Integer, so a fractional element fails the parse.
     */
    @SerializedName("trophy")
    @Expose
    private List<Integer> trophy = null;
    @SerializedName("isReferralOpen")
    @Expose
    private String isReferralOpen;
    @SerializedName("manage_alerts")
    @Expose
    private String manageAlerts;
    @SerializedName("is_subscribe")
    @Expose
    private String isSubscribe;
    @SerializedName("admin_lab_limit")
    @Expose
    private Object adminLabLimit;
    @SerializedName("admin_challenge_limit")
    @Expose
    private Object adminChallengeLimit;
    /**
     * totalPoints is a String while remainingPoints is an Integer. Combining them needs
     * Integer.parseInt, which throws NumberFormatException on null or non-digit text. For example,
     * "120" parses to 120, and subtracting a remainingPoints of 40 gives 80.
     */
    @SerializedName("totalPoints")
    @Expose
    private String totalPoints;
    @SerializedName("remainingPoints")
    @Expose
    private Integer remainingPoints;
    /**
     * earnTrophy is a single Integer, separate from the trophy list. Nothing here keeps the two
     * consistent with each other.
     */
    @SerializedName("earnTrophy")
    @Expose
    private Integer earnTrophy;

    /**
     * The id is boxed, so comparing two ids with == compares references. That gives the right
     * answer only inside the Integer cache range of -128 to 127, so use equals.
     */
    public Integer getId() {
        return id;
    }

    /**
     * The setter accepts null and does no validation; later getters just return what was stored.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public Object getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(Object countryCode) {
        this.countryCode = countryCode;
    }

    public String getTwoFactor() {
        return twoFactor;
    }

    public void setTwoFactor(String twoFactor) {
        this.twoFactor = twoFactor;
    }

    public Object getTwoFactorOtp() {
        return twoFactorOtp;
    }

    public void setTwoFactorOtp(Object twoFactorOtp) {
        this.twoFactorOtp = twoFactorOtp;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getFbConnect() {
        return fbConnect;
    }

    public void setFbConnect(String fbConnect) {
        this.fbConnect = fbConnect;
    }

    public String getLinkedinConnect() {
        return linkedinConnect;
    }

    public void setLinkedinConnect(String linkedinConnect) {
        this.linkedinConnect = linkedinConnect;
    }

    public String getGoogleConnect() {
        return googleConnect;
    }

    public void setGoogleConnect(String googleConnect) {
        this.googleConnect = googleConnect;
    }

    public String getAppleConnect() {
        return appleConnect;
    }

    public void setAppleConnect(String appleConnect) {
        this.appleConnect = appleConnect;
    }

    public String getMicrosoftConnect() {
        return microsoftConnect;
    }

    public void setMicrosoftConnect(String microsoftConnect) {
        this.microsoftConnect = microsoftConnect;
    }

    public String getSocialMedia() {
        return socialMedia;
    }

    public void setSocialMedia(String socialMedia) {
        this.socialMedia = socialMedia;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public Object getSocialId() {
        return socialId;
    }

    public void setSocialId(Object socialId) {
        this.socialId = socialId;
    }

    public Object getSkills() {
        return skills;
    }

    public void setSkills(Object skills) {
        this.skills = skills;
    }

    public Object getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Object categoryId) {
        this.categoryId = categoryId;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public Object getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(Object phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns the boxed value unchanged, so a missing coordinate reaches the caller as null, not
     * as 0.0.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public Object getStates() {
        return states;
    }

    public void setStates(Object states) {
        this.states = states;
    }

    public Object getCountry() {
        return country;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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

    public String getProjectPrivacy() {
        return projectPrivacy;
    }

    public void setProjectPrivacy(String projectPrivacy) {
        this.projectPrivacy = projectPrivacy;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    /**
     * Returns the boxed point, which is null when the payload omitted the key.
     */
    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getIsEmailSent() {
        return isEmailSent;
    }

    public void setIsEmailSent(String isEmailSent) {
        this.isEmailSent = isEmailSent;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public String getMycode() {
        return mycode;
    }

    public void setMycode(String mycode) {
        this.mycode = mycode;
    }

    /**
     * The returned Object may be a String, Double, map, list or null, depending on the JSON shape.
     */
    public Object getReferalCode() {
        return referalCode;
    }

    public void setReferalCode(Object referalCode) {
        this.referalCode = referalCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public Object getFacebook() {
        return facebook;
    }

    public void setFacebook(Object facebook) {
        this.facebook = facebook;
    }

    public Object getGoogle() {
        return google;
    }

    public void setGoogle(Object google) {
        this.google = google;
    }

    public Object getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(Object linkedin) {
        this.linkedin = linkedin;
    }

    public Object getApple() {
        return apple;
    }

    public void setApple(Object apple) {
        this.apple = apple;
    }

    public Object getMicrosoft() {
        return microsoft;
    }

    public void setMicrosoft(Object microsoft) {
        this.microsoft = microsoft;
    }

    public String getIsReferralOpen() {
        return isReferralOpen;
    }

    public void setIsReferralOpen(String isReferralOpen) {
        this.isReferralOpen = isReferralOpen;
    }

    public String getManageAlerts() {
        return manageAlerts;
    }

    public void setManageAlerts(String manageAlerts) {
        this.manageAlerts = manageAlerts;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public Object getAdminLabLimit() {
        return adminLabLimit;
    }

    public void setAdminLabLimit(Object adminLabLimit) {
        this.adminLabLimit = adminLabLimit;
    }

    public Object getAdminChallengeLimit() {
        return adminChallengeLimit;
    }

    public void setAdminChallengeLimit(Object adminChallengeLimit) {
        this.adminChallengeLimit = adminChallengeLimit;
    }

    /**
     * Returns the raw text exactly as received, with no trimming or numeric check.
     */
    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    /**
     * Returns null when the key was absent, so unbox it only after a null check.
     */
    public Integer getRemainingPoints() {
        return remainingPoints;
    }

    public void setRemainingPoints(Integer remainingPoints) {
        this.remainingPoints = remainingPoints;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result change this
     * object's state.
     */
    public List<Integer> getTrophy() {
        return trophy;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here as well.
     */
    public void setTrophy(List<Integer> trophy) {
        this.trophy = trophy;
    }

    /**
     * Returns the boxed count, or null when the payload omitted earnTrophy.
     */
    public Integer getEarnTrophy() {
        return earnTrophy;
    }

    public void setEarnTrophy(Integer earnTrophy) {
        this.earnTrophy = earnTrophy;
    }
}
