/*
 * Holds only string constants and no behaviour. The code that writes a value and the code that
 * reads it must use the same constant so both reach the same stored entry.
 */
package com.zaltefen.prepr.utills;

/**
 * Keys under which FastSave keeps the signed-in member's values.
 */
public class Constant {

    /**
     * Changing any string here makes values already saved under the old key unreachable, because
     * stored data keeps the old name.
     */
    public static final String TOKEN = "token";
    public static final String USERID = "user_id";
    public static final String USERNAME = "username";
    public static final String EMAIL = "email";
    public static final String FULL_NAME = "full_name";
    public static final String IMAGE = "image";
    public static final String USER_PHONE_NUMBER = "user_phone_number";
    public static final String IS_LOGIN = "is_login";
    public static final String IS_SOCIAL_LOGIN = "is_social_login";
    public static final String IS_REFERRAL_OPEN = "is_referral_open";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String SCREEN_WIDTH = "screen_width";
    public static final String KEY_SECRET_PLACE = "key_secret_place";
    public static final String MY_PROJECT_SIZE = "my_project_size";
    /**
     * The rank and the several point and trophy keys are separate entries, so updating one of them
     * does not update the others.
     */
    public static final String RANK = "rank";
    public static final String TOTAL_POINTS = "total_points";
    public static final String CURR_POINTS = "curr_points";
    public static final String REMAINING_POINTS = "remaining_points";
    public static final String EARN_TROPHY = "earn_trophy";
}
