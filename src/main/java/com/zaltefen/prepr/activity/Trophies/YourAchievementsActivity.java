/*
 * Shows the user's trophies in a grid. The view fields are assigned by a subclass before init()
 * runs. init() makes the Intercom launcher visible, registers txtSort for a context menu and sets
 * up the toolbar. It then creates one list that is shared with TrophiesAdapter and starts
 * getTrophies, whose asynchronous callback adds the server's trophies to that list and hands it to
 * the adapter. Tapping txtSort calls txtSort(), which opens the BaseActivity common dialog.
 */
package com.zaltefen.prepr.activity.Trophies;

import android.view.View;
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

public class YourAchievementsActivity extends BaseActivity {

    /**
     * These view fields stay null until the subclass binds them, so they must not be touched
     * before init() is called.
     */
    Toolbar toolbar;
    TextView txtTitle;
    ImageView imgBack;
    TextView txtSort;
    GridView gvTrophies;

    TextView txtRankData;
    TextView txtTrophiesData;
    TextView txtPointsData;
    /**
     * The same list instance is given to the adapter at construction and again through setGridData
     * after each fetch.
     */
    private ArrayList<TrophiesResponse.Datum> mGridData;
    private TrophiesAdapter trophiesAdapter;
    private ImageView imgMenu;
    private ImageView imgLanguage;


    public void init() {


        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        // A long press on txtSort opens this activity's context menu, separate from the tap
        // handler that calls txtSort().
        registerForContextMenu(txtSort);
        setupToolbar(getString(R.string.your_achievements));
        mGridData = new ArrayList<>();

        trophiesAdapter = new TrophiesAdapter(this, R.layout.raw_trophies, mGridData);
        gvTrophies.setAdapter(trophiesAdapter);
        getTrophies();
    }

    public void txtSort() {
        showCommonDialog();

    }

    private void setupToolbar(String title) {
        // The toolbar has to be installed as the support action bar first, otherwise
        // getSupportActionBar below returns null.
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
            // The action bar title is blanked and the home/up button turned off, so txtTitle shows
            // the only title and imgBack handles going back.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }


    }

    public void getTrophies() {
        VLogger.infoLog("-->GET TROPHIES<--");
        // Without a connection the method returns quietly, with no progress dialog, request or
        // message.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            RetrofitClient.getInstance().getmRestClient().getAllTrophies(
                    new Callback<TrophiesResponse>() {
                        @Override
                        public void success(TrophiesResponse response, Response response2) {
                            messageUtil.hideProgressDialog();
                            // The status is compared without regard to case. Any status other than
                            // success leaves the grid unchanged and shows nothing once the
                            // progress dialog is hidden.
                            if (response.getStatus().equalsIgnoreCase("success")) {
                                // Appends the trophies of each successful response, so repeated
                                // calls add to what is already shown.
                                mGridData.addAll(response.getData());
                                trophiesAdapter.setGridData(mGridData);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The progress dialog is hidden before the error dialog, so the two
                            // never show together.
                            messageUtil.hideProgressDialog();
                            messageUtil.showMessageDialog(error.getMessage());
                        }
                    }
            );
        }
    }


}
