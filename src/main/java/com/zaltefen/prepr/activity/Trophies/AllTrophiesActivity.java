/*
 * Shows the user's trophies in a grid, fetched from the REST client. init runs once the views are
 * bound: it makes the Intercom launcher visible, sets up the toolbar, attaches a TrophiesAdapter
 * over an initially empty list and then requests the data. The success callback appends each
 * returned item to that shared list and passes it back to the adapter. When Utility reports no
 * internet connection, nothing is requested and no dialog is shown.
 */
package com.zaltefen.prepr.activity.Trophies;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.TrophiesAdapter;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AchievementModule.TrophiesResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AllTrophiesActivity extends BaseActivity {
    TextView txtTitle;
    ImageView imgBack;
    Toolbar toolbar;
    private ImageView imgMenu;
    private ImageView imgLanguage;

    private ArrayList<TrophiesResponse.Datum> mGridData;
    private TrophiesAdapter trophiesAdapter;
    GridView gvTrophies;
    private TrophiesResponse.Datum datum;


    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getString(R.string.your_achievements));
        // preparing list data
        mGridData = new ArrayList<>();
        // The adapter is created over this same list, which the success callback fills later.
        trophiesAdapter = new TrophiesAdapter(this, R.layout.raw_all_trophies, mGridData);
        gvTrophies.setAdapter(trophiesAdapter);
        getTrophies();
    }
    private void setupToolbar(String screenTitle) {
        setSupportActionBar(toolbar);
        txtTitle.setText(screenTitle);

        // The custom back image replaces the action bar's home/up button, which is disabled below
        // along with the default title.
        imgBack.setOnClickListener(v -> onBackPressed());

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }
    public void getTrophies() {
        VLogger.infoLog("-->GET TROPHIES<--");
        if (Utility.checkInternetConnection(AllTrophiesActivity.this)) {
            messageUtil.showProgressDialog(AllTrophiesActivity.this);
            RetrofitClient.getInstance().getmRestClient().getAllTrophies(new Callback<TrophiesResponse>() {
                @Override
                public void success(TrophiesResponse trophiesResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Items are added only when the status equals "success", ignoring case; any
                    // other status leaves the grid empty and shows no message.
                    if (trophiesResponse.getStatus().equalsIgnoreCase("success")) {
                        for (int i = 0; i < trophiesResponse.getData().size(); i++) {
                            mGridData.add(trophiesResponse.getData().get(i));
                        }
                        trophiesAdapter.setGridData(mGridData);
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    // The progress dialog is dismissed on both paths before any error text is
                    // shown.
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getMessage());
                }
            });
        }
    }
}
