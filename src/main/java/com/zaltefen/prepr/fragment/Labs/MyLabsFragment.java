/*
 * Shows the user's labs in a paged vertical list under a horizontal strip of popular categories.
 * Both are loaded through Retrofit callbacks and cached in FastSave, so that without a connection
 * the adapters can be rebuilt from the cache. onCreateView calls getPopularCategories, and its
 * success or failure then calls getMyLabs for page 0, so categories are requested before labs.
 * getMyLabs and getLabsWithFilter share currentPage, TOTAL_PAGES, isLoading and isLastPage with a
 * PaginationScrollListener that requests later pages; a "first" call resets that state and
 * replaces the adapter, while a "next" call appends. A local broadcast sets a static flag that
 * reloads page 0 when the fragment next becomes visible, and two static methods only refill the
 * cache.
 */
package com.zaltefen.prepr.fragment.Labs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.zaltefen.prepr.adapter.LabsAdapter;
import com.zaltefen.prepr.adapter.PopularLabsAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.selectCategory;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.LabsModule.MyLabResponse;
import com.zaltefen.prepr.newmodel.LabsModule.PopularCategoryResponse;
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

/**
 * Acts as the click listener for the filter icon and as the selectCategory callback handed to
 * PopularLabsAdapter, so tapping a category reloads the list filtered by that category.
 */
public class MyLabsFragment extends BaseFragment implements View.OnClickListener, selectCategory {


    View rootView;
    private RecyclerView rvMyLabs;
    private RecyclerView rvPoularCategory;

    private LabsAdapter myLabsAdapter;
    private PopularLabsAdapter popularLabsAdapter;

    private LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutMangerHorizontal;

    MessageUtil messageUtil;

    /**
     * Static, so it outlives any one fragment instance. Loads replace it with a new list object
     * rather than clearing it, which is why each replacement is followed by building a new
     * LabsAdapter around the new list.
     */
    public static ArrayList<MyLabResponse.Datum> myLabDatumArrayList = new ArrayList<>();
    private List<PopularCategoryResponse.Datum> popularCategoryDatumList = new ArrayList<>();
    /**
     * Filled only from the "pop_category" cache when there is no connection.
     */
    private List<PopularCategoryResponse.Datum> popularCategoryDatumListOffline = new ArrayList<>();

    private String txtTitle;
    private ImageView imgFilter;
    private ImageView imgSearch;
    EditText edtSearch;
    TextView txtNoLabs;
    SwipeRefreshLayout srlMyLab;

    private String filterCategoryId;
    private String filterPrivacy;

    /**
     * isLoading is true from the moment the scroll listener asks for a page until that request's
     * callback clears it; the listener reads it to avoid asking twice.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Zero-based index of the last page requested; it is raised before a "next" request is sent
     * and lowered again if that request fails.
     */
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 0;
    /**
     * Total page count reported by the server in the latest successful response; pages 0 to
     * TOTAL_PAGES - 1 exist.
     */
    private int TOTAL_PAGES;
    /**
     * Set by mRefreshReceiver and read in setUserVisibleHint, which reloads page 0 and then clears
     * it.
     */
    public static boolean isNeedToRefresh = false;


    /**
     * The title is kept in a plain field on the new instance.
     */
    public static MyLabsFragment createFragment(String title) {
        MyLabsFragment fragment = new MyLabsFragment();

        fragment.txtTitle = title;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_labs, container, false);

        // Makes the Intercom launcher visible whenever this view is created.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        messageUtil = new MessageUtil(getActivity());
        rvMyLabs = (RecyclerView) rootView.findViewById(R.id.rvMyLabs);
        rvPoularCategory = (RecyclerView) rootView.findViewById(R.id.rvPoularCategory);
        imgFilter = (ImageView) rootView.findViewById(R.id.imgFilter);
        imgSearch = (ImageView) rootView.findViewById(R.id.imgSearch);
        edtSearch = (EditText) rootView.findViewById(R.id.edtSearch);
        txtNoLabs = (TextView) rootView.findViewById(R.id.txtNoLabs);
        imgFilter.setOnClickListener(this);


        // The keyboard's search action filters at once with whatever text is present, unlike the
        // search icon, which requires at least three characters.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // myLabsAdapter is assigned later in onCreateView, but this runs only on a
                    // user action after onCreateView returns, so it is set by then.
                    myLabsAdapter.getFilter().filter(edtSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        messageUtil = new MessageUtil(getActivity());
        // Called before myLabsAdapter exists. Online, the labs load happens in a later callback,
        // after the adapter below is built. Offline, only the category strip is filled here and
        // the labs come from getOfflineMyLabs further down.
        getPopularCategories();
        rvMyLabs.setHasFixedSize(false);


        // Built around the current static list but not attached to rvMyLabs here; the list
        // receives its adapter from a "first" load or from getOfflineMyLabs.
        myLabsAdapter = new LabsAdapter(getActivity(), myLabDatumArrayList);
        layoutManager = new LinearLayoutManager(getActivity());
        rvMyLabs.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvMyLabs.setLayoutManager(layoutManager);

        rvPoularCategory.setHasFixedSize(false);
        layoutMangerHorizontal = new LinearLayoutManager(getActivity());
        // The category strip gets its own horizontal manager inline; layoutManager is the one
        // handed to the pagination listeners of rvMyLabs.
        rvPoularCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Refilters on every edit, with no minimum length, but only once some labs are
                // loaded. Clearing the text filters with "", which is how a pull-to-refresh resets
                // the filter.
                if (myLabDatumArrayList.size() > 0)
                    myLabsAdapter.getFilter().filter(edtSearch.getText().toString());
            }
        });


        // Without a connection, the cached labs are shown at once. With one, the lab load is
        // started from the category request's callback instead.
        if (!Utility.checkInternetConnection(getActivity()))
            getOfflineMyLabs();


        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myLabDatumArrayList.size() > 0) {
                    // The icon needs three or more characters: "ab" only shows a toast, while
                    // "abc" runs the filter.
                    if (edtSearch.getText().length() >= 3) {
                        myLabsAdapter.getFilter().filter(edtSearch.getText().toString());
                    } else {
                        getMessageUtil().showInformationToast("Enter Sufficient Data");
                    }
                }
            }
        });


        srlMyLab = rootView.findViewById(R.id.srlMyLab);
        srlMyLab.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlMyLab.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the search box first so the refilter runs with an empty query, then
                // reloads page 0. The spinner is hidden right away rather than when the response
                // arrives.
                if (Utility.checkInternetConnection(getActivity())) {
                    edtSearch.setText("");
                    getMyLabs(PAGE_START, "first");
                    srlMyLab.setRefreshing(false);
                } else {
                    srlMyLab.setRefreshing(false);
                }
            }
        });


        return rootView;
    }



    /**
     * Only raises the flag; the reload is put off until the fragment is shown to the user again.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first keeps repeated onResume calls from registering the receiver twice.
        // The receiver is removed only in onDestroy, so broadcasts are still caught while the
        // fragment is paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter("my_lab_refresh"));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    /**
     * Only imgFilter has this fragment as its click listener, so any click here opens the popular
     * labs screen.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), PopularLabsActivity_.class);
        startActivity(intent);
    }

    /**
     * myPage is "first" to reset paging and rebuild the list from page 0, or "next" to append the
     * page the scroll listener asked for. Without a connection it falls back to the cached labs.
     */
    public void getMyLabs(int page, final String myPage) {
        VLogger.infoLog("-->GetMyLabs<--");
        if (Utility.checkInternetConnection(getActivity())) {


            Map<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            RetrofitClient.getInstance().getmRestClient().getMyLabs(map, new Callback<MyLabResponse>() {
                @Override
                public void success(MyLabResponse myLabResponse, Response response) {

                    // For "next" the footer is removed and isLoading cleared before the status is
                    // checked, so a failed status still lets the listener ask again.
                    if (myPage.equals("next")) {
                        myLabsAdapter.removeLoadingFooter();
                        isLoading = false;
                    }
                    if (myLabResponse.getStatus().equalsIgnoreCase("success")) {
                        TOTAL_PAGES = myLabResponse.getTotalPage();
                        if (myPage.equals("first")) {
                            // A new list object, not a cleared one, so the old adapter keeps the
                            // old data until a new adapter is attached below.
                            myLabDatumArrayList = new ArrayList<>();
                            currentPage = PAGE_START;
                            isLastPage = false;
                        }

                        if (myLabResponse.getData().size() > 0) {
                            myLabDatumArrayList.addAll(myLabResponse.getData());
                            // Saves the whole accumulated list after each page, so the offline
                            // cache holds every page loaded so far.
                            FastSave.getInstance().saveObjectsList("my_lab_list", myLabDatumArrayList);
                            txtNoLabs.setVisibility(View.GONE);
                        } else if (myPage.equals("first")) {
                            txtNoLabs.setVisibility(View.VISIBLE);
                        } else {
                            if (myLabDatumArrayList.size() == 0)
                                txtNoLabs.setVisibility(View.VISIBLE);
                            else txtNoLabs.setVisibility(View.GONE);
                        }
                        if (myPage.equals("first")) {
                            myLabsAdapter = new LabsAdapter(getActivity(), myLabDatumArrayList);
                            rvMyLabs.setAdapter(myLabsAdapter);
                        }

                        // The loading footer stays while currentPage < TOTAL_PAGES - 1. For
                        // example, with TOTAL_PAGES = 2, page 0 adds a footer, and once currentPage
                        // reaches 1 isLastPage is set so the scroll listener stops asking for more.
                        if (currentPage < TOTAL_PAGES - 1) myLabsAdapter.addLoadingFooter();
                        else isLastPage = true;

                        // Clears listeners so exactly one pagination listener is active; each
                        // successful response installs a fresh one reading the updated shared
                        // fields.
                        rvMyLabs.clearOnScrollListeners();
                        rvMyLabs.addOnScrollListener(new PaginationScrollListener(layoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                // isLoading is set before the one-second delay so further
                                // scrolling in that second cannot queue a second request for the
                                // same page.
                                isLoading = true;
                                currentPage += 1;

                                // load the next page after a short delay
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getMyLabs(currentPage, "next");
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
                    // A "fail" status passes the server message to Utility.isTokenExpired instead
                    // of touching the list.
                    if (myLabResponse.getStatus().equalsIgnoreCase("fail")) {
                        Utility.isTokenExpired(getActivity(), myLabResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    // Undoes loadMoreItems' increment. For example, currentPage goes 2 to 3 for
                    // the request, the request fails, it returns to 2, and the next scroll asks
                    // for page 3 again.
                    if (myPage.equals("next")) {
                        isLoading = false;
                        currentPage -= 1;
                    }
                }
            });
        } else {
            getOfflineMyLabs();
        }
    }

    /**
     * Replaces the shared list with the "my_lab_list" cache and attaches a new adapter, so the
     * screen shows whatever the last online load saved.
     */
    public void getOfflineMyLabs() {
        myLabDatumArrayList = new ArrayList<>();
        myLabDatumArrayList = (ArrayList<MyLabResponse.Datum>) FastSave.getInstance().getObjectsList("my_lab_list", MyLabResponse.Datum.class);
        myLabsAdapter = new LabsAdapter(getActivity(), myLabDatumArrayList);
        rvMyLabs.setAdapter(myLabsAdapter);
    }


    /**
     * On a "success" status with data, the category strip is replaced and cached. Both a "success"
     * status and a network failure then start the page-0 labs load. A "fail" status only shows the
     * server message, so no labs load in that case.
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
                            FastSave.getInstance().saveObjectsList("pop_category", popularCategoryDatumList);
                            // Passing this fragment lets the adapter report a tapped category
                            // through selectCategroy.
                            popularLabsAdapter = new PopularLabsAdapter(getActivity(), popularCategoryDatumList, MyLabsFragment.this);
                            rvPoularCategory.setAdapter(popularLabsAdapter);
                        }
                        getMyLabs(PAGE_START, "first");
                    }
                    if (popularCategoryResponse.getStatus().equalsIgnoreCase("fail")) {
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
            getOfflinePopularCategory();

        }
    }

    /**
     * Rebuilds the category strip from the "pop_category" cache written by getPopularCategories or
     * getPopularCategoriesOffline.
     */
    public void getOfflinePopularCategory() {
        popularCategoryDatumListOffline = FastSave.getInstance().getObjectsList("pop_category", PopularCategoryResponse.Datum.class);
        popularLabsAdapter = new PopularLabsAdapter(getActivity(), popularCategoryDatumListOffline, this);
        rvPoularCategory.setAdapter(popularLabsAdapter);
    }

    /**
     * Called when the fragment's visibility to the user changes. A refresh is done only when the
     * fragment becomes visible and a broadcast has flagged it, and the flag is then cleared so the
     * reload runs once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            if (isNeedToRefresh) {
                getMyLabs(PAGE_START, "first");
                isNeedToRefresh = false;
            }
        }
    }

    @Override
    public void selectCategroy(Long id) {
        filterCategoryId = String.valueOf(id);
        filterPrivacy = "public";
        getLabsWithFilter(PAGE_START, "first");

    }

    /**
     * Follows the same paging steps as getMyLabs, but sends category_id and privacy, does not
     * cache results, and hides the list when it is empty. Its scroll listener asks for further
     * filtered pages, so scrolling stays filtered until a getMyLabs "first" load installs an
     * unfiltered listener. Without a connection it does nothing.
     */
    public void getLabsWithFilter(int page, final String myPage) {
        VLogger.infoLog("-->GetPopularLabsForFiter<--");
        if (Utility.checkInternetConnection(getActivity())) {

            Map<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("category_id", filterCategoryId);
            map.put("privacy", filterPrivacy);


            RetrofitClient.getInstance().getmRestClient().getMyLabs(map, new Callback<MyLabResponse>() {
                @Override
                public void success(MyLabResponse myLabResponse, Response response) {

                    if (myPage.equals("next")) {
                        myLabsAdapter.removeLoadingFooter();
                        isLoading = false;
                    }
                    if (myLabResponse.getStatus().equalsIgnoreCase("success")) {
                        TOTAL_PAGES = myLabResponse.getTotalPage();
                        if (myPage.equals("first")) {
                            myLabDatumArrayList = new ArrayList<>();
                            currentPage = PAGE_START;
                            isLastPage = false;
                        }

                        if (myLabResponse.getData().size() > 0) {
                            myLabDatumArrayList.addAll(myLabResponse.getData());
                            txtNoLabs.setVisibility(View.GONE);
                        } else if (myPage.equals("first")) {
                            txtNoLabs.setVisibility(View.VISIBLE);
                        } else {
                            txtNoLabs.setVisibility(View.GONE);
                        }
                        if (myPage.equals("first")) {
                            myLabsAdapter = new LabsAdapter(getActivity(), myLabDatumArrayList);
                            rvMyLabs.setAdapter(myLabsAdapter);
                        }
                        // The list view itself is hidden when a filter matches nothing, leaving
                        // only the "no labs" message.
                        if (myLabDatumArrayList.size() > 0) {
                            rvMyLabs.setVisibility(View.VISIBLE);
                        } else {
                            rvMyLabs.setVisibility(View.GONE);
                        }
                        // Same footer rule as getMyLabs: with TOTAL_PAGES = 3, pages 0 and 1 get a
                        // footer, and page 2 sets isLastPage.
                        if (currentPage < TOTAL_PAGES - 1) myLabsAdapter.addLoadingFooter();
                        else isLastPage = true;

                        rvMyLabs.clearOnScrollListeners();
                        rvMyLabs.addOnScrollListener(new PaginationScrollListener(layoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                isLoading = true;
                                currentPage += 1;

                                // load the next filtered page after a short delay
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getLabsWithFilter(currentPage, "next");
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
                    // Shows the server message and also passes it to Utility.isTokenExpired.
                    if (myLabResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(myLabResponse.getMessage());
                        Utility.isTokenExpired(getActivity(), myLabResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    messageUtil.showErrorToast("Unable to load labs");
                    // Same rollback of currentPage as getMyLabs, so a failed filtered page can be
                    // requested again.
                    if (myPage.equals("next")) {
                        isLoading = false;
                        currentPage -= 1;
                    }
                }
            });
        }
    }

    /**
     * Static and free of any view access, so it can refill the "pop_category" cache without a
     * fragment instance. It writes only a "success" response that has data, so an empty result
     * keeps the old cache.
     */
    public static void getPopularCategoriesOffline() {

        RetrofitClient.getInstance().getmRestClient().getPopularCategories(new Callback<PopularCategoryResponse>() {
            @Override
            public void success(PopularCategoryResponse popularCategoryResponse, Response response) {
                if (popularCategoryResponse.getStatus().equalsIgnoreCase("success")) {
                    if (popularCategoryResponse.getData().size() > 0) {

                        FastSave.getInstance().saveObjectsList("pop_category", popularCategoryResponse.getData());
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
     * Fetches one page and, if it has data, writes only that page's items to "my_lab_list". This
     * replaces the accumulated list that getMyLabs saves, so a later offline view shows just this
     * page.
     */
    public static void getMyLabsOffline(int page, final String myPage) {
        VLogger.infoLog("-->GetMyLabs<--");

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        RetrofitClient.getInstance().getmRestClient().getMyLabs(map, new Callback<MyLabResponse>() {
            @Override
            public void success(MyLabResponse myLabResponse, Response response) {
                if (myLabResponse.getStatus().equalsIgnoreCase("success")) {
                    if (myLabResponse.getData().size() > 0) {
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

        // Removes the refresh layout's children before the base class tears down the view.
        srlMyLab.removeAllViews();
        super.onDestroyView();
    }

}
