/*
 * Shows each skill string as a chip and turns the typed text itself into the skill.
 */
package com.zaltefen.prepr.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.Chip.TokenCompleteTextViewForSkills;

/**
 * Skill field: each skill typed and ended with a comma or Enter becomes a chip, so getText() reads
 * as the comma-separated skills.
 */
public class SkillCompletionView extends TokenCompleteTextViewForSkills<String> {

    public SkillCompletionView(Context context) {
        super(context);
    }

    public SkillCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkillCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getViewForObject(String skill) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the parent so the layout's parameters apply, but not attached; the token
        // view places it.
        View view = inflater.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
        ((TokenTextView) view.findViewById(R.id.name)).setText(skill);
        return view;
    }

    @Override
    protected String defaultObject(String completionText) {
        // The typed text is kept unchanged as the skill.
        return completionText;
    }
}
