/*
 * Shows popular labs: a horizontal row of categories above a paged, searchable vertical list of
 * labs. The categories request runs first, and its callback, on success or on failure of the
 * request, loads the first lab page, either unfiltered or with the category and privacy filter
 * saved in FastSave. Each successful lab page is appended to the static labsArrayList. A scroll
 * listener then asks for the next page after a one-second delay. Broadcasts, swipe-to-refresh, a
 * category tap and the fragment becoming visible reset currentPage to zero and reload from the
 * first page; without a connection, cached categories and labs are read from FastSave instead.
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
import com.zaltefen.prepr.adapter.MyLabsAdapter;
import com.zaltefen.prepr.adapter.PopularLabsAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.selectCategory;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.LabsModule.PopularCategoryResponse;
import com.zaltefen.prepr.newmodel.LabsModule.PopularLabResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.PaginationScrollListener;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.facebook.FacebookSdk;

import io.intercom.android.sdk.Intercom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PopularLabsFragment extends BaseFragment implements View.OnClickListener, selectCategory {
    /**
     * Index of the first page, sent as the page query value; pages run from 0 up to TOTAL_PAGES -
     * 1 in the footer check.
     */
    private static final int PAGE_START = 0;
    /**
     * Static, so a single list is shared by every instance of this fragment and outlives it. It is
     * replaced by a new list on each first page and on offline load, and appended to on later
     * pages.
     */
    public static ArrayList<PopularLabResponse.Datum> labsArrayList = new ArrayList<>();
    View rootView;
    /**
     * Set only by createFragment.
     */
    private String txtTitle;
    private ImageView imgFilter;
    private ImageView imgSearch;
    private RecyclerView rvMyLabs, rvPoularCategory;
    private PopularLabsAdapter popularLabsAdapter;
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutMangerHorizontal;
    private MyLabsAdapter myLabsAdapter;
    EditText edtSearch;
    /**
     * Categories shown in the horizontal list; onClick passes the whole list to the filter screen
     * as a Serializable extra.
     */
    private List<PopularCategoryResponse.Datum> popularCategoryDatumList = new ArrayList<>();
    MessageUtil messageUtil;
    TextView txtNoLabs;
    /**
     * Query values for getLabsWithFilter, set before each first filtered page from FastSave, from
     * a filter broadcast or from a category tap. filterPrivacy is "public" or "private" when read
     * from FastSave and "public" after a category tap.
     */
    private String filterCategoryId = "";
    private String filterPrivacy = "";
    /**
     * Static flag set by the lab_refresh broadcast; setUserVisibleHint consumes it by reloading
     * page 0 and clearing it.
     */
    public static boolean isNeedToRefresh = false;
    /**
     * True from the moment the scroll listener asks for a page until that page succeeds or fails;
     * the PaginationScrollListener reads it through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Set once currentPage reaches the last page reported by the server, and cleared again on
     * every first page.
     */
    private boolean isLastPage = false;
    /**
     * Zero-based index of the last page asked for. The scroll listener moves it forward by one,
     * and a failed next page moves it back by one.
     */
    private int currentPage = PAGE_START;
    /**
     * Chooses between getPopularLabs and getLabsWithFilter on create and on refresh; read from
     * FastSave each time.
     */
    private boolean isPopularLabFilterSet = false;
    public static boolean isIsNeedToRefreshForFilter = false;

    /**
     * True while the search box holds three or more characters. The delayed page request in both
     * scroll listeners is skipped while it is true.
     */
    public static boolean isFromSearch=false;
    /**
     * Page count from the last successful response; compared with currentPage to add a footer or
     * mark the last page, and reported to the scroll listener.
     */
    private int TOTAL_PAGES;

    SwipeRefreshLayout srlAllLab;

    /**
     * Stores the title in a plain field, not in the fragment's arguments Bundle.
     */
    public static PopularLabsFragment createFragment(String text) {
        PopularLabsFragment pageFragment = new PopularLabsFragment();
        pageFragment.txtTitle = text;
        return pageFragment;
    }

    /**
     * Binds the views, sets up both RecyclerViews, the search box, the search button and
     * swipe-to-refresh, then returns the inflated layout. Lab loading is started indirectly
     * through getPopularCategories.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_popular_lab, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        rvMyLabs = (RecyclerView) rootView.findViewById(R.id.rvMyLabs);
        rvPoularCategory = (RecyclerView) rootView.findViewById(R.id.rvPoularCategory);
        imgFilter = (ImageView) rootView.findViewById(R.id.imgFilter);
        imgSearch = (ImageView) rootView.findViewById(R.id.imgSearch);
        txtNoLabs = (TextView) rootView.findViewById(R.id.txtNoLabs);
        edtSearch = (EditText) rootView.findViewById(R.id.edtSearch1);
        imgFilter.setOnClickListener(this);
        registerForContextMenu(imgFilter);
        rvMyLabs.setHasFixedSize(false);
        layoutManager =
                new LinearLayoutManager(getActivity());
        rvMyLabs.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rvMyLabs.setLayoutManager(layoutManager);
        messageUtil = new MessageUtil(getActivity());
        // Read before getPopularCategories, because that method's callbacks use this value to pick
        // filtered or unfiltered loading.
        isPopularLabFilterSet = FastSave.getInstance().getBoolean("is_popular_lab_filter_set");

        // Lab loading starts from the category callback, so labs arrive only after the categories
        // request returns. Offline, the cached labs are loaded at 158 instead.
        getPopularCategories();
        rvPoularCategory.setHasFixedSize(false);
        layoutMangerHorizontal =
                new LinearLayoutManager(getActivity());
        rvPoularCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // Filtering only happens once labs are loaded and an adapter exists. Both branches
                // pass the text to the adapter filter, and only isFromSearch differs. For example,
                // "ab" filters with isFromSearch false, "abc" filters with it true and stops
                // paging, and clearing the box filters with "".
                if (labsArrayList.size() > 0 && myLabsAdapter != null) {
                    if (edtSearch.getText().length() >= 3) {
                        isFromSearch=true;
                        myLabsAdapter.getFilter().filter(edtSearch.getText().toString());

                    } else {
                        isFromSearch=false;
                        myLabsAdapter.getFilter().filter(edtSearch.getText().toString());
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The keyboard search action filters at any text length and leaves isFromSearch as it is.
        // It returns true to consume only IME_ACTION_SEARCH; other actions return false and keep
        // their default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (myLabsAdapter != null) {
                        myLabsAdapter.getFilter().filter(edtSearch.getText().toString());
                    }

                    return true;
                }
                return false;
            }
        });
        // Offline, getPopularCategories has already shown cached categories and no lab request
        // starts, so the cached labs are shown here.
        if (!Utility.checkInternetConnection(getActivity())) {
            getOfflinePopularLabs();
        }
        // The button needs a connection and at least three characters; shorter text shows an
        // information toast and filters nothing.
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(getActivity())) {
                    if (labsArrayList.size() > 0 && myLabsAdapter != null) {
                        if (edtSearch.getText().length() >= 3) {
                            myLabsAdapter.getFilter().filter(edtSearch.getText().toString());
                        } else {
                            getMessageUtil().showInformationToast("Enter Sufficient Data");
                        }
                    }
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });

        srlAllLab = (SwipeRefreshLayout) rootView.findViewById(R.id.srlAllLab);
        srlAllLab.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        // Setting the text to "" runs the TextWatcher, which clears isFromSearch and filters with
        // empty text before the reload. The filter choice is read again from FastSave, so a filter
        // applied only through a broadcast or a category tap is not kept.
        srlAllLab.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utility.checkInternetConnection(getActivity())) {
                    isFromSearch=false;
                    edtSearch.setText("");
                    currentPage = PAGE_START;
                    isPopularLabFilterSet = FastSave.getInstance().getBoolean("is_popular_lab_filter_set");
                    if (!isPopularLabFilterSet)
                        getPopularLabs(PAGE_START, "first");
                    else {
                        filterCategoryId = FastSave.getInstance().getString("popular_lab_filter_category_id");
                        // The stored privacy boolean maps true to "public" and false to "private".
                        if (FastSave.getInstance().getBoolean("popular_lab_filter_privacy")) {
                            filterPrivacy = "public";
                        } else {
                            filterPrivacy = "private";
                        }
                        getLabsWithFilter(currentPage, "first");
                    }
                    // The spinner is stopped as soon as the request is sent, not when it returns;
                    // only the unfiltered path shows a progress dialog while loading.
                    srlAllLab.setRefreshing(false);
                } else {
                    srlAllLab.setRefreshing(false);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Only raises the flag; the actual reload waits until setUserVisibleHint reports the fragment
     * as visible.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;
        }
    };

    /**
     * Reloads at once from page 0. With the "with_filter" extra it reads the category from the
     * "categroy_id" extra, spelled that way, and the privacy from "privacy", then loads filtered.
     * Without that extra it loads unfiltered. A null intent is ignored.
     */
    private BroadcastReceiver mFilterRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                currentPage = PAGE_START;
                if (intent.getBooleanExtra("with_filter", false)) {
                    filterCategoryId = intent.getStringExtra("categroy_id");
                    filterPrivacy = intent.getStringExtra("privacy");
                    isIsNeedToRefreshForFilter = true;
                    getLabsWithFilter(PAGE_START, "first");
                } else {
                    isIsNeedToRefreshForFilter = true;
                    getPopularLabs(PAGE_START, "first");
                }
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Receivers are re-registered in onResume, replacing any earlier registration, and
        // unregistered in onDestroy, using the same instances.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFilterRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver,
                new IntentFilter("lab_refresh"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFilterRefreshReceiver,
                new IntentFilter("lab_filter_refresh"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFilterRefreshReceiver);
    }

    /**
     * Registered only on imgFilter. It opens PopularLabsActivity_ with the category list under the
     * "lab" extra, or shows a toast when offline.
     */
    @Override
    public void onClick(View v) {

        if (Utility.checkInternetConnection(getActivity())) {
            Intent i = new Intent(getActivity(), PopularLabsActivity_.class);
            i.putExtra("lab", (Serializable) popularCategoryDatumList);
            startActivity(i);
        } else {
            messageUtil.showToast("Please Turn on Internet to go to detail page.");
        }

    }

    /**
     * callPage "first" rebuilds the list and adapter from page; "next" appends page to the current
     * list. The method does nothing once the fragment has no activity, and offline it falls back
     * to the cached labs.
     */
    public void getPopularLabs(int page, String callPage) {
        VLogger.infoLog("-->GetPopularLabs<--");
        if (getActivity() != null) {
            if (Utility.checkInternetConnection(getActivity())) {
                getMessageUtil().showProgressDialog(getActivity());
                final Map<String, String> queryMap = new HashMap<>();
                queryMap.put("page", String.valueOf(page));
                RetrofitClient.getInstance().getmRestClient().getPopularLabs(queryMap, new Callback<PopularLabResponse>() {
                    @Override
                    public void success(final PopularLabResponse popularLabResponse, Response response) {
                        getMessageUtil().hideProgressDialog();
                        // For a next page, the loading footer added after the previous page is
                        // removed before new rows are appended. isLoading is cleared so the
                        // listener may ask again.
                        if (callPage.equals("next")) {
                            myLabsAdapter.removeLoadingFooter();
                            isLoading = false;
                        }
                        // A "fail" status hands the message to Utility.isTokenExpired. Any status
                        // other than fail or success only hides the dialog.
                        if (popularLabResponse.getStatus().equalsIgnoreCase("fail")) {
                            Utility.isTokenExpired(FacebookSdk.getApplicationContext(), popularLabResponse.getMessage());
                        } else if (popularLabResponse.getStatus().equalsIgnoreCase("success")) {
                            TOTAL_PAGES = popularLabResponse.getTotalPage();
                            if (callPage.equals("first")) {
                                // A new list is created, not cleared, and the new adapter below is
                                // built on it.
                                labsArrayList = new ArrayList<>();
                                isLastPage = false;
                            }
                            if (popularLabResponse.getData().size() > 0) {
                                labsArrayList.addAll(popularLabResponse.getData());
                                txtNoLabs.setVisibility(View.GONE);
                            } else {
                                // An empty first page shows the no-labs text; an empty later page
                                // keeps it hidden.
                                if (callPage.equals("first")) {
                                    txtNoLabs.setVisibility(View.VISIBLE);
                                } else {
                                    txtNoLabs.setVisibility(View.GONE);
                                }

                            }

                            if (callPage.equals("first")) {
                                // The list is saved under pop_lab_list only on a first page;
                                // getOfflinePopularLabs reads it back from that key.
                                FastSave.getInstance().saveObjectsList("pop_lab_list", labsArrayList);
                                myLabsAdapter = new MyLabsAdapter(getActivity(), labsArrayList);
                                rvMyLabs.setAdapter(myLabsAdapter);
                            }

                            // Example with TOTAL_PAGES = 3: pages 0 and 1 each add a loading
                            // footer, and once currentPage reaches 2 isLastPage is set and paging
                            // stops.
                            if (currentPage < TOTAL_PAGES - 1) {
                                myLabsAdapter.addLoadingFooter();
                            } else {
                                isLastPage = true;
                            }

                            // The listener is replaced after every page so only one is attached at
                            // a time; it works off the vertical layoutManager.
                            rvMyLabs.clearOnScrollListeners();
                            rvMyLabs.addOnScrollListener(new PaginationScrollListener(layoutManager) {
                                @Override
                                protected void loadMoreItems() {
                                    // isLoading and currentPage change before the delay, so the
                                    // listener sees a load in progress during that second. For
                                    // example, currentPage 0 becomes 1, and getPopularLabs(1,
                                    // "next") runs unless a search is active.
                                    isLoading = true;
                                    currentPage += 1;
                                    // load the next page after a short delay
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(!isFromSearch) {
                                                getPopularLabs(currentPage, "next");
                                            }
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
                        // On failure the dialog is hidden, and a failed next page can be asked
                        // for again.
                        Log.d("TAG", "failure: " + error.getLocalizedMessage());
                        getMessageUtil().hideProgressDialog();
                        if (callPage.equals("next")) {
                            isLoading = false;
                            currentPage -= 1;
                        }

                    }
                });
            } else {
                getOfflinePopularLabs();

            }
        }

    }


    /**
     * Replaces the static list with the one cached under pop_lab_list and builds a fresh adapter
     * on it.
     */
    public void getOfflinePopularLabs() {
        labsArrayList = (ArrayList<PopularLabResponse.Datum>) FastSave.getInstance().getObjectsList("pop_lab_list", PopularLabResponse.Datum.class);
        myLabsAdapter = new MyLabsAdapter(getActivity(), labsArrayList);
        rvMyLabs.setAdapter(myLabsAdapter);
    }

    /**
     * Online, a successful response with data replaces the category list and adapter, while an
     * empty one keeps the previous categories. In both cases the first lab page is loaded next.
     * Offline, the cached categories are shown and no lab request starts here.
     */
    public void getPopularCategories() {
        VLogger.infoLog("-->GetMyLabs<--");
        if (Utility.checkInternetConnection(getActivity())) {
            RetrofitClient.getInstance().getmRestClient().getPopularCategories(new Callback<PopularCategoryResponse>() {
                @Override
                public void success(final PopularCategoryResponse popularCategoryResponse, Response response) {
                    // On a fail status only an error toast is shown, and no lab load is started
                    // from this callback.
                    if (popularCategoryResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(popularCategoryResponse.getMessage());
                    } else if (popularCategoryResponse.getStatus().equalsIgnoreCase("success")) {
                        if (popularCategoryResponse.getData().size() > 0) {
                            popularCategoryDatumList = popularCategoryResponse.getData();

                            popularLabsAdapter = new PopularLabsAdapter(getActivity(), popularCategoryDatumList, PopularLabsFragment.this);
                            rvPoularCategory.setAdapter(popularLabsAdapter);
                        }

                        if (!isPopularLabFilterSet)
                            getPopularLabs(PAGE_START, "first");
                        else {
                            filterCategoryId = FastSave.getInstance().getString("popular_lab_filter_category_id");
                            if (FastSave.getInstance().getBoolean("popular_lab_filter_privacy")) {
                                filterPrivacy = "public";
                            } else {
                                filterPrivacy = "private";
                            }
                            getLabsWithFilter(currentPage, "first");
                        }
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // Labs are still loaded when the categories cannot be fetched.
                    currentPage = PAGE_START;
                    if (!isPopularLabFilterSet)
                        getPopularLabs(PAGE_START, "first");
                    else {
                        filterCategoryId = FastSave.getInstance().getString("popular_lab_filter_category_id");
                        if (FastSave.getInstance().getBoolean("popular_lab_filter_privacy")) {
                            filterPrivacy = "public";
                        } else {
                            filterPrivacy = "private";
                        }
                        getLabsWithFilter(currentPage, "first");
                    }
                }
            });
        } else {
            getOfflinePopularCategory();
        }
    }

    /**
     * When the fragment becomes visible after a lab_refresh broadcast, it reloads the unfiltered
     * first page, whatever filter is saved, then clears the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isNeedToRefresh) {
            currentPage = PAGE_START;
            getPopularLabs(PAGE_START, "first");
            isNeedToRefresh = false;
        }
    }

    /**
     * Reads categories cached under pop_category and builds a new adapter on them; this class does
     * not write that key.
     */
    public void getOfflinePopularCategory() {
        popularCategoryDatumList = FastSave.getInstance().getObjectsList("pop_category", PopularCategoryResponse.Datum.class);
        popularLabsAdapter = new PopularLabsAdapter(getActivity(), popularCategoryDatumList, PopularLabsFragment.this);
        rvPoularCategory.setAdapter(popularLabsAdapter);
    }

    /**
     * The page query value is taken from currentPage, so currentPage must hold the wanted page
     * when this is called. Offline, nothing is requested and the list stays as it is. Unlike
     * getPopularLabs, no progress dialog is shown.
     */
    public void getLabsWithFilter(final int page, final String callPage) {
        VLogger.infoLog("-->GetPopularLabsForFiter<--");
        if (Utility.checkInternetConnection(getActivity())) {


            final Map<String, String> queryMap = new HashMap<>();
            // The value is taken from currentPage, so with currentPage 2 the request asks for page
            // 2 whatever page argument was passed.
            queryMap.put("page", String.valueOf(currentPage));
            queryMap.put("privacy", filterPrivacy);
            queryMap.put("category", filterCategoryId);

            RetrofitClient.getInstance().getmRestClient().getPopularLabs(queryMap, new Callback<PopularLabResponse>() {
                @Override
                public void success(final PopularLabResponse popularLabResponse, Response response) {

                    if (callPage.equals("next")) {
                        myLabsAdapter.removeLoadingFooter();
                        isLoading = false;
                    }

                    if (popularLabResponse.getStatus().equalsIgnoreCase("fail")) {
                        Utility.isTokenExpired(FacebookSdk.getApplicationContext(), popularLabResponse.getMessage());
                    } else if (popularLabResponse.getStatus().equalsIgnoreCase("success")) {
                        TOTAL_PAGES = popularLabResponse.getTotalPage();
                        if (callPage.equals("first")) {
                            labsArrayList = new ArrayList<>();
                            isLastPage = false;
                        }

                        // Unlike the unfiltered path, the no-labs text is left as it is and the
                        // first page is not cached.
                        if (popularLabResponse.getData().size() > 0) {
                            labsArrayList.addAll(popularLabResponse.getData());
                        }
                        // Only a first page makes a new adapter; later pages rely on the existing
                        // adapter holding the same list that was just appended to.
                        if (callPage.equals("first")) {
                            myLabsAdapter = new MyLabsAdapter(getActivity(), labsArrayList);
                            rvMyLabs.setAdapter(myLabsAdapter);
                        }

                        if (currentPage < TOTAL_PAGES - 1) {
                            myLabsAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }

                        rvMyLabs.clearOnScrollListeners();
                        rvMyLabs.addOnScrollListener(new PaginationScrollListener(layoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                isLoading = true;
                                currentPage += 1;
                                // load the next page after a short delay
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!isFromSearch) {
                                            getLabsWithFilter(currentPage, "next");
                                        }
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
                    // A failed next page clears isLoading and steps currentPage back, so scrolling
                    // can ask for that page again. A failed first page changes nothing.
                    if (callPage.equals("next")) {
                        isLoading = false;
                        currentPage -= 1;
                    }
                }
            });
        }

    }

    /**
     * Called by PopularLabsAdapter when a category is tapped. It filters by that category with
     * privacy "public" and starts again from page 0. The choice is not written to FastSave, so a
     * later refresh uses the stored filter.
     */
    @Override
    public void selectCategroy(Long id) {
        filterCategoryId = String.valueOf(id);
        filterPrivacy = "public";

        isFromSearch=false;
        currentPage = PAGE_START;
        getLabsWithFilter(PAGE_START, "first");
    }

    /**
     * Static and free of any view, so it can run without a fragment instance. It fetches one
     * unfiltered page and, on success, saves that page's data under pop_lab_list for
     * getOfflinePopularLabs; failures are ignored.
     */
    public static void getPopularLabsOffline(int page, String callPage) {
        VLogger.infoLog("-->GetPopularLabs<--");
        final Map<String, String> queryMap = new HashMap<>();
        queryMap.put("page", String.valueOf(page));
        RetrofitClient.getInstance().getmRestClient().getPopularLabs(queryMap, new Callback<PopularLabResponse>() {
            @Override
            public void success(final PopularLabResponse popularLabResponse, Response response) {
                // Only a success status writes to the cache; a fail status leaves the earlier
                // cache in place.
                if (popularLabResponse.getStatus().equalsIgnoreCase("success")) {
                    FastSave.getInstance().saveObjectsList("pop_lab_list", popularLabResponse.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
    /**
     * Removes the swipe layout's child views before the fragment's view is torn down.
     */
    @Override
    public void onDestroyView() {
        srlAllLab.removeAllViews();
        super.onDestroyView();
    }
}
