package com.zaltefen.prepr.activity.ImageViewer;

import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the single image of the "img_link" extra full screen, under a bar titled with the "from"
 * extra (the screen it was opened from, e.g. "Project Details" or "Files").
 */
@EActivity(R.layout.activity_image_full_screen)
public class ImageFullScreenActivity extends BaseActivity {

    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.txtTitle)
    TextView txtTitle;
    @ViewById(R.id.imgFullScreen)
    ImageView imgFullScreen;

    String imgLink = "";
    String from = "";

    @AfterViews
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        if (getIntent() != null) {
            if (getIntent().getStringExtra("img_link") != null) {
                imgLink = getIntent().getStringExtra("img_link");
            }
            if (getIntent().getStringExtra("from") != null) {
                from = getIntent().getStringExtra("from");
            }
        }
        txtTitle.setText(from);
        // Picasso rejects an empty path, so a missing link shows the bundled placeholder.
        if (imgLink.isEmpty()) {
            imgFullScreen.setImageResource(R.drawable.ic_placeholder);
        } else {
            Picasso.get().load(imgLink).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(imgFullScreen);
        }
    }

    @Click(R.id.imgBack)
    public void imgBack() {
        onBackPressed();
    }
}
