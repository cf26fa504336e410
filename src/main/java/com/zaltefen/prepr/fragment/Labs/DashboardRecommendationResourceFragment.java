/*
 * Shows the resource recommendations from a dashboard response in a vertical list. createFragment
 * passes the response through a static field. Only when a connection is detected, onCreateView
 * calls setRecommendationLabs, which fills the static list, saves it to FastSave and attaches a
 * new adapter. Offline, nothing is loaded from that cache here, so the list gets no adapter. A
 * local broadcast only raises a static refresh flag.
 */
package com.zaltefen.prepr.fragment.Labs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.DashboardRecommendationResourceAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.newmodel.DashboardModule.Recommendation.DashboardRecommendationResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Recommendation.Resource;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

public class DashboardRecommendationResourceFragment extends BaseFragment {


    /**
     * Static and shared by every instance; setRecommendationLabs swaps in a new list rather than
     * clearing this one.
     */
    public static ArrayList<Resource> myLabDatumArrayList = new ArrayList<>();
    MessageUtil messageUtil;
    public static boolean isNeedToRefresh = false;
    View rootView;
    private DashboardRecommendationResourceAdapter myLabsAdapter;
    private RecyclerView rvMyLabs;
    private LinearLayoutManager layoutMangerHorizontal;

    private String filterPrivacy, filterCategoryId;
    TextView txtNoLabs;
    private List<Resource> popularCategoryDatumList = new ArrayList<>();
    private List<Resource> popularCategoryDatumListOffline = new ArrayList<>();
    private static final int PAGE_START = 0;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only records that a refresh was asked for; the shown list is not reloaded.
            isNeedToRefresh = true;
        }

    };
    private LinearLayoutManager layoutManager;

    private String txtTitle;
    /**
     * Static, so the response given to the most recent createFragment call is the one every
     * instance reads.
     */
    public static DashboardRecommendationResponse dashboardRecommendationResponseGloble;

    /**
     * @return A new instance of fragment DashboardRecommendationResourceFragment.
     */
    public static DashboardRecommendationResourceFragment createFragment(String text,
                                                                         DashboardRecommendationResponse dashboardRecommendationResponseGloblee) {
        DashboardRecommendationResourceFragment fragment = new DashboardRecommendationResourceFragment();
        fragment.txtTitle = text;
        // Only the title is kept per instance; the response is never put in fragment arguments.
        dashboardRecommendationResponseGloble = dashboardRecommendationResponseGloblee;
        return fragment;
    }

    public DashboardRecommendationResourceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dashboard_recommendation_resources, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        messageUtil = new MessageUtil(getActivity());
        rvMyLabs = (RecyclerView) rootView.findViewById(R.id.rvMyLabs);
        txtNoLabs = (TextView) rootView.findViewById(R.id.txtNoLabs);
        messageUtil = new MessageUtil(getActivity());
        rvMyLabs.setHasFixedSize(false);
        // This adapter is not attached here; setRecommendationLabs replaces it with one that is.
        myLabsAdapter = new DashboardRecommendationResourceAdapter(getActivity(), myLabDatumArrayList);
        layoutManager = new LinearLayoutManager(getActivity());
        rvMyLabs.setLayoutManager(layoutManager);
        layoutMangerHorizontal = (new LinearLayoutManager(getActivity()));


        // Unlike the labs fragment, there is no offline branch: without a connection no adapter is
        // attached, and txtNoLabs keeps the visibility set in the layout.
        if (Utility.checkInternetConnection(getActivity())) {
            setRecommendationLabs();
        }

        return rootView;
    }

    private void setRecommendationLabs() {
        myLabDatumArrayList = new ArrayList<>();
        // The null check sits here rather than in the caller, so an online start with no response
        // shows the no-resources text and an empty list instead of reading a null response.
        if (dashboardRecommendationResponseGloble != null
                && dashboardRecommendationResponseGloble.getData().getRecommendations().getResources().size() > 0) {
            myLabDatumArrayList.addAll(dashboardRecommendationResponseGloble.getData().getRecommendations().getResources());
            txtNoLabs.setVisibility(View.GONE);
            // Saved only when non-empty, so an empty response never erases an earlier cached list;
            // this class writes that key but does not read it back.
            FastSave.getInstance().saveObjectsList("dashRecommendationResourceList", dashboardRecommendationResponseGloble.getData().getRecommendations().getResources());

        } else {
            txtNoLabs.setVisibility(View.VISIBLE);
        }
        // Built for both outcomes, so the RecyclerView gets an adapter even when the list is
        // empty.
        myLabsAdapter = new DashboardRecommendationResourceAdapter(getActivity(), myLabDatumArrayList);
        rvMyLabs.setAdapter(myLabsAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listens for the same "my_lab_refresh" action as the labs fragment, so one broadcast
        // flags both. Each resume replaces any earlier registration, and onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver,
                new IntentFilter("my_lab_refresh"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }
}
