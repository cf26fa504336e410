package com.zaltefen.prepr.custom.Chip;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Token field for the members of a new chat. A person is a member once: choosing someone who
 * already is a chip only reports onDuplicateRemoved. Text ended by a comma becomes the first
 * matching suggestion, since members must be existing users.
 */
public abstract class TokenCompleteTextViewForChat<T> extends TokenCompleteTextView<T> {

    public TokenCompleteTextViewForChat(Context context) {
        super(context);
        allowDuplicates(false);
    }

    public TokenCompleteTextViewForChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        allowDuplicates(false);
    }

    public TokenCompleteTextViewForChat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allowDuplicates(false);
    }
}
