/*
 * Builds the screen for creating a lab: it sets the layout, shows the Intercom launcher, wires a
 * custom toolbar and attaches a token-completion field to a filtering adapter over seven fixed
 * Person entries. The Category and Privacy labels both open the shared dialog from BaseActivity,
 * each with its own string-array resource and title. The activity registers itself as the field's
 * token listener, so adding or removing a token runs updateTokenConfirmation, which reads the
 * field's current tokens.
 */
package com.zaltefen.prepr.activity.Labs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.custom.Chip.FilteredArrayAdapter;
import com.zaltefen.prepr.custom.Chip.TokenCompleteTextViewForInbox;
import com.zaltefen.prepr.custom.ContactsCompletionView;
import com.zaltefen.prepr.newmodel.CommonModule.Person;

import io.intercom.android.sdk.Intercom;

/**
 * Implements the token listener for its own completion field, which is how the callbacks at the
 * end of the class get called.
 */
public class CreateNewLabActivity extends BaseActivity implements TokenCompleteTextViewForInbox.TokenListener<Person> {

    private ImageView imgBack;
    /**
     * Components needed for the completion view
     */
    private Person[] people;
    /**
     * Adapter for the completion field; its getView draws each suggestion row and its keepObject
     * decides which entries match the typed text.
     */
    private ArrayAdapter<Person> adapter;
    private ContactsCompletionView ccvContact;
    private TextView txtTitle, txtCategory, txtPrivacy;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_create_new_lab);

        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        txtTitle = findViewById(R.id.txtTitle);
        txtCategory = findViewById(R.id.txtCategory);
        txtPrivacy = findViewById(R.id.txtPrivacy);
        toolbar = findViewById(R.id.toolbar);
        imgBack = findViewById(R.id.imgBack);

        // Must run after the lookups above, because setupToolbar uses toolbar, txtTitle and
        // imgBack.
        setupToolbar("Create a Lab");
        people = new Person[]{
                new Person("James", "James"), new Person("Thomes", "Thomes"), new Person("Mathew", "Mathew"),
                new Person("Lords", "Lords"), new Person("Johnson", "Johnson"), new Person("Anderson", "Anderson"),
                new Person("Dilless", "Dilless"),
        };


        adapter = new FilteredArrayAdapter<Person>(this, R.layout.person_layout, people) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A recycled row is reused as it is; a new row is inflated only when there is
                // none, with attachToRoot false because the list attaches it.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                Person p = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(p.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(p.getEmail());

                return convertView;
            }

            @Override
            protected boolean keepObject(Person obj, String mask) {
                // Case-insensitive prefix match on name or email; for example the mask "Jo"
                // becomes "jo", which keeps Johnson but not James.
                mask = mask.toLowerCase();
                return obj.getName().toLowerCase().startsWith(mask) || obj.getEmail().toLowerCase().startsWith(mask);
            }
        };

        ccvContact = (ContactsCompletionView) findViewById(R.id.searchView);
        ccvContact.setAdapter(adapter);
        // With this activity as listener, token changes reach onTokenAdded and onTokenRemoved.
        ccvContact.setTokenListener(this);
        ccvContact.setTokenClickStyle(TokenCompleteTextViewForInbox.TokenClickStyle.Select);


        txtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels go through showCommonDialog and differ only in the array resource
                // and the title.
                showCommonDialog(R.array.category_dlg, "Category");
            }
        });
        txtPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommonDialog(R.array.privacy_dlg, "Privacy");
            }
        });

        // The prefix is set only on the first creation, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            ccvContact.setPrefix("", Color.parseColor("blue"));
        }
    }


    /**
     * Uses the toolbar as the action bar but shows the title in its own TextView, so the action
     * bar title is blanked and its home and up buttons are turned off; imgBack handles going back.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
    }

    /**
     * Walks the field's current token objects and appends each one's toString on its own line
     * after a header.
     */
    private void updateTokenConfirmation() {

        //Do something with these tokens

        StringBuilder sb = new StringBuilder("Current tokens:\n");
        for (Object token : ccvContact.getObjects()) {
            sb.append(token.toString());
            sb.append("\n");
        }

    }

    @Override
    public void onTokenAdded(Person token) {
        updateTokenConfirmation();

    }

    @Override
    public void onTokenRemoved(Person token) {
        updateTokenConfirmation();

    }

    /**
     * Duplicate removals are ignored, so the token text is not rebuilt for them.
     */
    @Override
    public void onDuplicateRemoved(Person token) {
    }

}
