/*
 * Shows a screen with a custom toolbar and three tappable text options. After creation the toolbar
 * is installed, the activity's title is shown in txtTitle, and imgBack is wired to back
 * navigation. Each of the three click handlers only passes its own view to bounceAnimView and
 * takes no further action.
 */
package com.zaltefen.prepr.activity.Assignment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

public class AssignmentActivity extends BaseActivity {
    @ViewById(R.id.txtDropbox)
    TextView txtDropbox;
    @ViewById(R.id.txtDrive)
    TextView txtDrive;
    @ViewById(R.id.txtDirect)
    TextView txtDirect;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.txtTitle)
    TextView txtTitle;
    @ViewById(R.id.imgBack)
    ImageView imgBack;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs in onPostCreate rather than onCreate, so the views bound through @ViewById are
        // already set when the toolbar is configured.
        setupToolbar(getTitle().toString());
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is blanked and the up/home button is disabled, so only txtTitle
            // and imgBack show the title and the back control.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Click(R.id.txtDropbox)
    public void txtDropbox() {
        bounceAnimView(txtDropbox);
    }

    @Click(R.id.txtDrive)
    public void txtDrive() {
        bounceAnimView(txtDrive);

    }

    @Click(R.id.txtDirect)
    public void txtDirect() {
        bounceAnimView(txtDirect);
    }
}
