/*
 * Shows one resource's details and lets the user rate it. init reads the resource id from the
 * launching intent, then getResourceDetail fetches the details and setUpData fills the title,
 * description, header image, average rating, tag list and the document, audio, quiz and video
 * lists. Moving the rating bar calls updateRatting, which on success broadcasts resource_refresh
 * and reloads the details; submitQuiz also reloads, and onResume publishes this instance in the
 * static submitQuizListner. onPause stops the audio player held statically by
 * ResourceDetailsAudioAdapter, and onDestroy releases this activity's own player and clears the
 * static listener if it still points here.
 */
package com.zaltefen.prepr.activity.Resource;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.ResourceDetailsAdapter;
import com.zaltefen.prepr.adapter.ResourceDetailsAudioAdapter;
import com.zaltefen.prepr.adapter.ResourceDetailsQuizAdapter;
import com.zaltefen.prepr.adapter.ResourceDetailsVideoAdapter;
import com.zaltefen.prepr.adapter.ResourceTagAdapter;
import com.zaltefen.prepr.interfaces.SubmitQuiz;
import com.zaltefen.prepr.interfaces.playAudio;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceDetailsResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResourceDetailsActivity extends BaseActivity implements playAudio, SubmitQuiz {
    /**
     * Static, so it holds whichever instance was resumed most recently, until that instance is destroyed.
     */
    public static SubmitQuiz submitQuizListner;
    Toolbar toolbar;
    CoordinatorLayout rlMain;
    TextView txtTitle;
    ImageView imgBack;
    TextView txtFriends;
    ImageView imgData;
    TextView txtUsername;
    ScaleRatingBar ratingFeedback;
    TextView txtResourceContent;
    RecyclerView rvResourceList;
    RecyclerView rvAudio;
    TextView txtQuiz;
    RecyclerView rvResourceQuiz;
    RecyclerView rvVideo;
    RecyclerView rvTags;
    TextView txtTagHead;
    /**
     * Resource id from the ID intent extra, null if the extra is absent; it is sent as res_id in
     * both the detail and rating requests and is also handed to the quiz adapter.
     */
    String resID;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<ResourceDetailsResponse.Data.ResourceDocument> documentArrayList = new ArrayList<>();
    private ArrayList<ResourceDetailsResponse.Data.ResourceAudio> audioArrayList = new ArrayList<>();
    private ArrayList<ResourceDetailsResponse.Data.ResourceQuizName> quizNameList;
    private ArrayList<ResourceDetailsResponse.Data.ResourceVideo> videoArrayList = new ArrayList<>();
    private ResourceDetailsAdapter resourceDetailsAdapter;
    private ResourceDetailsAudioAdapter resourceDetailsAudioAdapter;
    ResourceDetailsQuizAdapter resourceDetailsQuizAdapter;
    ResourceDetailsVideoAdapter resourceVideoAdapter;
    ResourceTagAdapter resourceTagAdapter;
    /**
     * Player owned by this activity, separate from the static one in ResourceDetailsAudioAdapter;
     * init replaces it with a fresh instance and onDestroy releases it.
     */
    MediaPlayer mp = new MediaPlayer();
    private Handler mHandler = new Handler();


    /**
     * Expects the view fields to be bound already, since it sets up the toolbar and document list
     * before starting the request whose callback touches the other views.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getString(R.string.resources));
        getIntentData();

        // Only the document list is given a layout manager in this class; the other lists only
        // receive adapters in setUpData.
        rvResourceList.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        rvResourceList.setLayoutManager((layoutManager));

        getResourceDetail();

        // The player created with the field is released and replaced, so mp holds a fresh, unused
        // instance once init returns.
        mp.release();
        mp = new MediaPlayer();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            resID = getIntent().getStringExtra("ID");
        }
    }

    /* Setup Toolbar To Display Title On Toolbar */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        // The custom back icon stands in for the action bar's home button, which is disabled below
        // together with the default title.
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

    public void getResourceDetail() {
        VLogger.infoLog("-->GET SETTING<--");
        // With no connection nothing is requested and no message is shown, so the screen keeps
        // whatever it displayed before.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<String, String>();
            map.put("res_id", resID);
            RetrofitClient.getInstance().getmRestClient().getResourceDetail(map, new Callback<ResourceDetailsResponse>() {
                @Override
                public void success(ResourceDetailsResponse resourceDetailsResponse, Response response) {
                    // The main layout is revealed on any successful HTTP reply, even when the
                    // status is fail; a status other than fail or success changes nothing else.
                    rlMain.setVisibility(View.VISIBLE);
                    messageUtil.hideProgressDialog();
                    if (resourceDetailsResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(resourceDetailsResponse.getMessage());
                    } else if (resourceDetailsResponse.getStatus().equalsIgnoreCase("success")) {
                        setUpData(resourceDetailsResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network or parse failures only close the progress dialog; no error is shown
                    // to the user.
                    messageUtil.hideProgressDialog();
                }
            });


        }
    }

    private void setUpData(ResourceDetailsResponse resourceDetailsResponse) {
        // Every read below uses index 0 of the resource data and header image lists, so the
        // response must carry at least one entry in each.
        if (resourceDetailsResponse.getData().getResourceData().get(0).getResTag().size() == 0) {
            txtTagHead.setVisibility(View.GONE);
        } else {
            txtTagHead.setVisibility(View.VISIBLE);
        }
        resourceTagAdapter = new ResourceTagAdapter(ResourceDetailsActivity.this, resourceDetailsResponse.getData().getResourceData().get(0).getResTag());
        rvTags.setAdapter(resourceTagAdapter);
        txtUsername.setText(resourceDetailsResponse.getData().getResourceData().get(0).getResTitle());
        txtResourceContent.setText(resourceDetailsResponse.getData().getResourceData().get(0).getResDesc());
        // An empty image address loads the placeholder drawable directly; otherwise the URL is
        // loaded with that same drawable shown while loading and on error.
        if (resourceDetailsResponse.getData().getResourceHeaderImg().get(0).getResGuid().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).into(imgData);
        } else {
            Picasso.get().load(resourceDetailsResponse.getData().getResourceHeaderImg().get(0).getResGuid()).error(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).into(imgData);
        }
        // The listener is removed before the server's average is applied and attached again
        // afterwards, so setting the value from the response is not sent back as the user's rating
        // and does not start another update and reload.
        ratingFeedback.setOnRatingChangeListener(null);
        // The average is turned into text and parsed, e.g. a value printing as 3.5 becomes 3.5f;
        // text that is not a number throws NumberFormatException.
        ratingFeedback.setRating(Float.parseFloat(String.valueOf(resourceDetailsResponse.getData().getResourceData().get(0).getAvgRating())));
        ratingFeedback.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // The bar's current value is sent as text, e.g. a four-star rating sends "4.0".
                updateRatting(String.valueOf(ratingBar.getRating()));
            }
        });
        // Each list getter's result is cast to ArrayList, so the response model must hold
        // ArrayList instances or a ClassCastException follows; the audio and video adapters get
        // this activity as their callback.
        audioArrayList = (ArrayList<ResourceDetailsResponse.Data.ResourceAudio>) resourceDetailsResponse.getData().getResourceAudio();
        resourceDetailsAudioAdapter = new ResourceDetailsAudioAdapter(this, audioArrayList, this);
        rvAudio.setAdapter(resourceDetailsAudioAdapter);
        documentArrayList = (ArrayList<ResourceDetailsResponse.Data.ResourceDocument>) resourceDetailsResponse.getData().getResourceDocuments();
        resourceDetailsAdapter = new ResourceDetailsAdapter(ResourceDetailsActivity.this, documentArrayList);
        rvResourceList.setAdapter(resourceDetailsAdapter);
        quizNameList = (ArrayList<ResourceDetailsResponse.Data.ResourceQuizName>) resourceDetailsResponse.getData().getResourceQuizNames();
        resourceDetailsQuizAdapter = new ResourceDetailsQuizAdapter(this, quizNameList, resID);
        rvResourceQuiz.setAdapter(resourceDetailsQuizAdapter);
        videoArrayList = (ArrayList<ResourceDetailsResponse.Data.ResourceVideo>) resourceDetailsResponse.getData().getResourceVideo();
        resourceVideoAdapter = new ResourceDetailsVideoAdapter(this, videoArrayList, this);
        rvVideo.setAdapter(resourceVideoAdapter);
    }


    @Override
    public void playAudio(String url, AppCompatSeekBar audioBar, int position) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the most recently resumed instance is the one that receives
        // submitQuiz calls.
        submitQuizListner = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The audio adapter keeps its handler and player in static fields shared across instances;
        // pausing swaps in a fresh handler and stops, releases and nulls the player so audio does
        // not keep playing once this screen is left.
        ResourceDetailsAudioAdapter.mHandler = new Handler();
        if (ResourceDetailsAudioAdapter.mp != null) {
            ResourceDetailsAudioAdapter.mp.stop();
            ResourceDetailsAudioAdapter.mp.release();
            ResourceDetailsAudioAdapter.mp = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
        // Cleared only if it still points here, so destroying an older instance does not remove
        // the listener that a newer, resumed one has set.
        if (submitQuizListner == this) {
            submitQuizListner = null;
        }
    }

    public void updateRatting(String ratting) {
        // Same connectivity guard as getResourceDetail: offline, the chosen rating stays on the
        // bar but is never sent.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("res_id", resID);
            map.put("ratting", ratting);
            RetrofitClient.getInstance().getmRestClient().storeRatting(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // On success, receivers registered locally for resource_refresh are told
                        // to reload, and this screen reloads too, which puts the new average on
                        // the bar without firing the listener.
                        LocalBroadcastManager.getInstance(ResourceDetailsActivity.this).sendBroadcast(new Intent("resource_refresh"));
                        getResourceDetail();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // Unlike the detail request, a failed rating request shows the error text.
                    messageUtil.showErrorToast(error.getMessage());
                }
            });
        }
    }

    @Override
    public void submitQuiz() {
        // Reloads the whole detail response rather than just the quiz list.
        getResourceDetail();
    }
}
