package com.zaltefen.prepr.utills;

import android.content.Context;
import android.graphics.Color;

import com.zaltefen.prepr.R;

/**
 * Strength of a password, from its length and the kinds of characters it mixes (lower and upper
 * case, digits, symbols), with the label and colour the sign-up screen shows for it.
 */
public enum PasswordStrength {

    WEAK(R.string.password_strength_weak, Color.parseColor("#E53935")),
    MEDIUM(R.string.password_strength_medium, Color.parseColor("#FB8C00")),
    STRONG(R.string.password_strength_strong, Color.parseColor("#7CB342")),
    VERY_STRONG(R.string.password_strength_very_strong, Color.parseColor("#2E7D32"));

    /** Shorter passwords are always weak. */
    private static final int MIN_LENGTH = 6;

    private final int resId;
    private final int color;

    PasswordStrength(int resId, int color) {
        this.resId = resId;
        this.color = color;
    }

    /** The label: "Weak", "Medium", "Strong" or "Very strong". */
    public String getText(Context context) {
        return context.getString(resId);
    }

    public int getColor() {
        return color;
    }

    /**
     * One point each for a length of 8 and of 12, for mixing lower and upper case, for a digit and
     * for a symbol: 0-1 points is weak, 2 medium, 3 strong, 4-5 very strong.
     */
    public static PasswordStrength calculateStrength(String password) {
        if (password == null || password.length() < MIN_LENGTH) {
            return WEAK;
        }
        boolean lower = false;
        boolean upper = false;
        boolean digit = false;
        boolean symbol = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isLowerCase(c)) {
                lower = true;
            } else if (Character.isUpperCase(c)) {
                upper = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else if (!Character.isWhitespace(c)) {
                symbol = true;
            }
        }
        int score = 0;
        if (password.length() >= 8) {
            score++;
        }
        if (password.length() >= 12) {
            score++;
        }
        if (lower && upper) {
            score++;
        }
        if (digit) {
            score++;
        }
        if (symbol) {
            score++;
        }
        if (score <= 1) {
            return WEAK;
        } else if (score == 2) {
            return MEDIUM;
        } else if (score == 3) {
            return STRONG;
        }
        return VERY_STRONG;
    }
}
