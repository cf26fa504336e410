/*
 * Lists the recommended challenges from a dashboard recommendation response in a vertical
 * RecyclerView. createFragment stores the response in a static field. onCreateView then either
 * renders its challenges through setRecommendationChallenges, which caches them under
 * "dashRecommendationChallengeList", or reloads them from that cache. The challenge list itself is
 * a public static field, so its contents are shared by all instances and replaced on each render.
 */
package com.zaltefen.prepr.fragment.Labs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.DashboardRecommendationChallengeAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.newmodel.DashboardModule.Recommendation.Challenge;
import com.zaltefen.prepr.newmodel.DashboardModule.Recommendation.DashboardRecommendationResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Recommendation.Lab;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

public class DashboardRecommendationChallengeFragment extends BaseFragment {

    /**
     * Public and static, so every instance and any other class see the same reference.
     * setRecommendationChallenges and the offline branch of onCreateView each assign a new list to
     * it rather than clearing the old one.
     */
    public static ArrayList<Challenge> myLabDatumArrayList = new ArrayList<>();
    View rootView;
    private RecyclerView rvMyLabs;
    private DashboardRecommendationChallengeAdapter myLabsAdapter;
    TextView txtNoLabs;
    MessageUtil messageUtil;
    private String txtTitle;
    /**
     * Shared static slot holding the last response passed to createFragment; it is null until the
     * first call.
     */
    public static DashboardRecommendationResponse dashboardRecommendationResponseGloble;

    /**
     * Paging Variable
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;

    private String filterCategoryId;
    private String filterPrivacy;
    private static final int PAGE_START = 0;
    private List<Lab> popularCategoryDatumList = new ArrayList<>();
    private List<Lab> popularCategoryDatumListOffline = new ArrayList<>();
    private LinearLayoutManager layoutManager, layoutMangerHorizontal;

    /**
     * Broadcast receiver that marks the list for refresh
     */
    public static boolean isNeedToRefresh = false;
    /**
     * Sets the static isNeedToRefresh to true on any broadcast, without touching the list or the
     * views.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;
        }
    };


    /**
     * The response must be supplied here before the view is created, since onCreateView takes the
     * online path only when this static field is non-null.
     */
    public static DashboardRecommendationChallengeFragment createFragment(String txtTitle, DashboardRecommendationResponse dashboardRecommendationResponse) {
        DashboardRecommendationChallengeFragment f = new DashboardRecommendationChallengeFragment();
        f.txtTitle = txtTitle;
        dashboardRecommendationResponseGloble = dashboardRecommendationResponse;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard_recommendation_challenges, container, false);
        // Makes the Intercom launcher visible while this view is created.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        messageUtil = new MessageUtil(getActivity());
        rvMyLabs = rootView.findViewById(R.id.rvMyLabs);
        txtNoLabs = rootView.findViewById(R.id.txtNoLabs);

        messageUtil = new MessageUtil(getActivity());
        rvMyLabs.setHasFixedSize(false);
        // Built from whatever the static list holds at this point, but not attached. Each branch
        // below creates and attaches its own adapter, except the offline case with no cache, where
        // no adapter is set.
        myLabsAdapter = new DashboardRecommendationChallengeAdapter(getActivity(), myLabDatumArrayList);

        layoutManager = new LinearLayoutManager(getActivity());
        rvMyLabs.setLayoutManager(layoutManager);

        layoutMangerHorizontal = new LinearLayoutManager(getActivity());
        // Online, the challenges come from the response passed to createFragment. Offline, or when
        // no response is held, they come from the "dashRecommendationChallengeList" cache, or the
        // empty-state text is shown when that cache is null.
        if (Utility.checkInternetConnection(getActivity()) && dashboardRecommendationResponseGloble != null) {
            setRecommendationChallenges();
        } else {
            fastSave = FastSave.getInstance();
            if (fastSave.getObjectsList("dashRecommendationChallengeList", Challenge.class) != null) {
                // Reads the cache again and casts it; the stored list must be an ArrayList at
                // runtime, otherwise a ClassCastException is thrown.
                myLabDatumArrayList = (ArrayList<Challenge>) fastSave.getObjectsList("dashRecommendationChallengeList", Challenge.class);
                myLabsAdapter = new DashboardRecommendationChallengeAdapter(getActivity(), myLabDatumArrayList);
                rvMyLabs.setAdapter(myLabsAdapter);
            } else {
                txtNoLabs.setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }


    /**
     * Every getter down to getChallenges() must return non-null. Example: 4 challenges give 4
     * rows, hide txtNoLabs and cache those 4; 0 challenges give an empty list and show txtNoLabs.
     */
    private void setRecommendationChallenges() {
        myLabDatumArrayList = new ArrayList<>();
        if (dashboardRecommendationResponseGloble.getData().getRecommendations().getChallenges().size() > 0) {
            myLabDatumArrayList.addAll(dashboardRecommendationResponseGloble.getData().getRecommendations().getChallenges());
            txtNoLabs.setVisibility(View.GONE);
            // The save runs only for a non-empty list, so an empty response never erases
            // challenges cached earlier for offline use.
            FastSave.getInstance().saveObjectsList("dashRecommendationChallengeList", dashboardRecommendationResponseGloble.getData().getRecommendations().getChallenges());
        } else {
            txtNoLabs.setVisibility(View.VISIBLE);
        }
        myLabsAdapter = new DashboardRecommendationChallengeAdapter(getActivity(), myLabDatumArrayList);
        rvMyLabs.setAdapter(myLabsAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
