package com.zaltefen.prepr.utills;

/**
 * The app's own checks of form input.
 */
public class Validator {

    /** True when the value holds something other than white space. */
    public static boolean validateString(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
