/*
 * Shows the user's lab invitations in a vertical list and popular categories in a horizontal
 * strip, with a text search and category filtering over the invitations. When online, onCreateView
 * loads the categories first, and that callback then loads the invitations. When offline, both
 * lists are read from the FastSave cache under "invited_lab_list" and "pop_category". Each load
 * replaces the static invitation list and attaches a new adapter built on it. A tapped category
 * arrives through selectCategroy and reloads invitations filtered by category_id. A local
 * "invited_lab_ref" broadcast, and the static isNeedToRefresh flag checked when the tab becomes
 * visible, reload the unfiltered invitations.
 */
package com.zaltefen.prepr.fragment.Labs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.zaltefen.prepr.activity.Labs.PopularLabsActivity_;
import com.zaltefen.prepr.adapter.InvitedLabsAdapter;
import com.zaltefen.prepr.adapter.PopularLabsAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.selectCategory;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.LabsModule.InvitedLabResponse;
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

public class InvitedLabsFragment extends BaseFragment implements View.OnClickListener, selectCategory {
    /**
     * Static, so it is shared by every instance and outlives the fragment. Loads assign a fresh
     * ArrayList rather than clearing this one, so an adapter built earlier keeps its old list
     * until it is replaced.
     */
    public static ArrayList<InvitedLabResponse.InvitedLabData> invitedLabDatumArrayList = new ArrayList<>();
    private static final int PAGE_START = 0;
    private List<PopularCategoryResponse.Datum> popularCategoryDatumList = new ArrayList<>();
    private List<PopularCategoryResponse.Datum> popularCategoryDatumListOffline = new ArrayList<>();
    /**
     * Set by mRefreshReceiver and cleared in setUserVisibleHint once the reload has been started.
     */
    public static boolean isNeedToRefresh = false;
    View rootView;
    RecyclerView rvInvitedLabs;
    RecyclerView rvInvitedPoularCategory;
    private ImageView imgSearch, imgFilter;
    private LinearLayoutManager layoutManager, layoutMangerHorizontal;
    private InvitedLabsAdapter invitedLabsAdapter;
    private PopularLabsAdapter popularLabsAdapter;
    EditText edtSearch;
    TextView txtNoLabs;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;
    private String txtTitle;
    MessageUtil messageUtil;
    SwipeRefreshLayout srlInvitedLab;
    private String filterCategoryId, filterPrivacy;


    /**
     * The heading is stored directly in the field rather than in fragment arguments, so it is
     * present only on instances built by this factory.
     */
    public static InvitedLabsFragment createFragment(String heading) {
        InvitedLabsFragment categoryFragment = new InvitedLabsFragment();
        categoryFragment.txtTitle = heading;
        return categoryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_invited_labs, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        messageUtil = new MessageUtil(getActivity());
        rvInvitedLabs = (RecyclerView) rootView.findViewById(R.id.rvInvitedLabs);
        rvInvitedPoularCategory = (RecyclerView) rootView.findViewById(R.id.rvInvitedPoularCategory);
        imgFilter = (ImageView) rootView.findViewById(R.id.imgFilter);
        imgSearch = (ImageView) rootView.findViewById(R.id.imgSearch);
        edtSearch = (EditText) rootView.findViewById(R.id.edtSearch);
        txtNoLabs = (TextView) rootView.findViewById(R.id.txtNoLabs);
        imgFilter.setOnClickListener(this);
        messageUtil = new MessageUtil(getActivity());
        rvInvitedLabs.setHasFixedSize(false);
        // This adapter is not attached to rvInvitedLabs here. The list shows nothing until
        // getMyLabs, getOfflineMyLabs or getLabsWithFilter attaches its own adapter, but the
        // search listeners still filter this one.
        invitedLabsAdapter = new InvitedLabsAdapter(getActivity(), invitedLabDatumArrayList);
        layoutManager = new LinearLayoutManager(getActivity());
        rvInvitedLabs.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvInvitedLabs.setLayoutManager(layoutManager);
        rvInvitedPoularCategory.setHasFixedSize(false);
        layoutMangerHorizontal = new LinearLayoutManager(getActivity());
        rvInvitedPoularCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so clearing the box passes "" to the
                // adapter's Filter. Nothing is filtered while the shared list is empty.
                if (invitedLabDatumArrayList.size() > 0) {
                    invitedLabsAdapter.getFilter().filter(edtSearch.getText().toString());
                }
            }
        });
        // When offline, the cached invitations are shown here, because getPopularCategories only
        // reads cached categories in that case and does not go on to load labs.
        if (!Utility.checkInternetConnection(getActivity())) {
            getOfflineMyLabs();

        }



        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitedLabDatumArrayList.size() > 0) {
                    // Button searches need at least three characters. For example, "ab" (length 2)
                    // only shows a toast, while "abc" is passed to the filter. Typing has usually
                    // applied the same text already through the watcher.
                    if (edtSearch.getText().length() >= 3) {
                        invitedLabsAdapter.getFilter().filter(edtSearch.getText().toString());
                    } else {
                        getMessageUtil().showInformationToast("Enter Sufficient Data");
                    }

                }


            }
        });
        srlInvitedLab = (SwipeRefreshLayout) rootView.findViewById(R.id.srlInvitedLab);
        srlInvitedLab.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlInvitedLab.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utility.checkInternetConnection(getActivity())) {
                    // Setting the text to "" fires afterTextChanged, so a swipe refresh only
                    // clears the search filter. No request is made, and the indicator is stopped
                    // at once in both branches.
                    edtSearch.setText("");

                    srlInvitedLab.setRefreshing(false);
                } else {
                    srlInvitedLab.setRefreshing(false);
                }
            }
        });
        getPopularCategories();
        return rootView;
    }

    /**
     * Also sets the static flag, so a single broadcast reloads once now and again the next time
     * the tab becomes visible.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;

            getMyLabs(PAGE_START, "first");
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first keeps repeated resumes from adding the receiver twice; with two
        // registrations, one broadcast would reload twice. It stays registered while paused, until
        // onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver,
                new IntentFilter("invited_lab_ref"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }


    @Override
    public void onDestroyView() {
        srlInvitedLab.removeAllViews();
        super.onDestroyView();
    }

    /**
     * The fragment is registered as click listener only on imgFilter, so any call opens
     * PopularLabsActivity_.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent(getActivity(), PopularLabsActivity_.class);

        startActivity(i);
    }

    /**
     * Shows a progress dialog only when online. Each callback hides the dialog before checking the
     * status, so the dialog closes whatever status comes back.
     */
    public void getMyLabs(int currentPage, String type) {

        VLogger.infoLog("-->GetMyLabs<--");
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            RetrofitClient.getInstance().getmRestClient().getLabInvitationList(new Callback<InvitedLabResponse>() {
                @Override
                public void success(InvitedLabResponse labListResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (labListResponse.getStatus().equalsIgnoreCase("success")) {

                        // A new list is assigned rather than the old one being cleared, so the
                        // adapter being replaced never sees its data change underneath it.
                        invitedLabDatumArrayList = new ArrayList<>();

                        if (labListResponse.getData().size() > 0) {
                            invitedLabDatumArrayList.addAll(labListResponse.getData());
                            // The cache is written only when data is non-empty. An empty success
                            // leaves the older cached list in place for offline use, even though
                            // the screen shows "no labs".
                            FastSave.getInstance().saveObjectsList("invited_lab_list",
                                    invitedLabDatumArrayList);

                            txtNoLabs.setVisibility(View.GONE);
                        } else {

                            txtNoLabs.setVisibility(View.VISIBLE);

                        }
                        // The old adapter is detached before the new one, built on the fresh
                        // static list, is attached.
                        rvInvitedLabs.setAdapter(null);
                        invitedLabsAdapter = new InvitedLabsAdapter(getActivity(), invitedLabDatumArrayList);

                        rvInvitedLabs.setAdapter(invitedLabsAdapter);
                    }
                    // A "fail" status hands the server message to Utility.isTokenExpired. Statuses
                    // other than "success" and "fail" only close the dialog.
                    if (labListResponse.getStatus().equalsIgnoreCase("fail")) {

                        Utility.isTokenExpired(getActivity(), labListResponse.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // On a network failure, the shared list, the cache and the current adapter are
                    // left unchanged.
                    messageUtil.showErrorToast("Unable to load labs");

                }
            });

        } else {
            getOfflineMyLabs();
        }
    }

    public void getOfflineMyLabs() {

        invitedLabDatumArrayList = new ArrayList<>();

        // The cached list replaces the shared reference. txtNoLabs and the list's visibility are
        // not changed here.
        invitedLabDatumArrayList = (ArrayList<InvitedLabResponse.InvitedLabData>) FastSave.getInstance().getObjectsList("invited_lab_list", InvitedLabResponse.InvitedLabData.class);
        invitedLabsAdapter = new InvitedLabsAdapter(getActivity(), invitedLabDatumArrayList);
        rvInvitedLabs.setAdapter(invitedLabsAdapter);
    }

    /**
     * Categories are cached, and the adapter replaced, only when the response is "success" with a
     * non-empty list. Otherwise the strip keeps whatever adapter it had.
     */
    public void getPopularCategories() {

        VLogger.infoLog("-->GetMyLabs<--");
        if (Utility.checkInternetConnection(getActivity())) {
            RetrofitClient.getInstance().getmRestClient().getPopularCategories(new Callback<PopularCategoryResponse>() {
                @Override
                public void success(PopularCategoryResponse popularCategoryResponse, Response response) {

                    if (popularCategoryResponse.getStatus().equalsIgnoreCase("success")) {

                        if (popularCategoryResponse.getData().size() > 0) {
                            popularCategoryDatumList = popularCategoryResponse.getData();
                            FastSave.getInstance().saveObjectsList("pop_category",
                                    popularCategoryDatumList);
                            // The fragment is passed as the selectCategory callback, so tapping a
                            // category reaches selectCategroy.
                            popularLabsAdapter = new PopularLabsAdapter(getActivity(), popularCategoryDatumList, InvitedLabsFragment.this);
                            rvInvitedPoularCategory.setAdapter(popularLabsAdapter);
                        }
                        // Invited labs are fetched only after the categories call reports
                        // "success" or fails. This is the only online load started from onCreateView, so if
                        // categories return any other status, the lab list is not requested from
                        // here.
                        getMyLabs(PAGE_START, "first");

                    }
                    if (popularCategoryResponse.getStatus().equalsIgnoreCase("fail")) {


                        // The server's message is shown as an error toast. Unlike a network
                        // failure, this path does not start the lab load.
                        messageUtil.showErrorToast(popularCategoryResponse.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.showErrorToast("Unable to load categories");
                    getMyLabs(PAGE_START, "first");
                }
            });

        } else {
            // Offline, only the cached categories are shown. The cached labs were already loaded
            // by onCreateView.
            getOfflinePopularCategory();
        }
    }

    public void getOfflinePopularCategory() {

        // Unlike the online path, no size check is made, so whatever the cache returns is handed
        // to the adapter.
        popularCategoryDatumListOffline = FastSave.getInstance().getObjectsList("pop_category", PopularCategoryResponse.Datum.class);
        popularLabsAdapter = new PopularLabsAdapter(getActivity(), popularCategoryDatumListOffline, this);
        rvInvitedPoularCategory.setAdapter(popularLabsAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the tab becomes visible while the flag is set. The flag is cleared
        // right after the request starts, not when it completes.
        if (isVisibleToUser) {
            // refresh your fragment here
            if (isNeedToRefresh) {
                getMyLabs(PAGE_START, "first");

                isNeedToRefresh = false;
            }
        }
    }

    @Override
    public void selectCategroy(Long categoryId) {

        // String.valueOf(Long) goes through the Object overload. For example, 42L becomes "42" and
        // is sent as category_id=42.
        filterCategoryId = String.valueOf(categoryId);
        filterPrivacy = "public";
        getLabsWithFilter(PAGE_START, "first");
    }

    /**
     * Unlike getMyLabs, this shows no progress dialog, writes nothing to the cache and does
     * nothing when offline. The offline view therefore keeps the last unfiltered list.
     */
    public void getLabsWithFilter(int currentPage, String type) {
        VLogger.infoLog("-->GetPopularLabsForFiter<--");
        if (Utility.checkInternetConnection(getActivity())) {
            Map<String, String> map = new HashMap<>();
            map.put("category_id", filterCategoryId);
            RetrofitClient.getInstance().getmRestClient().getLabInvitationList(map, new Callback<InvitedLabResponse>() {
                @Override
                public void success(InvitedLabResponse labListResponse, Response response) {
                    if (labListResponse.getStatus().equalsIgnoreCase("success")) {


                        // The filtered result replaces the shared list, so later searches run only
                        // within the chosen category until an unfiltered reload.
                        invitedLabDatumArrayList = new ArrayList<>();

                        if (labListResponse.getData().size() > 0) {
                            invitedLabDatumArrayList.addAll(labListResponse.getData());

                            txtNoLabs.setVisibility(View.GONE);
                        } else {
                            txtNoLabs.setVisibility(View.VISIBLE);

                        }

                        invitedLabsAdapter = new InvitedLabsAdapter(getActivity(), invitedLabDatumArrayList);

                        rvInvitedLabs.setAdapter(invitedLabsAdapter);
                        // The list itself is hidden when the filtered result is empty. The
                        // visibility of rvInvitedLabs is set only in this method.
                        if (invitedLabDatumArrayList.size() > 0) {
                            rvInvitedLabs.setVisibility(View.VISIBLE);

                        } else {
                            rvInvitedLabs.setVisibility(View.GONE);
                        }
                    }
                    if (labListResponse.getStatus().equalsIgnoreCase("fail")) {

                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure, the current list and adapter stay as they were; only a toast is
                    // shown.
                    messageUtil.showErrorToast("Unable to load labs");
                }
            });

        }
    }

    // Fetches popular categories and caches them for offline use.
    public static void getPopularCategoriesOffline() {

        // Static and bound to no view, so it can refresh the "pop_category" cache without an
        // instance. The cache is overwritten only by a non-empty success, and failures are
        // ignored.
        RetrofitClient.getInstance().getmRestClient().getPopularCategories(new Callback<PopularCategoryResponse>() {
            @Override
            public void success(PopularCategoryResponse popularCategoryResponse, Response response) {

                if (popularCategoryResponse.getStatus().equalsIgnoreCase("success")) {

                    if (popularCategoryResponse.getData().size() > 0) {
                        FastSave.getInstance().saveObjectsList("pop_category",
                                popularCategoryResponse.getData());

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

}
