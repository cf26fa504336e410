package com.zaltefen.prepr.custom.Chip;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Token field for contacts (group members, lab invitations). A contact is a chip once: choosing
 * one already present only reports onDuplicateRemoved. Contacts may be typed as a name or an
 * email address, so text ended by a comma is taken as typed (defaultObject) instead of being
 * replaced by the first suggestion; suggestions are still picked from the drop-down.
 */
public abstract class TokenCompleteTextViewForInbox<T> extends TokenCompleteTextView<T> {

    public TokenCompleteTextViewForInbox(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextViewForInbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextViewForInbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        allowDuplicates(false);
        performBestGuess(false);
    }
}
