package com.zaltefen.prepr.custom.FilePicker.utils;

import android.content.pm.ActivityInfo;

/**
 * Screen orientation the picker screen is locked to; UNSPECIFIED lets it follow the device.
 */
public enum Orientation {
    UNSPECIFIED(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED),
    PORTRAIT_ONLY(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE_ONLY(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    private final int activityOrientation;

    Orientation(int activityOrientation) {
        this.activityOrientation = activityOrientation;
    }

    /** The matching ActivityInfo.SCREEN_ORIENTATION_* value. */
    public int getActivityOrientation() {
        return activityOrientation;
    }
}
