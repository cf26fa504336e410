package com.zaltefen.prepr.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.Chip.TokenCompleteTextViewForInbox;
import com.zaltefen.prepr.newmodel.CommonModule.Person;

/**
 * Contact field whose chosen people turn into name chips. Typed text that matches no suggestion
 * becomes a person: "ann@mail.com" gives the name "ann" and that email, "Ann Lee" gives the name
 * "Ann Lee" and "AnnLee".
 */
public class ContactsCompletionView extends TokenCompleteTextViewForInbox<Person> {

    public ContactsCompletionView(Context context) {
        super(context);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        int index = completionText.indexOf('@');
        if (index == -1) {
            return new Person(completionText, completionText.replace(" ", ""));
        }
        return new Person(completionText.substring(0, index), completionText);
    }
}
