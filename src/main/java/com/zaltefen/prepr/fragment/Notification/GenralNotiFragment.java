/*
 * Shows two lists built from one notifications response, general items and friend requests, and
 * keeps a saved copy of each so it can show them without a connection. init sets up both lists and
 * then either fetches from the server or loads the saved copies. After that it starts a showcase
 * sequence pointing at the empty-state text. A successful fetch saves each non-empty list under
 * its own FastSave key and binds a new adapter, and getOfflineNoti reads those same keys back. The
 * progress dialog opened in getNotification is closed in several places, including the static
 * hideLoader, which reaches it through the static messageUtil field.
 */
package com.zaltefen.prepr.fragment.Notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.FrRequestNotificationAdapter;
import com.zaltefen.prepr.adapter.GeneralNotificationAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.NotificationResponse.NotificationResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GenralNotiFragment extends BaseFragment {
    View v;
    RecyclerView rvGeneralNotification, rvFriendRequest;
    /**
     * Static so that the static hideLoader can reach it. Each init overwrites it, so it always
     * refers to the MessageUtil of the most recently initialised instance.
     */
    public static MessageUtil messageUtil;
    TextView txtNoNoti;
    SwipeRefreshLayout srlGerlNoti;
    private LinearLayoutManager layoutManager, layoutManager1;
    /**
     * Replaced, not appended to, by each non-empty fetch or by a cache read.
     */
    private ArrayList<NotificationResponse.Data.Genral> generalNotificationArrayList = new ArrayList<>();
    private ArrayList<NotificationResponse.Data.FrRequest> fr_requestArrayList = new ArrayList<>();
    GeneralNotificationAdapter generalNotificationAdapter;
    FrRequestNotificationAdapter frRequestNotificationAdapter;
    private static final String SHOWCASE_ID = "seq_10";

    public static GenralNotiFragment createFragment(String text) {
        return new GenralNotiFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_genral_noti, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        init(v);
        return v;
    }
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        // This delay of 500 applies to each item added to the sequence through this shared config.
        config.setDelay(500);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOWCASE_ID);
        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });
        sequence.setConfig(config);
        // The single tip circles txtNoNoti, shows the explanatory text and is dismissed with the
        // CONTINUE button.
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(txtNoNoti)
                .setDismissText("CONTINUE")
                .setContentText("On the notifications page, you can see all updates on points," +
                        " trophies, or medals earned, as well as any other activity between you and other Example Hub members.")
                .withCircleShape()
                .build());

        sequence.start();
    }
    private void init(View v){
        messageUtil = new MessageUtil(getActivity());
        rvGeneralNotification = (RecyclerView) v.findViewById(R.id.rvGeneralNotification);
        rvFriendRequest = (RecyclerView) v.findViewById(R.id.rvFriendRequest);
        txtNoNoti = (TextView) v.findViewById(R.id.txtNoNoti);
        rvGeneralNotification.setHasFixedSize(false);
        rvFriendRequest.setHasFixedSize(false);
        // Nested scrolling is turned off on both lists, so neither list handles nested scroll on
        // its own.
        rvFriendRequest.setNestedScrollingEnabled(false);
        rvGeneralNotification.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Each RecyclerView needs its own LayoutManager, because one instance cannot be attached
        // to two lists.
        layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        rvGeneralNotification.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvFriendRequest.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvGeneralNotification.setLayoutManager(layoutManager);
        rvFriendRequest.setLayoutManager(layoutManager1);
        // Chooses network or saved data once at startup; getNotification repeats the same check
        // and falls back to the cache as well.
        if (Utility.checkInternetConnection(getActivity())) {
            getNotification();
        } else {
            getOfflineNoti();
        }
        // Started right after the load is triggered, without waiting for the network result.
        presentShowcaseSequence();
    }
    public void getNotification() {
        VLogger.infoLog("-->get Notification<--");
        // On failure the callback closes this dialog. On success hideLoader closes it as the last
        // general row binds, or the empty branch does.
        messageUtil.showProgressDialog(getActivity());
        // Offline, the saved lists are shown instead of calling the server.
        if (Utility.checkInternetConnection(getActivity())) {
            RetrofitClient.getInstance().getmRestClient().getNotification(new Callback<NotificationResponse>() {
                @Override
                public void success(NotificationResponse response, Response response2) {
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.getMessage());
                    } else if (response.getStatus().equalsIgnoreCase("success")) {
                        // Example: 4 general items and 0 friend requests saves and binds the 4
                        // general rows. The friend-request list keeps its previous adapter and its
                        // saved copy, because that list is only replaced when it is non-empty.
                        if (response.getData().getGenral().size()>0) {
                            generalNotificationArrayList = (ArrayList<NotificationResponse.Data.Genral>) response.getData().getGenral();
                            // Saved under general_notification before binding; getOfflineNoti
                            // reads this same key, so renaming one requires renaming the other.
                            FastSave.getInstance().saveObjectsList("general_notification",generalNotificationArrayList);
                            generalNotificationAdapter = new GeneralNotificationAdapter(getActivity(), generalNotificationArrayList, getMessageUtil());
                            rvGeneralNotification.setAdapter(generalNotificationAdapter);
                        }
                        else {
                            messageUtil.hideProgressDialog();
                            // The empty-state text covers only the general list; an empty
                            // friend-request list has no message of its own.
                            txtNoNoti.setVisibility(View.VISIBLE);
                            txtNoNoti.setText("You haven't got any general notifications yet");
                        }
                        if (response.getData().getFrRequest().size()>0) {
                            fr_requestArrayList = (ArrayList<NotificationResponse.Data.FrRequest>) response.getData().getFrRequest();
                            // The key fr_req_notification must match the one read in
                            // getOfflineNoti.
                            FastSave.getInstance().saveObjectsList("fr_req_notification",fr_requestArrayList);
                            frRequestNotificationAdapter = new FrRequestNotificationAdapter(getActivity(), fr_requestArrayList, getMessageUtil());
                            rvFriendRequest.setAdapter(frRequestNotificationAdapter);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only closes the dialog: no message is shown and the cached data is not
                    // loaded, unlike the lab tab.
                    messageUtil.hideProgressDialog();
                }
            });
        }
        else {
            getOfflineNoti();
        }
    }
    /**
     * Reads both saved lists and binds new adapters without checking whether they are empty, so
     * the empty-state text is left as it was. The casts require FastSave to return ArrayList
     * instances.
     */
    public void getOfflineNoti(){
        fr_requestArrayList = (ArrayList<NotificationResponse.Data.FrRequest>) FastSave.getInstance().getObjectsList("fr_req_notification", NotificationResponse.Data.FrRequest.class);
        frRequestNotificationAdapter = new FrRequestNotificationAdapter(getActivity(), fr_requestArrayList, getMessageUtil());
        rvFriendRequest.setAdapter(frRequestNotificationAdapter);
        generalNotificationArrayList = (ArrayList<NotificationResponse.Data.Genral>) FastSave.getInstance().getObjectsList("general_notification", NotificationResponse.Data.Genral.class);
        generalNotificationAdapter = new GeneralNotificationAdapter(getActivity(), generalNotificationArrayList, getMessageUtil());
        rvGeneralNotification.setAdapter(generalNotificationAdapter);
    }
    /**
     * Lets code without a fragment reference close the dialog. It acts on the static messageUtil,
     * which stays null until the first init has run.
     */
    public static void hideLoader(){
        messageUtil.hideProgressDialog();
    }
}
