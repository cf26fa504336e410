package com.zaltefen.prepr.custom.Chip;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Token field for free-text skills: there is no suggestion list to guess from, so the text typed
 * before a comma or Enter is itself the skill (defaultObject). The field's text reads as the
 * comma-separated skills, e.g. "Java, Design, ".
 */
public abstract class TokenCompleteTextViewForSkills<T> extends TokenCompleteTextView<T> {

    public TokenCompleteTextViewForSkills(Context context) {
        super(context);
        performBestGuess(false);
    }

    public TokenCompleteTextViewForSkills(Context context, AttributeSet attrs) {
        super(context, attrs);
        performBestGuess(false);
    }

    public TokenCompleteTextViewForSkills(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        performBestGuess(false);
    }
}
