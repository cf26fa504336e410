/*
 * Keeps the edit text's background tint unchanged while the layout shows or hides an error or
 * changes drawable state. Each of setError, setErrorEnabled and drawableStateChanged reads the
 * background's current colour filter, lets TextInputLayout run, then puts that filter back.
 */
package com.zaltefen.prepr.custom;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;

/**
 * TextInputLayout whose error only shows the message: the edit text's background keeps the colour
 * filter it had, where TextInputLayout would tint it with the error colour.
 */
public class NoChangingBackgroundTextInputLayout extends TextInputLayout {

    public NoChangingBackgroundTextInputLayout(Context context) {
        super(context);
    }

    public NoChangingBackgroundTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoChangingBackgroundTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        // Read before super runs, because super may set the error tint on this same drawable.
        ColorFilter filter = backgroundColorFilter();
        super.setError(error);
        restoreBackgroundColorFilter(filter);
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        ColorFilter filter = backgroundColorFilter();
        super.setErrorEnabled(enabled);
        restoreBackgroundColorFilter(filter);
    }

    @Override
    protected void drawableStateChanged() {
        ColorFilter filter = backgroundColorFilter();
        super.drawableStateChanged();
        restoreBackgroundColorFilter(filter);
    }

    /**
     * null until an edit text has been added, so the save and restore steps then do nothing.
     */
    private Drawable editTextBackground() {
        EditText editText = getEditText();
        return editText == null ? null : editText.getBackground();
    }

    private ColorFilter backgroundColorFilter() {
        Drawable background = editTextBackground();
        return background == null ? null : DrawableCompat.getColorFilter(background);
    }

    private void restoreBackgroundColorFilter(ColorFilter filter) {
        Drawable background = editTextBackground();
        if (background != null) {
            // A null saved filter clears any tint super added.
            background.setColorFilter(filter);
        }
    }
}
