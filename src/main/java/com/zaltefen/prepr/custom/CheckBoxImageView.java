/*
 * An ImageView that acts as a two-state checkbox, showing one drawable when unchecked and another
 * when checked. init reads both drawables and the starting state from XML attributes and makes the
 * view its own click listener; each click flips the state, swaps the image and then reports the
 * new state to any registered listener.
 */
package com.zaltefen.prepr.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zaltefen.prepr.R;

public class CheckBoxImageView extends ImageView implements View.OnClickListener {
    boolean checked;
    int defImageRes;
    int checkedImageRes;
    CheckBoxImageView.OnCheckedChangeListener onCheckedChangeListener;

    public CheckBoxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public CheckBoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 tells init that no default style attribute was given, so the plain attribute lookup
        // is used.
        init(attrs, -1);
    }

    /**
     * init is skipped here, so no click listener is set and both image ids stay 0.
     */
    public CheckBoxImageView(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * Unlike a click, this updates the image without calling the listener.
     */
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
        if (this.checked) {
            this.setImageResource(this.checkedImageRes);
        } else {
            this.setImageResource(this.defImageRes);
        }

    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray a;
        if (defStyleAttr != -1) {
            a = this.getContext().obtainStyledAttributes(attrs, R.styleable.CheckBoxImageView, defStyleAttr, 0);
        } else {
            a = this.getContext().obtainStyledAttributes(attrs, R.styleable.CheckBoxImageView);
        }

        // Attributes are read by their index in the CheckBoxImageView styleable: 0 is the
        // unchecked image, 1 the checked image, 2 the starting state; a missing image gives id 0.
        this.defImageRes = a.getResourceId(0, 0);
        this.checkedImageRes = a.getResourceId(1, 0);
        this.checked = a.getBoolean(2, false);
        a.recycle();
        if (this.checked) {
            this.setImageResource(this.checkedImageRes);
        } else {
            this.setImageResource(this.defImageRes);
        }

        this.setOnClickListener(this);
    }

    public void onClick(View v) {
        this.checked = !this.checked;
        if (this.checked) {
            this.setImageResource(this.checkedImageRes);
        } else {
            this.setImageResource(this.defImageRes);
        }

        if (this.onCheckedChangeListener != null) {
            this.onCheckedChangeListener.onCheckedChanged(this, this.checked);
        }
    }

    public void setOnCheckedChangeListener(CheckBoxImageView.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }
}
