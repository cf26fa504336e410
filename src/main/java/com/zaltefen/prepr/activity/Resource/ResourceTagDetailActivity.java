/*
 * Shows the resources that share one tag, plus other tags to explore. init titles the toolbar with
 * the TAG intent extra, sets the two headings and calls getChallegeTag. That request posts the ID
 * and TYPE extras and, on a success status, fills rvWorkshopChallenges with the response's
 * resource list and rvMoreCategories with its tag list. The view fields must already be assigned
 * when init runs.
 */
package com.zaltefen.prepr.activity.Resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.ResourceTagMoreAdapter;
import com.zaltefen.prepr.adapter.ResourceTagSimilarAdapter;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.TagDetailsResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResourceTagDetailActivity extends BaseActivity {
    Toolbar toolbar;
    TextView txtTitle;
    ImageView imgBack;
    RelativeLayout rlMain;
    TextView txtRequirement;
    RecyclerView rvWorkshopChallenges;
    TextView txtMoreCategories;
    RecyclerView rvMoreCategories;
    /**
     * Holds the TYPE extra read in getChallegeTag; only whether it is empty affects the request.
     */
    private String type;
    ResourceTagSimilarAdapter resourceTagSimilarAdapter;
    ResourceTagMoreAdapter resourceTagMoreAcapter;

    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getIntent().getStringExtra("TAG"));
        // E.g. a TAG of Design gives the heading "Design Resources"; a missing extra gives "null
        // Resources".
        txtRequirement.setText(getIntent().getStringExtra("TAG") + " Resources");
        txtMoreCategories.setText("More Tag To Explore");
        getChallegeTag();
    }

    public void getChallegeTag() {
        VLogger.infoLog("-->GetMyChallengesTag<--");
        // Offline, nothing is fetched and the lists stay empty without any message.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", getIntent().getStringExtra("ID"));
            type = getIntent().getStringExtra("TYPE");
            // An empty TYPE requests type challenge and any other value requests res; the TYPE
            // extra must be present, as a null here throws NullPointerException.
            if (type.equalsIgnoreCase("")) {
                map.put("type", "challenge");
            } else {
                map.put("type", "res");
            }
            // type_e is the same constant whatever TYPE holds.
            map.put("type_e", "tag");
            RetrofitClient.getInstance().getmRestClient().getChallengeTagDetails(map, new Callback<TagDetailsResponse>() {
                @Override
                public void success(TagDetailsResponse tagDetailsResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // The two status checks are separate ifs, but a status cannot equal both
                    // strings, so at most one runs; any other status only closes the dialog.
                    if (tagDetailsResponse.getStatus().equalsIgnoreCase("success")) {
                        resourceTagSimilarAdapter = new ResourceTagSimilarAdapter(ResourceTagDetailActivity.this, tagDetailsResponse.getData().getRes());
                        rvWorkshopChallenges.setAdapter(resourceTagSimilarAdapter);
                        resourceTagMoreAcapter = new ResourceTagMoreAdapter(ResourceTagDetailActivity.this, tagDetailsResponse.getData().getTag());
                        rvMoreCategories.setAdapter(resourceTagMoreAcapter);
                    }
                    if (tagDetailsResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(tagDetailsResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // Transport or parse failures show a dialog with the error text, not a toast.
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    /* Setup Toolbar To Display Title On Toolbar */
    private void setupToolbar(String title) {
        // The back icon replaces the action bar's home button and title, which are turned off
        // below.
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }
}
