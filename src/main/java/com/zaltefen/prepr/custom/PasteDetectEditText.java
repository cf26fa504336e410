package com.zaltefen.prepr.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zaltefen.prepr.interfaces.GoEditTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that tells its GoEditTextListeners when text was pasted into it from the text menu
 * (paste or paste as plain text), once the pasted text is in place.
 */
public class PasteDetectEditText extends EditText {

    private final List<GoEditTextListener> listeners = new ArrayList<>();

    public PasteDetectEditText(Context context) {
        super(context);
    }

    public PasteDetectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteDetectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds a listener told about every paste; adding the same listener again has no effect.
     */
    public void addListener(GoEditTextListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            for (GoEditTextListener listener : new ArrayList<>(listeners)) {
                listener.onUpdate();
            }
        }
        return consumed;
    }
}
