/*
 * Shows the labs related to a tag in a list. It titles the toolbar from a string resource and sets
 * the list's adapter. The view fields must be bound before init() runs.
 */
package com.zaltefen.prepr.activity.Labs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.TagRelatedLabAdapter;

import io.intercom.android.sdk.Intercom;

public class TagRelatedLabsActivity extends BaseActivity {

    ImageView imgBack;
    TextView txtTitle;
    Toolbar toolbar;
    RecyclerView rvTagRelatedLabs;

    TagRelatedLabAdapter tagRelatedLabAdapter;

    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        String title = getString(R.string.toolLab_Details);
        setupToolbar(title);
        // The adapter gets only this context, and no data is passed in here. Nothing in this class
        // sets a layout manager for the list.
        tagRelatedLabAdapter = new TagRelatedLabAdapter(this);
        rvTagRelatedLabs.setAdapter(tagRelatedLabAdapter);
    }

    //Setup Toolbar
    private void setupToolbar(String tital) {
        // Clears the action bar title and home button, and the custom title text and back image
        // take their place.
        setSupportActionBar(toolbar);
        txtTitle.setText(tital);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle("");
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setHomeButtonEnabled(false);
        }
    }

}
