/*
 * Supplies a chip-style token input for PersonNew contacts. The superclass calls getViewForObject
 * to draw a chosen person as an inflated token layout showing the name. It calls defaultObject to
 * build a person from typed text that matched no entry. The input connection this view creates is
 * also kept in a field.
 */
package com.zaltefen.prepr.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.Chip.TokenCompleteTextViewForChat;
import com.zaltefen.prepr.newmodel.CommonModule.PersonNew;

/**
* A view that turns into a list of tokens once an object is selected
*
*/
public class ContactsCompletionViewForChat extends TokenCompleteTextViewForChat<PersonNew> {
    public ContactsCompletionViewForChat(Context context) {
        super(context);
    }

    public ContactsCompletionViewForChat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsCompletionViewForChat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getViewForObject(PersonNew person) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed with attachToRoot false so the layout parameters resolve against it
        // without adding the token to the parent.
        View view = inflater.inflate(R.layout.contact_token, (ViewGroup)ContactsCompletionViewForChat.this.getParent(), false);
        ((TokenTextView) view.findViewById(R.id.name)).setText(person.getName());


        return view;
    }

    @Override
    protected PersonNew defaultObject(String completionText) {
        //Simple guess whether we have an email or not
        int index = completionText.indexOf('@');
        if (index == -1) {
            return new PersonNew("", completionText, completionText.replace(" ", ""));
        } else {
            return new PersonNew("", completionText.substring(0,index), completionText);
        }
    }
    InputConnection testAccessibleInputConnection;
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The connection is stored before being returned unchanged, so it can be read after the
        // view builds it.
        testAccessibleInputConnection = super.onCreateInputConnection(outAttrs);
        return testAccessibleInputConnection;
    }


}
