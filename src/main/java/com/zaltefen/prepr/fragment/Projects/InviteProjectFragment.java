/*
 * Shows the invited-to projects in a paged RecyclerView, loaded from the server one page at a
 * time, with a cached copy used when there is no connection. getMyProject is the hub. A "first"
 * call rebuilds the list and adapter, and each successful reply installs a fresh scroll listener
 * whose loadMoreItems asks for the following page as a "next" call. The fields currentPage,
 * TOTAL_PAGES, isLoading and isLastPage carry the paging state between those replies and the
 * listener. Local broadcasts and the static isNeedToRefresh flag let other screens trigger
 * reloads, and the static getMyInviteProjectOffline refills the cache without touching any
 * fragment instance.
 */
package com.zaltefen.prepr.fragment.Projects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.InvitedProjectAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProjectModule.InviteProjectResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.PaginationScrollListener;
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

public class InviteProjectFragment extends BaseFragment {

    /**
     * Holds the cached list shown when the fragment is created without a connection.
     */
    private ArrayList<InviteProjectResponse.Data> arrayList = new ArrayList<>();

    private RecyclerView rvMyProject;
    private LinearLayoutManager linearLayoutManager;
    private TextView txtNoProjects;
    View rootView;
    private String txtTitle;
    private SwipeRefreshLayout srlProjects;

    private InvitedProjectAdapter  myProjectAdapter;

    //PAGINATION
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page count from the latest successful reply; it stays 0 until one arrives.
     */
    private int TOTAL_PAGES;
    /**
     * Number of the last page asked for. loadMoreItems raises it before a "next" request, and a
     * failed request lowers it again.
     */
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 0;
    private TextView txtAddProject;
    /**
     * All pages loaded online so far, in order. A first load replaces it and hands it to a new
     * adapter, and each later page is appended to it.
     */
    private List<InviteProjectResponse.Data> dummyProjectList = new ArrayList<>();
    /**
     * Rebuilt from the cache on each getOfflineData call.
     */
    private List<InviteProjectResponse.Data> dummyProjectListOffline = new ArrayList<>();
    private List<InviteProjectResponse.Data> tempOfflineData = new ArrayList<>();

    /**
     * Builds a fragment and stores the given text in txtTitle.
     */
    public static InviteProjectFragment createFragment(String sampleText) {
        InviteProjectFragment sampleFragment = new InviteProjectFragment();
        sampleFragment.txtTitle = sampleText;
        return sampleFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invite_project_inner, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        messageUtil = new MessageUtil(getActivity());
        srlProjects = rootView.findViewById(R.id.srlProjects);
        rvMyProject = rootView.findViewById(R.id.rvMyProject);
        txtNoProjects = rootView.findViewById(R.id.txtNoProjects);
        messageUtil = new MessageUtil(getActivity());
        // Online, only the first page is requested here and the reply fills the list. Offline, the
        // cached list goes straight into an adapter, or the empty text shows if nothing is cached.
        if (Utility.checkInternetConnection(getActivity())) {
            getMyProject(PAGE_START, "first");
        }else {
            fastSave = FastSave.getInstance();
            List<InviteProjectResponse.Data> list = fastSave.getObjectsList("myinvoteProjectList", InviteProjectResponse.Data.class);
            if (list != null) {
                arrayList = (ArrayList<InviteProjectResponse.Data>) list;
                // The offline branch of getMyProject passes "1","1" instead of "0","1"; what the
                // two strings select is decided inside the adapter.
                myProjectAdapter = new InvitedProjectAdapter(getActivity(), arrayList,"0","1");
                rvMyProject.setAdapter(myProjectAdapter);
            } else {
                txtNoProjects.setVisibility(View.VISIBLE);
            }
        }
        rvMyProject.setHasFixedSize(false);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMyProject.setLayoutManager(linearLayoutManager);

        //SRL //Setup refresh listener which triggers new data loading
        srlProjects.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlProjects.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyProject(PAGE_START, "first");
                // The swipe spinner is hidden at once, so the progress dialog from getMyProject is
                // what shows the load.
                srlProjects.setRefreshing(false);

            }
        });
        return rootView;
    }

    /**
     * Requests one page and merges it into the shown list. With callPage "first" the list, adapter
     * and paging state start over, and with "next" the page is appended. Offline, it shows the
     * cached list instead.
     */
    public void getMyProject(int page, final String callPage) {
        VLogger.infoLog("-->MY Project<--");
        if (Utility.checkInternetConnection(getActivity())) {
            getMessageUtil().showProgressDialog(getActivity());
            Map<String, String> queryParamMap = new HashMap<>();
            queryParamMap.put("page", String.valueOf(page));

            RetrofitClient.getInstance().getmRestClient().getInviteProject(queryParamMap, new Callback<InviteProjectResponse>() {
                @Override
                public void success(InviteProjectResponse invoteproject, Response response) {
                    // The dialog is hidden before the status is read, so it also closes on a
                    // "fail" reply.
                    messageUtil.hideProgressDialog();

                    // For a next page the footer goes and isLoading clears whatever the status is,
                    // so a "fail" reply still lets the listener ask again.
                    if (callPage.equals("next")) {
                        myProjectAdapter.removeLoadingFooter();
                        isLoading = false;
                    }
                    // This reset runs only on a "success" reply, so a "fail" reply to a first load
                    // keeps the list the adapter shows.
                    if (callPage.equals("first") && invoteproject.getStatus().equalsIgnoreCase("success")){
                        dummyProjectList = new ArrayList<>();
                        currentPage = PAGE_START;
                        isLastPage = false;
                        isLoading = false;
                    }
                    if (invoteproject.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(invoteproject.getMessage());


                    } else if (invoteproject.getStatus().equalsIgnoreCase("success")) {
                        // Read on every success, so a later reply can change the page count seen
                        // by the footer check and the listener.
                        TOTAL_PAGES = invoteproject.getTotal_page();

                        if (invoteproject.getData().size() > 0) {
                            dummyProjectList.addAll(invoteproject.getData());
                            txtNoProjects.setVisibility(View.GONE);
                            // Every page loaded so far is cached.
                            FastSave.getInstance().saveObjectsList("myinvoteProjectList", dummyProjectList);

                        } else if (callPage.equals("first")) {
                            // An empty next page leaves the list and the empty text as they are.
                            txtNoProjects.setVisibility(View.VISIBLE);

                        }
                        // Only a first load builds a new adapter. Next pages reach the screen
                        // through the list the current adapter was given.
                        if (callPage.equals("first")) {
                            myProjectAdapter = new InvitedProjectAdapter(getActivity(), dummyProjectList,"0","1");
                            rvMyProject.setAdapter(myProjectAdapter);
                        }


                        // Pages count from 0. For example, with TOTAL_PAGES 3 and currentPage 2
                        // no footer is added and isLastPage is set.
                        if (currentPage < TOTAL_PAGES - 1) {
                            myProjectAdapter.addLoadingFooter();

                        } else {
                            isLastPage = true;
                        }
                        // Each success installs a new listener. Clearing first keeps a single
                        // listener, so one scroll cannot fire several page requests.
                        rvMyProject.clearOnScrollListeners();
                        rvMyProject.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                // isLoading is set before the delay so the listener stops calling
                                // loadMoreItems while the request waits. The page number is raised
                                // now and rolled back if the request fails.
                                isLoading = true;
                                currentPage += 1;
                                // The request for the next page runs one second after the scroll
                                // reaches the end.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getMyProject(currentPage, "next");
                                    }
                                }, 1000);
                            }

                            @Override
                            public int getTotalPageCount() {
                                return TOTAL_PAGES;
                            }

                            @Override
                            public boolean isLastPage() {
                                return isLastPage;
                            }

                            @Override
                            public boolean isLoading() {
                                return isLoading;
                            }
                        });


                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // Rollback for a failed next page: currentPage 2 goes back to 1, so the next
                    // scroll to the end asks for page 2 again.
                    if (callPage.equals("next")) {
                        isLoading = false;
                        currentPage -= 1;
                    }
                    messageUtil.showErrorToast(error.getMessage());

                }
            });
        }else {
            // Offline, the call only swaps in the cached list, whatever page was asked for.
            getOfflineData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A "project_refresh" broadcast received earlier only set the flag, so the reload happens
        // here.
        if (isNeedToRefresh) {
            refreshProjects();
        }
        // Unregistering before registering keeps each receiver registered once when onResume runs
        // again.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshInvitedReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter("project_refresh"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshInvitedReceiver, new IntentFilter("proj_invited"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshInvitedReceiver);
    }

    /**
     * Sets the flag only, so the reload waits for the next onResume.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;

        }
    };
    /**
     * A "proj_invited" broadcast reloads the first page right away, without waiting for onResume.
     */
    private BroadcastReceiver mRefreshInvitedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMyProject(PAGE_START, "first");

        }
    };

    /**
     * The flag is cleared right after the request is sent, not when its reply arrives.
     */
    public void refreshProjects() {
        getMyProject(PAGE_START, "first");
        isNeedToRefresh = false;
    }

    /**
     * Copies the cached list into a new list and shows it through a new adapter. With no cache the
     * adapter gets an empty list, and the empty text is left as it was.
     */
    public void getOfflineData() {
        dummyProjectListOffline = new ArrayList<>();
        List<InviteProjectResponse.Data> list = FastSave.getInstance().getObjectsList("myinvoteProjectList", InviteProjectResponse.Data.class);

        tempOfflineData =list;
        if (list != null) {
            dummyProjectListOffline.addAll(list);
        }
        myProjectAdapter = new InvitedProjectAdapter(getActivity(), dummyProjectListOffline,"1","1");
        rvMyProject.setAdapter(myProjectAdapter);
    }

    /**
     * Static, so the flag is shared by every instance of this fragment and can be set from outside
     * the class.
     */
    public static boolean isNeedToRefresh = false;
    /**
     * Fetches one page without any fragment state and stores it in the cache read by onCreateView
     * and getOfflineData; failures are ignored.
     */
    public static void  getMyInviteProjectOffline(int page,String callPage){
        VLogger.infoLog("-->MY Project<--");
        Map<String, String> queryParamMap = new HashMap<>();
        queryParamMap.put("page", String.valueOf(page));
        RetrofitClient.getInstance().getmRestClient().getInviteProject(queryParamMap, new Callback<InviteProjectResponse>() {
            @Override
            public void success(InviteProjectResponse invoteproject, Response response) {
                if (invoteproject.getStatus().equalsIgnoreCase("success")) {
                    // The cache is overwritten with this single page, not added to what is already
                    // stored.
                    FastSave.getInstance().saveObjectsList("myinvoteProjectList", invoteproject.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

}
