/*
 * Shows the full list of organizations from the server in a RecyclerView, with swipe-to-refresh
 * and a fallback to a locally cached copy. getAllOrg is the central loader: it shows a progress
 * dialog and calls the REST client. On success it caches the list in FastSave under "org_list" and
 * binds a new OrganizationAdapter. On a request failure or with no connection, offlineAllOrg
 * rebinds from that cache instead. onCreateView, onResume, refreshMessage and setUserVisibleHint
 * all lead into getAllOrg, and a "chall_refresh" local broadcast only marks the list for reload
 * the next time the page becomes visible.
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
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements MessageRefressListner so other code can force a reload through refreshMessage.
 */
public class AllOrgFragment extends BaseFragment implements MessageRefressListner {
    private String title;
    /**
     * Holds the list currently bound to the adapter; each load replaces the reference rather than
     * editing the list.
     */
    List<AllOrgListResponse.Datum> datumArrayList = new ArrayList<AllOrgListResponse.Datum>();

    /**
     * Stores the title on the new instance and does no other setup.
     */
    public static AllOrgFragment createFragment(String title) {
        AllOrgFragment f = new AllOrgFragment();
        f.title = title;
        return f;
    }

    private RecyclerView rvOrg;
    private RecyclerView.LayoutManager layoutManager;
    OrganizationAdapter organizationAdapter;
    private int index = 0;
    EditText edtSearch;
    ImageView imgSearch;
    List<AllOrgListResponse.Datum> datumFilterArrayList = new ArrayList<AllOrgListResponse.Datum>();
    private ImageView imgFilter;
    /**
     * Static, so it is shared by every instance of this class: the receiver sets it and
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
                // The swipe spinner is stopped as soon as the request is started, so the progress
                // dialog from getAllOrg is what covers the wait.
                if (Utility.checkInternetConnection(getActivity())) {
                    getAllOrg();
                    srlAllChall.setRefreshing(false);
                } else {

                    srlAllChall.setRefreshing(false);

                }
            }
        });

        rvOrg.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        // 1 is DividerItemDecoration.VERTICAL, which matches the vertical LinearLayoutManager
        // below.
        rvOrg.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        rvOrg.setLayoutManager(layoutManager);

        // Makes the first load when the view is built, either from the server or from the cache.
        if (Utility.checkInternetConnection(getActivity())) {
            getAllOrg();
        } else {
            offlineAllOrg();
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void getAllOrg() {
        VLogger.infoLog("-->Browse<--");
        // Checks the connection again because this method is also reached from onResume,
        // refreshMessage and setUserVisibleHint, which do not check it themselves.
        if (Utility.checkInternetConnection(getActivity())) {
        getMessageUtil().showProgressDialog(getActivity());
            RetrofitClient.getInstance().getmRestClient().getAllOrg(new Callback<AllOrgListResponse>() {
                @Override
                public void success(AllOrgListResponse allOrgListResponse, Response response) {
                    getMessageUtil().hideProgressDialog();

                    // The status is compared without regard to case; any status other than
                    // "success" or "fail" leaves the screen as it was.
                    if (allOrgListResponse.getStatus().equalsIgnoreCase("success")) {
                    datumArrayList = allOrgListResponse.getData();
                    // Saves the list so that offlineAllOrg and later offline starts can show it.
                    FastSave.getInstance().saveObjectsList("org_list", datumArrayList);
                    // The filter list now points to the same list object, not to a copy.
                    datumFilterArrayList = datumArrayList;
                    organizationAdapter = new OrganizationAdapter(getActivity(), (ArrayList<AllOrgListResponse.Datum>) datumArrayList);
                    rvOrg.setAdapter(organizationAdapter);
                        txtNoChallenge.setVisibility(View.GONE);

                    }
                    if (allOrgListResponse.getStatus().equalsIgnoreCase("fail")) {
                        getMessageUtil().hideProgressDialog();
                        getMessageUtil().showErrorToast(allOrgListResponse.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    getMessageUtil().hideProgressDialog();
                    if (error.getMessage() != null) {
                        getMessageUtil().showErrorToast(error.getMessage());
                    }
                    // After any error message, the cached list from the last successful load is
                    // shown.
                    offlineAllOrg();
                }
            });
        } else {
            offlineAllOrg();
        }
    }

    /**
     * Rebinds the RecyclerView from the list cached under "org_list" and does not check the
     * connection or contact the server.
     */
    public void offlineAllOrg() {
        datumArrayList = new ArrayList<AllOrgListResponse.Datum>();
        datumArrayList = (ArrayList<AllOrgListResponse.Datum>) FastSave.getInstance().getObjectsList("org_list", AllOrgListResponse.Datum.class);
            organizationAdapter = new OrganizationAdapter(getActivity(), (ArrayList<AllOrgListResponse.Datum>) datumArrayList);
            rvOrg.setAdapter(organizationAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, in addition to the load started in onCreateView.
        getAllOrg();

        // The receiver is registered on each resume and removed only in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter("chall_refresh"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    /**
     * When the page becomes visible, it reloads once per refresh broadcast and then clears the
     * flag, so repeated visibility changes do not trigger repeated loads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isNeedToRefresh) {
                getAllOrg();
                isNeedToRefresh = false;
            }
        }
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only sets the flag; the reload waits until setUserVisibleHint reports that the page
            // is visible.
            isNeedToRefresh = true;
        }
    };


    @Override
    public void refreshMessage() {
        getAllOrg();
    }

    /**
     * A static variant with no view or progress dialog that only refreshes the "org_list" cache,
     * for example so it is filled before this fragment exists.
     */
    public static void getAllOrgOffline() {
        VLogger.infoLog("-->GetAllChallenges<--");
        RetrofitClient.getInstance().getmRestClient().getAllOrg(new Callback<AllOrgListResponse>() {
            @Override
            public void success(AllOrgListResponse allOrgListResponse, Response response) {

                if (allOrgListResponse.getStatus().equalsIgnoreCase("success")) {
                    if (allOrgListResponse.getData().size() > 0) {

                        // Both branches store the data, so an empty server list also overwrites
                        // the cache.
                        FastSave.getInstance().saveObjectsList("org_list", allOrgListResponse.getData());
                    }else{
                        FastSave.getInstance().saveObjectsList("org_list", allOrgListResponse.getData());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

}
