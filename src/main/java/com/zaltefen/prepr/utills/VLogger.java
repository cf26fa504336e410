package com.zaltefen.prepr.utills;

import android.util.Log;

/**
 * The app's log: one tag for every trace line.
 */
public class VLogger {

    private static final String TAG = "Prepr";

    public static void infoLog(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
