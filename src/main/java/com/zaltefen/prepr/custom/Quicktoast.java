/*
 * Shows toasts on the given context; stoast uses the short duration, while linfo and lwarn both
 * use the long one and differ in nothing else.
 */
package com.zaltefen.prepr.custom;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for success, information and warnings.
 */
public class Quicktoast {

    private final Context context;

    public Quicktoast(Context context) {
        this.context = context;
    }

    public void stoast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void linfo(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void lwarn(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
