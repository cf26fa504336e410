package com.zaltefen.prepr.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.Chip.TokenCompleteTextView;
import com.zaltefen.prepr.newmodel.CommonModule.Person;

/**
 * Project member field: each chosen member becomes a chip showing the member's name. Typed text
 * that matches no member is kept as a member of that name (name and email both the text).
 */
public class MembersCompletionView extends TokenCompleteTextView<Person> {

    public MembersCompletionView(Context context) {
        super(context);
    }

    public MembersCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MembersCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getViewForObject(Person person) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
        ((TokenTextView) view.findViewById(R.id.name)).setText(person.getName());
        return view;
    }

    @Override
    protected Person defaultObject(String completionText) {
        return new Person(completionText, completionText);
    }
}
