/*
 * Shows the challenge section of the user's notifications in a vertical list with dividers. The
 * list is fetched from the server when the view is created and again on each swipe-to-refresh.
 * onCreateView inflates the layout, makes the Intercom launcher visible and calls init, which sets
 * up the list and refresh control and starts the first fetch. The callback in getNotification
 * either binds a new adapter over the returned challenges or detaches the adapter and shows the
 * empty-state text. Nothing is cached, so without a connection only a toast appears.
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
import com.zaltefen.prepr.adapter.ChallengeNotificationAdapter;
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

public class ChallengeNotiFragment extends BaseFragment {
    View v;
    RecyclerView rvLabNotification;
    MessageUtil messageUtil;
    TextView txtNoNoti;
    SwipeRefreshLayout srlLabNoti;
    private LinearLayoutManager layoutManager;
    /**
     * Starts empty and is replaced, never appended to, by each successful non-empty fetch.
     */
    private ArrayList<NotificationResponse.Data.Challenge> labNotificationArrayList = new ArrayList<>();
    private ChallengeNotificationAdapter challengeNotificationAdapter;
    /**
     * Returns a new instance on every call, with no arguments Bundle set.
     */
    public static ChallengeNotiFragment createFragment(String text) {
        return new ChallengeNotiFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.fragment_lab_noti, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        init(v);
        return v;
    }
    private void init(View v){
        messageUtil = new MessageUtil(getActivity());
        rvLabNotification = (RecyclerView) v.findViewById(R.id.rvLabNotification);
        srlLabNoti = (SwipeRefreshLayout) v.findViewById(R.id.srlLabNoti);
        // False because the row count changes from one fetch to the next, so the list's size is
        // not fixed by its content.
        rvLabNotification.setHasFixedSize(false);
        txtNoNoti = (TextView) v.findViewById(R.id.txtNoNoti);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        rvLabNotification.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        rvLabNotification.setLayoutManager(layoutManager);
        // The request is asynchronous, so the list stays empty until the callback binds an
        // adapter; the refresh listener is attached afterwards.
        getNotification();

        // Tints the refresh spinner with the app's green.
        srlLabNoti.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlLabNoti.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getNotification();
                        // Stops the spinner as soon as the request is queued; the rows change
                        // later, when the callback runs.
                        srlLabNoti.setRefreshing(false);
                    }
                });
    }
    public void getNotification() {
        VLogger.infoLog("-->get Notification<--");
        // Offline, no request is made and the rows already shown stay in place.
        if (Utility.checkInternetConnection(getActivity())) {
            RetrofitClient.getInstance().getmRestClient().getNotification(new Callback<NotificationResponse>() {
                @Override
                public void success(NotificationResponse response, Response response2) {
                    // Status is compared ignoring case; a value that is neither fail nor success
                    // leaves the screen unchanged.
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(response.getMessage());
                    } else if (response.getStatus().equalsIgnoreCase("success")) {
                        // Example: three challenge entries bind an adapter over those three rows
                        // and hide the empty text. Zero entries detach the adapter, so rows from
                        // an earlier fetch disappear, and show the message instead.
                        if (response.getData().getChallenge().size()>0) {
                            // The cast requires the response's list to be an ArrayList at runtime,
                            // or a ClassCastException is thrown.
                            labNotificationArrayList = (ArrayList<NotificationResponse.Data.Challenge>) response.getData().getChallenge();
                            challengeNotificationAdapter = new ChallengeNotificationAdapter(getActivity(), labNotificationArrayList);
                            rvLabNotification.setAdapter(challengeNotificationAdapter);
                            txtNoNoti.setVisibility(View.GONE);
                        }
                        else {
                            rvLabNotification.setAdapter(null);
                            txtNoNoti.setVisibility(View.VISIBLE);
                            txtNoNoti.setText("You haven't got any challenge notifications yet");
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Retrofit routes both network and conversion errors here; the rows last shown
                    // remain.
                    messageUtil.showErrorToast("Could not load notifications. Please try again.");
                }
            });
        }
        else {
            messageUtil.showToast("No Internet!!");
        }
    }
}
