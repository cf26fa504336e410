/*
 * Shows the lab recommendations from a dashboard response in a vertical list, and keeps cached
 * copies in FastSave so the list can be rebuilt without a network. createFragment hands the
 * response in through a static field that onCreateView reads. When online with a response,
 * setRecommendationLabs fills the shared static list, caches it and attaches a new adapter;
 * otherwise the cached list is shown. Two static helpers fetch popular categories and one page of
 * the user's labs into the cache, and a local broadcast only raises a static refresh flag.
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
import com.zaltefen.prepr.activity.Labs.PopularLabsActivity_;
import com.zaltefen.prepr.adapter.DashboardRecommendationLabAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.selectCategory;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Recommendation.DashboardRecommendationResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Recommendation.Lab;
import com.zaltefen.prepr.newmodel.LabsModule.MyLabResponse;
import com.zaltefen.prepr.newmodel.LabsModule.PopularCategoryResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DashboardRecommendationLabsFragment extends BaseFragment implements View.OnClickListener, selectCategory {


    /**
     * Static, so the list is shared by every instance and outlives any one view; each load
     * replaces the reference rather than clearing it, and a new adapter is built over the new list
     * each time.
     */
    public static ArrayList<Lab> myLabDatumArrayList = new ArrayList<>();
    MessageUtil messageUtil;
    /**
     * Static and set by mRefreshReceiver; code in this class only ever sets it to true, never back
     * to false.
     */
    public static boolean isNeedToRefresh = false;
    View rootView;
    private DashboardRecommendationLabAdapter myLabsAdapter;
    private RecyclerView rvMyLabs;
    private LinearLayoutManager layoutMangerHorizontal;

    private String filterPrivacy, filterCategoryId;
    TextView txtNoLabs;
    private List<Lab> popularCategoryDatumList = new ArrayList<>();
    private List<Lab> popularCategoryDatumListOffline = new ArrayList<>();
    private static final int PAGE_START = 0;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;

    /**
     * Does no reloading itself; it only raises the static flag, so a broadcast received while the
     * view is alive leaves the shown list as it is.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;
        }

    };
    private LinearLayoutManager layoutManager;

    private String txtTitle;
    /**
     * Static, so each createFragment call overwrites the response seen by every instance: if two
     * fragments are made with responses A then B, both read B in onCreateView.
     */
    public static DashboardRecommendationResponse dashboardRecommendationResponseGloble;

    /**
     * @return A new instance of fragment DashboardRecommendationLabsFragment.
     */
    public static DashboardRecommendationLabsFragment createFragment(String text,
                                                                     DashboardRecommendationResponse dashboardRecommendationResponseGloblee) {
        // The title goes on the instance but the response goes to the static field; neither is put
        // in fragment arguments, so both come only from this factory and not from the empty
        // constructor.
        DashboardRecommendationLabsFragment fragment = new DashboardRecommendationLabsFragment();
        fragment.txtTitle = text;
        dashboardRecommendationResponseGloble = dashboardRecommendationResponseGloblee;
        return fragment;
    }

    public DashboardRecommendationLabsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dashboard_recommendation_labs, container, false);
        // Makes the Intercom launcher visible each time the view is created.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        messageUtil = new MessageUtil(getActivity());
        rvMyLabs = (RecyclerView) rootView.findViewById(R.id.rvMyLabs);
        txtNoLabs = (TextView) rootView.findViewById(R.id.txtNoLabs);
        messageUtil = new MessageUtil(getActivity());
        rvMyLabs.setHasFixedSize(false);
        // Built over the static list as it stands now; both branches below build a fresh adapter
        // whenever they have data to show.
        myLabsAdapter = new DashboardRecommendationLabAdapter(getActivity(), myLabDatumArrayList);
        // LinearLayoutManager defaults to vertical orientation, so the cards stack top to bottom.
        layoutManager = new LinearLayoutManager(getActivity());
        rvMyLabs.setLayoutManager(layoutManager);
        layoutMangerHorizontal = (new LinearLayoutManager(getActivity()));


        // Both conditions are needed: the live path reads the static response directly, so a null
        // response falls to the cache even when online.
        if (Utility.checkInternetConnection(getActivity()) && dashboardRecommendationResponseGloble != null) {
            setRecommendationLabs();
        } else {
            // Offline, or no response handed in: show the recommendations cached on the last online load
            fastSave = FastSave.getInstance();
            if (fastSave.getObjectsList("dashRecommendationLabList", Lab.class) != null) {
                // Replaces the static list with the cached one, which setRecommendationLabs wrote
                // on the last load that had at least one lab.
                myLabDatumArrayList = ((ArrayList<Lab>) fastSave.getObjectsList("dashRecommendationLabList", Lab.class));
                myLabsAdapter = new DashboardRecommendationLabAdapter(getActivity(), myLabDatumArrayList);
                rvMyLabs.setAdapter(myLabsAdapter);
            } else {
                txtNoLabs.setVisibility(View.VISIBLE);
            }
        }

        return rootView;
    }

    /**
     * Copies the labs from the static response into a fresh list and attaches a new adapter; the
     * caller must have checked that the response is non-null, and data, recommendations and labs
     * are read without further checks.
     */
    private void setRecommendationLabs() {
        myLabDatumArrayList = new ArrayList<>();
        // An empty labs list shows the no-labs text and skips the save, so the cache from an
        // earlier non-empty load stays for the offline path; for example, three labs are shown and
        // saved, while zero shows the text and keeps the old cache.
        if (dashboardRecommendationResponseGloble.getData().getRecommendations().getLabs().size() > 0) {
            myLabDatumArrayList.addAll(dashboardRecommendationResponseGloble.getData().getRecommendations().getLabs());
            txtNoLabs.setVisibility(View.GONE);
            FastSave.getInstance().saveObjectsList("dashRecommendationLabList", dashboardRecommendationResponseGloble.getData().getRecommendations().getLabs());

        } else {
            txtNoLabs.setVisibility(View.VISIBLE);
        }
        // Runs after both branches, so an empty result still attaches an adapter over an empty
        // list.
        myLabsAdapter = new DashboardRecommendationLabAdapter(getActivity(), myLabDatumArrayList);
        rvMyLabs.setAdapter(myLabsAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces any earlier registration, and onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver,
                new IntentFilter("my_lab_refresh"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    @Override
    public void onClick(View view) {
        // The view argument is not read, so every click routed here opens the popular labs screen.
        startActivity(new Intent(getActivity(), PopularLabsActivity_.class));
    }

    @Override
    public void selectCategroy(Long cid) {

    }


    /**
     * Shows the user's labs cached by getMyLabsOffline under "my_lab_list", rather than the
     * recommendation cache, through the same adapter type; the static list is replaced by the
     * cached one.
     */
    public void getOfflineMyLabs() {

        myLabDatumArrayList = new ArrayList<>();
        myLabDatumArrayList = (ArrayList<Lab>) FastSave.getInstance().getObjectsList("my_lab_list", Lab.class);

        myLabsAdapter = new DashboardRecommendationLabAdapter(getActivity(), myLabDatumArrayList);
        rvMyLabs.setAdapter(myLabsAdapter);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Static and not tied to any view, so it can run without an instance; the request is
     * asynchronous and only writes the cache.
     */
    public static void getPopularCategoriesOffline() {
        RetrofitClient.getInstance().getmRestClient().getPopularCategories(new Callback<PopularCategoryResponse>() {
            @Override
            public void success(PopularCategoryResponse popularCategoryResponse, Response response) {
                // Only a "success" status with at least one category overwrites the "pop_category"
                // cache; an empty list, a "fail" status or a network failure leaves the previous
                // cache in place.
                if (popularCategoryResponse.getStatus().equalsIgnoreCase("success")) {
                    if (popularCategoryResponse.getData().size() > 0) {
                        FastSave FS = FastSave.getInstance();
                        FS.saveObjectsList("pop_category", popularCategoryResponse.getData());
                    }
                }
                if (popularCategoryResponse.getStatus().equalsIgnoreCase("fail")) {
                }


            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }


    /**
     * Requests one page of the user's labs and caches it; only page goes into the query map, and
     * filterCategoryId is not sent.
     */
    public static void getMyLabsOffline(int page, final String filterCategoryId) {

        VLogger.infoLog("-->GetMyLabs<--");
        Map<String, String> map = new HashMap<>();
        // The page number is sent as a string, for example page 2 becomes {"page": "2"}.
        map.put("page", String.valueOf(page));

        RetrofitClient.getInstance().getmRestClient().getMyLabs(map, new Callback<MyLabResponse>() {
            @Override
            public void success(MyLabResponse myLabResponse, Response response) {

                if (myLabResponse.getStatus().equalsIgnoreCase("success")) {
                    if (myLabResponse.getData().size() > 0) {
                        // Each non-empty success replaces the whole cached list, so loading page 1
                        // after page 0 leaves only page 1's labs for getOfflineMyLabs.
                        FastSave.getInstance().saveObjectsList("my_lab_list", myLabResponse.getData());
                    }
                }
                if (myLabResponse.getStatus().equalsIgnoreCase("fail")) {
                }

            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
