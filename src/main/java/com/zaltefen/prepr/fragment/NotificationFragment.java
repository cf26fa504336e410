/*
 * Shows the user's notifications in two RecyclerViews, general and lab, and switches between them
 * with two text labels, alongside a segmented ViewPager of four child notification pages. When the
 * view is created, a connected device fetches through the REST client in getNotification, and an
 * offline one reads the cached lists in offlineNotification. Each successful fetch with a
 * non-empty list saves that list to FastSave under "lab_notification" or "general_notification",
 * and the offline path reads those same keys back. Views, adapters, lists, activity and
 * messageUtil are static so the static methods can reach them without an instance. onDestroyView
 * clears them only while they still belong to the view being destroyed. getNotificationOffline
 * refreshes the cache without touching any view.
 */
package com.zaltefen.prepr.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.ChallengeNotificationAdapter;
import com.zaltefen.prepr.adapter.GeneralNotificationAdapter;
import com.zaltefen.prepr.adapter.LabsNotificationAdapter;
import com.zaltefen.prepr.adapter.SubTabAdapter;
import com.zaltefen.prepr.custom.CustomViewPager;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.Segment.SegmentedTab;
import com.zaltefen.prepr.fragment.Notification.ChallengeNotiFragment;
import com.zaltefen.prepr.fragment.Notification.GenralNotiFragment;
import com.zaltefen.prepr.fragment.Notification.LabNotiFragment;
import com.zaltefen.prepr.fragment.Notification.ProjectNotiFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.NotificationResponse.NotificationResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A fragment whose static fields are shared by every instance, so the most recent onCreateView
 * decides which views the static methods update.
 */
public class NotificationFragment extends BaseFragment {
    /**
     * Assigned in onCreateView and nulled in onDestroyView. getNotification uses it for the
     * progress dialog and error toasts, and the general adapter also receives it.
     */
    static MessageUtil messageUtil;
    private TextView txtGeneral, txtLab;
    /**
     * Static, so these always point at the views from the most recent onCreateView until that view
     * is destroyed; the static methods below need a live view to do anything.
     */
    private static RecyclerView rvGeneralNotification, rvLabNotification;
    /**
     * Holds whichever manager was created last. Each RecyclerView gets a fresh LinearLayoutManager
     * because a LayoutManager can be attached to only one RecyclerView at a time.
     */
    private static RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced as a whole by each successful fetch that returns lab items, or by the cached list
     * when offline.
     */
    static ArrayList<NotificationResponse.Data.Lab> labNotificationArrayList;
    static ArrayList<NotificationResponse.Data.Genral> challengeNotificationArrayList, generalNotificationArrayList;
    private static ChallengeNotificationAdapter challengeNotificationAdapter;
    private static LabsNotificationAdapter labsNotificationAdapter;
    private static GeneralNotificationAdapter generalNotificationAdapter;
    public static SwipeRefreshLayout srlGerlNoti;
    DividerItemDecoration dividerItemDecoration;
    /**
     * Null means no live view. getNotification and both of its callbacks check this before
     * touching any view.
     */
    static Activity activity;

    public static NotificationFragment newInstance(String param1) {
        return new NotificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        fastSave = FastSave.getInstance();
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        // Set before any fetch, because getNotification returns at once while activity is null.
        activity = getActivity();
        messageUtil = new MessageUtil(activity);
        txtGeneral = (TextView) view.findViewById(R.id.txtGeneral);
        txtLab = (TextView) view.findViewById(R.id.txtLab);
        rvGeneralNotification = (RecyclerView) view.findViewById(R.id.rvGeneralNotification);
        rvLabNotification = (RecyclerView) view.findViewById(R.id.rvLabNotification);
        // The initial colours match the general label's click handler: black marks the selected
        // list and the underline colour marks the other one.
        txtLab.setTextColor(getResources().getColor(R.color.app_underline_color));
        txtGeneral.setTextColor(getResources().getColor(R.color.black));
        srlGerlNoti = (SwipeRefreshLayout) view.findViewById(R.id.srlGnrlNoti);
        messageUtil = new MessageUtil(getActivity());
        rvGeneralNotification.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvGeneralNotification.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvGeneralNotification.setLayoutManager(layoutManager);

        rvLabNotification.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvLabNotification.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvLabNotification.setLayoutManager(layoutManager);
        // Picks the source for the first load: the network when connected, otherwise whatever
        // FastSave holds from an earlier fetch.
        if (Utility.checkInternetConnection(getActivity())) {
            getNotification();
        } else {
            offlineNotification();
        }
        srlGerlNoti.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlGerlNoti.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utility.checkInternetConnection(getActivity())) {
                    getNotification();
                    // The spinner stops as soon as the request is sent, not when it completes, so
                    // the progress dialog from getNotification covers the wait.
                    srlGerlNoti.setRefreshing(false);
                } else {
                    srlGerlNoti.setRefreshing(false);
                }
            }
        });
        // Shows the general list and hides the lab list. The two handlers swap the same pair of
        // visibilities and colours, so exactly one list is visible after any tap.
        txtGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvLabNotification.setVisibility(View.GONE);
                rvGeneralNotification.setVisibility(View.VISIBLE);
                txtLab.setTextColor(getResources().getColor(R.color.app_underline_color));
                txtGeneral.setTextColor(getResources().getColor(R.color.black));
            }
        });
        txtLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvLabNotification.setVisibility(View.VISIBLE);
                rvGeneralNotification.setVisibility(View.GONE);
                txtLab.setTextColor(getResources().getColor(R.color.black));
                txtGeneral.setTextColor(getResources().getColor(R.color.app_underline_color));
            }
        });
        // Each kind of notification has its page: general with friend requests, challenges, labs
        // and projects.
        CustomViewPager viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        // The explicit type argument makes the list a List<Fragment> rather than a list of the
        // common subtype of the four page classes.
        viewPager.setAdapter(new SubTabAdapter(getChildFragmentManager(), getActivity(), Arrays.<Fragment>asList(
                GenralNotiFragment.createFragment("General"), ChallengeNotiFragment.createFragment("Challenges"),
                LabNotiFragment.createFragment("Labs"), ProjectNotiFragment.createFragment("Projects"))));
        SegmentedTab segmentedTab = (SegmentedTab) view.findViewById(R.id.segmentedTab);
        segmentedTab.setupWithViewPager(viewPager);
        // Titles are given in the same order as the pages above, so tab i selects page i.
        segmentedTab.setup(Arrays.asList("General", "Challenges", "Labs", "Projects"));
        return view;
    }

    /**
     * A newer NotificationFragment's onCreateView overwrites the statics. If this older instance
     * then compares its own lab RecyclerView with the static one, the two differ, and it leaves
     * the newer instance's fields alone.
     */
    @Override
    public void onDestroyView() {
        // Only clear the shared fields if they still belong to this fragment's view.
        if (rvLabNotification != null && rvLabNotification == getView().findViewById(R.id.rvLabNotification)) {
            // The dialog is hidden before messageUtil is nulled, so a fetch still in flight does
            // not leave it showing over a view that is gone.
            if (messageUtil != null) messageUtil.hideProgressDialog();
            rvGeneralNotification = null;
            rvLabNotification = null;
            layoutManager = null;
            srlGerlNoti = null;
            challengeNotificationAdapter = null;
            labsNotificationAdapter = null;
            generalNotificationAdapter = null;
            messageUtil = null;
            activity = null;
        }
        // The superclass runs last, after the shared fields have been released.
        super.onDestroyView();
    }

    /**
     * Fetches both notification lists and rebinds the adapters. It does nothing unless activity,
     * messageUtil and both RecyclerViews are set by a live view from onCreateView.
     */
    public static void getNotification() {
        VLogger.infoLog("-->get Notification<--");
        // Without a live view there is nothing to bind or show a dialog on, so the request is
        // never sent.
        if (activity == null) return;
        if (Utility.checkInternetConnection(activity)) {
            // Shown here and hidden in both callbacks, whatever the response.
            messageUtil.showProgressDialog(activity);
            RetrofitClient.getInstance().getmRestClient().getNotification(new Callback<NotificationResponse>() {
                @Override
                public void success(NotificationResponse notificationResponse, Response response) {
                    // The reply can arrive after onDestroyView has nulled activity and the views.
                    // Returning here skips every view update.
                    if (activity == null) return;
                    messageUtil.hideProgressDialog();
                    // A "fail" status shows the server's message. Any status other than "fail" or
                    // "success" only hides the dialog.
                    if (notificationResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(notificationResponse.getMessage());
                    } else if (notificationResponse.getStatus().equalsIgnoreCase("success")) {
                        // An empty list leaves the current adapter and cache untouched. For
                        // example, 0 lab items keeps the lab items shown and saved earlier.
                        if (notificationResponse.getData().getLab().size() > 0) {
                            // The cast requires the response's list to be an ArrayList at run
                            // time, otherwise it throws ClassCastException.
                            labNotificationArrayList = (ArrayList<NotificationResponse.Data.Lab>) notificationResponse.getData().getLab();
                            // Saved before binding, so offlineNotification can later show exactly
                            // what this fetch displayed.
                            FastSave.getInstance().saveObjectsList("lab_notification", labNotificationArrayList);
                            labsNotificationAdapter = new LabsNotificationAdapter(activity, labNotificationArrayList);
                            rvLabNotification.setAdapter(labsNotificationAdapter);
                        }
                        if (notificationResponse.getData().getGenral().size() > 0) {
                            generalNotificationArrayList = (ArrayList<NotificationResponse.Data.Genral>) notificationResponse.getData().getGenral();
                            FastSave.getInstance().saveObjectsList("general_notification", generalNotificationArrayList);
                            generalNotificationAdapter = new GeneralNotificationAdapter(activity, generalNotificationArrayList, messageUtil);
                            rvGeneralNotification.setAdapter(generalNotificationAdapter);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (activity == null) return;
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Reads both cached lists and binds them whether or not they hold items. It uses the static
     * activity and views, so it needs them set first, as onCreateView does before calling it.
     */
    public void offlineNotification() {
        labNotificationArrayList = (ArrayList<NotificationResponse.Data.Lab>) FastSave.getInstance().getObjectsList("lab_notification", NotificationResponse.Data.Lab.class);
        labsNotificationAdapter = new LabsNotificationAdapter(activity, labNotificationArrayList);
        rvLabNotification.setAdapter(labsNotificationAdapter);

        generalNotificationArrayList = (ArrayList<NotificationResponse.Data.Genral>) FastSave.getInstance().getObjectsList("general_notification", NotificationResponse.Data.Genral.class);
        generalNotificationAdapter = new GeneralNotificationAdapter(activity, generalNotificationArrayList, messageUtil);
        rvGeneralNotification.setAdapter(generalNotificationAdapter);
    }

    /**
     * The same request as getNotification, but with no activity check, no dialog and no view
     * updates. It only refreshes the two cached lists, so it runs without a live view.
     */
    public static void getNotificationOffline() {
        RetrofitClient.getInstance().getmRestClient().getNotification(new Callback<NotificationResponse>() {
            @Override
            public void success(NotificationResponse notificationResponse, Response response) {
                // A "fail" status ends here, leaving the cache as it was.
                if (notificationResponse.getStatus().equalsIgnoreCase("fail")) {
                    return;
                } else if (notificationResponse.getStatus().equalsIgnoreCase("success")) {
                    // The same non-empty rule as getNotification: only a list with items
                    // overwrites its cache entry.
                    if (notificationResponse.getData().getLab().size() > 0) {
                        labNotificationArrayList = (ArrayList<NotificationResponse.Data.Lab>) notificationResponse.getData().getLab();
                        FastSave.getInstance().saveObjectsList("lab_notification", labNotificationArrayList);
                    }
                    if (notificationResponse.getData().getGenral().size() > 0) {
                        generalNotificationArrayList = (ArrayList<NotificationResponse.Data.Genral>) notificationResponse.getData().getGenral();
                        FastSave.getInstance().saveObjectsList("general_notification", generalNotificationArrayList);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
