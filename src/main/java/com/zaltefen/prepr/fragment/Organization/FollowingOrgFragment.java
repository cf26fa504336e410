/*
 * Shows the organizations the user follows, loaded from a separate endpoint and cached under
 * "followinforg_list", with the same swipe-to-refresh, cache-fallback and broadcast-triggered
 * reload flow as the all-organizations list. getFollowingOrg separates three server statuses.
 * "success" with items binds and caches them, while "success" with no items only shows the empty
 * message. "error" removes the adapter and shows the empty message, and "fail" shows the server
 * message as a toast. offlinefollowinfOrg is used whenever the request fails or there is no
 * connection. A static flag set by a "chall_refresh" local broadcast causes a reload the next time
 * the page becomes visible.
 */
package com.zaltefen.prepr.fragment.Organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.OrganizationAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.OrganizationModule.AllOrgListResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * refreshMessage, from MessageRefressListner, lets other code force a reload of the followed list.
 */
public class FollowingOrgFragment extends BaseFragment implements MessageRefressListner {
    private String title;
    /**
     * Holds the list currently bound to the adapter; each load replaces the reference.
     */
    ArrayList<AllOrgListResponse.Datum> datumArrayList = new ArrayList<AllOrgListResponse.Datum>();

    /**
     * Stores the title on the new instance and does no other setup.
     */
    public static FollowingOrgFragment createFragment(String title) {
        FollowingOrgFragment f = new FollowingOrgFragment();
        f.title = title;
        return f;
    }

    private RecyclerView rvOrg;
    private RecyclerView.LayoutManager layoutManager;
    OrganizationAdapter organizationAdapter;
    private int index = 0;
    EditText edtSearch;
    ImageView imgSearch;
    ArrayList<AllOrgListResponse.Datum> datumFilterArrayList = new ArrayList<AllOrgListResponse.Datum>();
    private ImageView imgFilter;
    /**
     * Static and shared by every instance of this class: the receiver sets it and
     * setUserVisibleHint clears it after reloading.
     */
    public static boolean isNeedToRefresh;
    TextView txtNoChallenge;
    SwipeRefreshLayout srlAllChall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_all_org, container, false);


        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        rvOrg = (RecyclerView) view.findViewById(R.id.rvOrg);

        txtNoChallenge = (TextView) view.findViewById(R.id.txtNoChallenge);

        srlAllChall = (SwipeRefreshLayout) view.findViewById(R.id.srlAllChall);
        srlAllChall.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlAllChall.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped right after the request starts; the progress dialog
                // in getFollowingOrg covers the wait.
                if (Utility.checkInternetConnection(getActivity())) {
                    getFollowingOrg();
                    srlAllChall.setRefreshing(false);
                } else {

                    srlAllChall.setRefreshing(false);

                }
            }
        });

        rvOrg.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        // 1 is DividerItemDecoration.VERTICAL, which matches the vertical LinearLayoutManager.
        rvOrg.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        rvOrg.setLayoutManager(layoutManager);

        // The first load uses the server when a connection exists and the cached followed list
        // otherwise.
        if (Utility.checkInternetConnection(getActivity())) {
            getFollowingOrg();

        } else {
        offlinefollowinfOrg();
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void getFollowingOrg() {
        VLogger.infoLog("-->Browse<--");
        // Checks the connection again because onResume, refreshMessage and setUserVisibleHint call
        // this without checking.
        if (Utility.checkInternetConnection(getActivity())) {
            getMessageUtil().showProgressDialog(getActivity());
        RetrofitClient.getInstance().getmRestClient().getFollowinfOrg(new Callback<AllOrgListResponse>() {
            @Override
            public void success(AllOrgListResponse allOrgListResponse, Response response) {
                getMessageUtil().hideProgressDialog();


                if (allOrgListResponse.getStatus().equalsIgnoreCase("success")) {
                    // On an empty success the previous adapter and cache are kept, and only the
                    // "no items" text is shown over them.
                    if (allOrgListResponse.getData().size() > 0) {
                    datumArrayList = (ArrayList<AllOrgListResponse.Datum>) allOrgListResponse.getData();
                        // The cache is written only for a non-empty list, so following nothing
                        // never replaces the last saved list.
                        FastSave.getInstance().saveObjectsList("followinforg_list", datumArrayList);
                    // The filter list points to the same object as datumArrayList, not to a copy.
                    datumFilterArrayList = datumArrayList;
                    organizationAdapter = new OrganizationAdapter(getActivity(), datumArrayList);
                    rvOrg.setAdapter(organizationAdapter);
                        txtNoChallenge.setVisibility(View.GONE);
                    }else {
                        txtNoChallenge.setVisibility(View.VISIBLE);
                    }

                }
                // An "error" status clears the RecyclerView entirely and shows the empty message;
                // returning here skips the "fail" check below.
                if (allOrgListResponse.getStatus().equalsIgnoreCase("error")) {
                    rvOrg.setAdapter(null);
                    txtNoChallenge.setVisibility(View.VISIBLE);

                    return;
                }
                if (allOrgListResponse.getStatus().equalsIgnoreCase("fail")) {
                    getMessageUtil().hideProgressDialog();
                    getMessageUtil().showErrorToast(allOrgListResponse.getMessage());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                getMessageUtil().hideProgressDialog();
                // The cached list is shown first, then any error message as a toast.
                offlinefollowinfOrg();
                if (error.getMessage() != null) {
                    getMessageUtil().showErrorToast(error.getMessage());
                }
            }
        });
        } else {
            offlinefollowinfOrg();
        }
    }

    /**
     * Rebinds the RecyclerView from the list cached under "followinforg_list" and does not check
     * the connection or contact the server.
     */
    public void offlinefollowinfOrg() {
        datumArrayList = new ArrayList<AllOrgListResponse.Datum>();
        datumArrayList = (ArrayList<AllOrgListResponse.Datum>) FastSave.getInstance().getObjectsList("followinforg_list", AllOrgListResponse.Datum.class);
        organizationAdapter = new OrganizationAdapter(getActivity(), datumArrayList);
        rvOrg.setAdapter(organizationAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, in addition to the load started in onCreateView.
        getFollowingOrg();
        // LocalBroadcastManager adds a new record on each registerReceiver call and ignores
        // unregistering a receiver it does not hold, so removing it first keeps a single
        // registration across repeated resumes.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter("chall_refresh"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    /**
     * When the page becomes visible, it reloads once per refresh broadcast and then clears the
     * flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isNeedToRefresh) {
                getFollowingOrg();
                isNeedToRefresh = false;
            }
        }
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only marks the list as stale; the actual reload happens in setUserVisibleHint.
            isNeedToRefresh = true;
        }
    };


    @Override
    public void refreshMessage() {
        getFollowingOrg();
    }

    /**
     * A static variant with no view or dialog that only updates the "followinforg_list" cache;
     * unlike getFollowingOrg it ignores "error" and "fail" statuses.
     */
    public static void getFollowinfOrgOffline() {
        VLogger.infoLog("-->GetAllChallenges<--");
        RetrofitClient.getInstance().getmRestClient().getFollowinfOrg(new Callback<AllOrgListResponse>() {
            @Override
            public void success(AllOrgListResponse allOrgListResponse, Response response) {

                if (allOrgListResponse.getStatus().equalsIgnoreCase("success")) {
                    // An empty result is not stored, so an older cached list survives.
                    if (allOrgListResponse.getData().size() > 0) {

                        FastSave.getInstance().saveObjectsList("followinforg_list", (ArrayList<AllOrgListResponse.Datum>) allOrgListResponse.getData());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

}
