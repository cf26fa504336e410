/*
 * Flat Gson model of one user record. Each field is bound by its @SerializedName key and exposed
 * through a plain getter and setter pair that neither validates nor converts. Numeric keys are
 * Integer or Double, most other scalars are kept as raw String, and several keys are typed Object
 * so that any JSON value fits. Every field is a reference type, so any key missing from the
 * payload leaves null behind, and callers must parse strings and cast Object values themselves.
 */
package com.zaltefen.prepr.newmodel.DashboardModule.Lab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Member {

    /**
     * Boxed Integer, so a record without "id" yields null here. Compare ids with equals, because
     * == on two Integers outside -128 to 127 compares references.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Typed Object, so Gson's default object adapter chooses the runtime type from the JSON token.
     * Null stays null, a string becomes String, a number becomes Double, an object becomes a Map
     * and an array becomes a List. Check with instanceof before casting.
     */
    @SerializedName("device_token")
    @Expose
    private Object deviceToken;
    /**
     * Gson's string adapter also accepts a JSON number or boolean for a String field and keeps its
     * text. For example, true is stored as "true".
     */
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
    /**
     * Strings such as this one are stored verbatim, with no trimming or case folding. Comparisons
     * must match the payload's exact text.
     */
    @SerializedName("verification")
    @Expose
    private String verification;
    /**
     * Follows the same Object rule as deviceToken. A code sent as the number 1 arrives as Double
     * 1.0, so toString gives "1.0", not "1".
     */
    @SerializedName("country_code")
    @Expose
    private Object countryCode;
    /**
     * Kept as text, so checks on it are string comparisons; there is no boolean view of this
     * value.
     */
    @SerializedName("two_factor")
    @Expose
    private String twoFactor;
    /**
     * Object-typed, so its runtime class depends on the JSON token that arrives.
     */
    @SerializedName("two_factor_otp")
    @Expose
    private Object twoFactorOtp;
    /**
     * Despite the "is" prefix, this is a String, and getIsLogin returns text rather than a
     * boolean.
     */
    @SerializedName("is_login")
    @Expose
    private String isLogin;
    /**
     * The five connect fields are independent strings. Nothing here links them to socialMedia or
     * to the same-named Object fields below, so setting one changes no other.
     */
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
    /**
     * Stored exactly as sent; no path or address is built from it here.
     */
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    /**
     * Object, like the fields below it up to permissionType. If skills arrives as an array, it
     * comes back as a List whose numeric elements are Double, not Integer.
     */
    @SerializedName("social_id")
    @Expose
    private Object socialId;
    @SerializedName("skills")
    @Expose
    private Object skills;
    @SerializedName("category_id")
    @Expose
    private Object categoryId;
    @SerializedName("permission_type")
    @Expose
    private String permissionType;
    /**
     * Held as text, so a leading zero or plus sign in a quoted value survives, which a numeric
     * type would drop.
     */
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    /**
     * Double, so a JSON integer such as 43 reads as 43.0. A missing key leaves null, and unboxing
     * it to double then throws NullPointerException.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * The four location fields are Object, unlike the Double coordinates above, so each needs an
     * instanceof check before it is used as a string or a map.
     */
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
    /**
     * The settings from here to follow are raw strings. The class defines no constants or enum for
     * their allowed values.
     */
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
     * Integer: a quoted numeric string such as "12" also parses to 12, but 12.5 fails the whole
     * parse with JsonSyntaxException.
     */
    @SerializedName("point")
    @Expose
    private Integer point;
    @SerializedName("rank")
    @Expose
    private Integer rank;
    /**
     * isVerify and isEmailSent are text, like the other is-prefixed fields, not booleans.
     */
    @SerializedName("is_verify")
    @Expose
    private String isVerify;
    @SerializedName("is_email_sent")
    @Expose
    private String isEmailSent;
    /**
     * Stored as received. Serializing this Member with Gson writes it back out under
     * "verify_token", because the field is exposed.
     */
    @SerializedName("verify_token")
    @Expose
    private String verifyToken;
    /**
     * A String, while referalCode below is an Object. Comparing the two therefore needs a
     * conversion first.
     */
    @SerializedName("mycode")
    @Expose
    private String mycode;
    @SerializedName("referal_code")
    @Expose
    private Object referalCode;
    /**
     * createdAt and updatedAt are unparsed strings. Date arithmetic needs a parse with the
     * payload's format first.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Unlike the other two timestamps, this is Object, so it may be null, a String or any other
     * JSON value.
     */
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    /**
     * These five Object fields share their names with the connect strings above but are filled
     * from separate keys. They are independent of those strings.
     */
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
     * These three options are raw strings, like the other settings.
     */
    @SerializedName("isReferralOpen")
    @Expose
    private String isReferralOpen;
    @SerializedName("manage_alerts")
    @Expose
    private String manageAlerts;
    @SerializedName("is_subscribe")
    @Expose
    private String isSubscribe;
    /**
     * Both limits are Object. A numeric limit arrives as Double, so cast it to Number and call
     * intValue to get an int.
     */
    @SerializedName("admin_lab_limit")
    @Expose
    private Object adminLabLimit;
    @SerializedName("admin_challenge_limit")
    @Expose
    private Object adminChallengeLimit;
    /**
     * Held as String while remainingPoints is Integer. Relating the two needs Integer.parseInt on
     * this value first, which turns "120" into 120 but throws NumberFormatException for text such
     * as "12.5".
     */
    @SerializedName("totalPoints")
    @Expose
    private String totalPoints;
    @SerializedName("remainingPoints")
    @Expose
    private Integer remainingPoints;
    /**
     * Each element must be an integral JSON number or the parse fails. An absent key keeps the
     * null initializer, not an empty list.
     */
    @SerializedName("trophy")
    @Expose
    private List<Integer> trophy = null;
    @SerializedName("earnTrophy")
    @Expose
    private Integer earnTrophy;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Object getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(Object deviceToken) {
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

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

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public Integer getRemainingPoints() {
        return remainingPoints;
    }

    public void setRemainingPoints(Integer remainingPoints) {
        this.remainingPoints = remainingPoints;
    }

    /**
     * Returns the stored list itself, so changing it changes this Member.
     */
    public List<Integer> getTrophy() {
        return trophy;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show through
     * getTrophy.
     */
    public void setTrophy(List<Integer> trophy) {
        this.trophy = trophy;
    }

    public Integer getEarnTrophy() {
        return earnTrophy;
    }

    public void setEarnTrophy(Integer earnTrophy) {
        this.earnTrophy = earnTrophy;
    }

}
