package com.zaltefen.prepr.activity.ImageViewer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.ImageEnlargeAdapter;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;

import io.intercom.android.sdk.Intercom;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

/**
 * Shows one or more images full screen, one per page. The images come from the "img_link" extra
 * (one URL), from the "data" extra (a list of URLs), or, when "from" is "gallery", from the "data"
 * extra holding a project gallery, of which the entries of type "image" are shown.
 */
@EActivity(R.layout.activity_image_enlarge)
public class ImageEnlargeActivity extends BaseActivity {

    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.txtImageCount)
    TextView txtImageCount;
    @ViewById(R.id.vpEnlargeImages)
    ViewPager vpEnlargeImages;

    String from = "";
    ArrayList<String> imageList = new ArrayList<>();
    ImageEnlargeAdapter imageEnlargeAdapter;

    @AfterViews
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        getIntentData();
        imageEnlargeAdapter = new ImageEnlargeAdapter(this, imageList);
        vpEnlargeImages.setAdapter(imageEnlargeAdapter);
        vpEnlargeImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showImageCount(position);
            }
        });
        showImageCount(0);
    }

    /**
     * Fills imageList from the extras. A null URL is kept as "", which the pager shows as the
     * placeholder.
     */
    @SuppressWarnings("unchecked")
    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
        }
        String link = getIntent().getStringExtra("img_link");
        if (from.equalsIgnoreCase("gallery")) {
            ArrayList<ProjectDetailsResponse.Data.Gallery> gallery =
                    (ArrayList<ProjectDetailsResponse.Data.Gallery>) getIntent().getSerializableExtra("data");
            if (gallery != null) {
                for (int i = 0; i < gallery.size(); i++) {
                    // Videos in the gallery are left out; only pictures can be enlarged.
                    if ("image".equals(gallery.get(i).getType())) {
                        addImage(gallery.get(i).getName());
                    }
                }
            }
        } else if (link != null) {
            addImage(link);
        } else {
            ArrayList<String> links = (ArrayList<String>) getIntent().getSerializableExtra("data");
            if (links != null) {
                for (int i = 0; i < links.size(); i++) {
                    addImage(links.get(i));
                }
            }
        }
    }

    private void addImage(String url) {
        imageList.add(url == null ? "" : url);
    }

    /**
     * Shows "2 / 5" over the pager; a single image needs no counter.
     */
    private void showImageCount(int position) {
        if (imageList.size() > 1) {
            txtImageCount.setVisibility(View.VISIBLE);
            txtImageCount.setText((position + 1) + " / " + imageList.size());
        } else {
            txtImageCount.setVisibility(View.GONE);
        }
    }

    @Click(R.id.imgBack)
    public void imgBack() {
        onBackPressed();
    }
}
