/*
 * Shows the labs listing of the explore screen: a paged RecyclerView filled either by the explore
 * feed (getAllLAbExplore with slug "labs") or by a keyword search narrowed by category,
 * sub-category and location (getGlobalSerch), with a filter panel toggled against the list. Both
 * listings share currentPage, isLoading, isLastPage and TOTAL_PAGES, and each "success" response
 * installs a fresh PaginationScrollListener that raises currentPage and asks for the next page
 * after a delay. Filter choices are stored in FastSave under lab_* keys plus the
 * is_explore_lab_filter_set flag; setDefaultFilter writes them from the views and getFilter reads
 * them back, so onCreateView calls the first before the second. Location text goes through place
 * autocomplete and then a geocoder lookup on a background thread that fills lab_lat and lab_long.
 * Without a connection the feed shows the last cached list instead.
 */
package com.zaltefen.prepr.fragment.Explore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.AllExploreLabAdapter;
import com.zaltefen.prepr.adapter.AutoCompleteAdapter;
import com.zaltefen.prepr.adapter.SearchFilterAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.CommonModule.CommonProjectData;
import com.zaltefen.prepr.newmodel.CommonModule.GetFilterResponse;
import com.zaltefen.prepr.newmodel.ExplorerModule.AllExplorerResponse;
import com.zaltefen.prepr.newmodel.LocationModule.PlaceLocationResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.PaginationScrollListener;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.google.android.gms.maps.model.LatLng;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;

/**
 * Acts as the adapter listener, the dialog selection callback and the search field's editor
 * listener; onSelected and onItemClick have empty bodies, so tapping a lab row or an adapter view
 * item does nothing here.
 */
public class LabsFragment extends BaseFragment implements AllExploreLabAdapter.ExploreAdapterListener, SelectProjectData, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    View rootView;
    private RecyclerView rvLabExplore;
    SwipeRefreshLayout srlExlore;
    private AllExploreLabAdapter allExploreAdapter;
    private String title;
    private static final int PAGE_START = 0;
    /**
     * Page count from the last successful response of either listing, so the feed and the search
     * overwrite each other's value.
     */
    private int TOTAL_PAGES;
    private ArrayList<AllExplorerResponse.Data> tmpMembrs;
    /**
     * Feed items gathered across pages; kept apart from datumArrayList so clearing the search text
     * can show the feed again without a request.
     */
    private List<AllExplorerResponse.Data> allexploreList = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Set by loadMoreItems and cleared when a "next" response or failure arrives; the scroll
     * listener reads it to avoid asking for a page twice.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int currentPage = PAGE_START;
    private ImageView imgFilter;
    private ImageView imgSearch;
    private EditText edtSearch;
    LinearLayout layFilter;
    RelativeLayout rlList;
    RelativeLayout rlFilter;
    private RelativeLayout rlLabFilter;
    private RelativeLayout rlChallengeFilter;
    private RelativeLayout rlProfileFilter;
    private RelativeLayout rlProjectFilter;
    private TextView txtCategory;
    private TextView txtSubCategoryData;
    TextView txtApplyFilter;
    private TextView txtResetFilter;
    AutoCompleteTextView edtLocation;
    private ArrayList<PlaceLocationResponse.Prediction> predictionArrayList;
    private AutoCompleteAdapter adapter;
    private ArrayList<GetFilterResponse.Data.Category> categoryArrayList = new ArrayList<>();
    private ArrayList<GetFilterResponse.Data.SubCategory> subCategoryArrayList = new ArrayList<>();
    private Dialog projectDataDialog;
    private LinearLayoutManager linearLayoutManager;
    /**
     * "0" means no category chosen; getGlobalSerch leaves out category_id and sub_category_id
     * while these hold "0".
     */
    String category = "0";
    String subCategory = "0";
    boolean isLabFilterSet = false;
    /**
     * Coordinates of lab_address, set only once a geocoder lookup returns; they stay 0.0 until
     * then or after reset.
     */
    Double lab_lat = 0.0;
    Double lab_long = 0.0;
    private String lab_address = "";
    /**
     * Search results across pages, rebuilt on each "first" search call.
     */
    ArrayList<AllExplorerResponse.Data> datumArrayList;

    /**
     * Builds an instance with its title set straight on the field.
     */
    public static LabsFragment createFragment(String title) {
        LabsFragment labsFragment = new LabsFragment();
        labsFragment.title = title;
        return labsFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    //Lab EXPLORE LISTING
    public void getAllLAbExplore(int page, String callPage) {
        // Only building the request and the offline fallback run inside this try; the Retrofit
        // callbacks run later, so exceptions thrown in them are not caught here.
        try {

            if (Utility.checkInternetConnection(getActivity())) {
                VLogger.infoLog("-->GET ALL LAB EXPLORE<--");
                Map<String, String> map = new HashMap<>();
                map.put("slug", "labs");
                map.put("page", String.valueOf(page));
                // Coordinates are read as the strings stored in FastSave and sent unchanged with
                // the page number.
                map.put("latitute", fastSave.getString("lattitude"));
                map.put("longitude", fastSave.getString("longitude"));
                RetrofitClient.getInstance().getmRestClient().getAllExplore(map, new Callback<AllExplorerResponse>() {
                    @Override
                    public void success(AllExplorerResponse explorerResponse, Response response) {

                        //remove progress bar when next page loading
                        if (callPage.equals("next")) {
                            // The footer added by the previous response is removed before anything
                            // else, even when the status turns out to be "fail".
                            allExploreAdapter.removeLoadingFooter();
                            isLoading = false;
                        }

                        // Statuses other than "fail" and "success" change nothing except the
                        // footer handling above.
                        if (explorerResponse.getStatus().equalsIgnoreCase("fail")) {
                            getMessageUtil().showErrorToast("Please logout and login again.");

                        } else if (explorerResponse.getStatus().equalsIgnoreCase("success")) {
                            TOTAL_PAGES = explorerResponse.getPage();
                            //for first page
                            if (callPage.equals("first")) {
                                // A "first" call drops earlier items so a refresh or reset does
                                // not append onto the old list.
                                allexploreList = new ArrayList<>();
                            }
                            allexploreList.addAll(explorerResponse.getData());
                            // The whole accumulated list, every page loaded so far, is cached for
                            // the offline branch below.
                            FastSave.getInstance().saveObjectsList("labsExplorerList", allexploreList);

                            //Setting recyclerview adapter with list data
                            if (callPage.equals("first")) {
                                // A new adapter and layout manager are built only for the first
                                // page; later pages add to allexploreList, and the listener below
                                // needs linearLayoutManager to already be set.
                                allExploreAdapter = new AllExploreLabAdapter(getActivity(), allexploreList, LabsFragment.this);
                                rvLabExplore.setHasFixedSize(false);
                                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rvLabExplore.setLayoutManager(linearLayoutManager);
                                rvLabExplore.setItemAnimator(new DefaultItemAnimator());
                                rvLabExplore.setAdapter(allExploreAdapter);
                            }


                            //pagination
                            if (currentPage < TOTAL_PAGES - 1) {
                                // With TOTAL_PAGES 3, the responses for pages 0 and 1 each add a
                                // footer. Only the response that arrives while currentPage is 2
                                // sets isLastPage.
                                allExploreAdapter.addLoadingFooter();
                            } else {
                                // Once set, isLastPage stays true until a refresh, reset or new
                                // search puts it back to false.
                                isLastPage = true;
                            }

                            //pagination adding scroll listener for load next page list
                            rvLabExplore.clearOnScrollListeners();
                            // clearOnScrollListeners just before keeps a single pagination
                            // listener on the list; without it every loaded page would add another
                            // and one scroll could start several loads.
                            rvLabExplore.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                                @Override
                                protected void loadMoreItems() {
                                    isLoading = true;
                                    // currentPage is raised before the request is made, so the
                                    // response handler compares the new value against TOTAL_PAGES
                                    // - 1.
                                    currentPage = currentPage + 1;

                                    // load the next page after a short delay
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reads currentPage when the delayed task runs, which
                                            // is the value set just above unless another change
                                            // came in during the delay.
                                            getAllLAbExplore(currentPage, "next");
                                        }
                                    }, 1000);
                                }

                                @Override
                                public int getTotalPageCount() {
                                    return TOTAL_PAGES;
                                }

                                @Override
                                public boolean isLastPage() {
                                    // These getters read the fragment fields live, so a later
                                    // response that sets isLastPage or TOTAL_PAGES is seen by this
                                    // listener at once.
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
                    public void failure(RetrofitError retrofitError) {
                        // Failures on the first page are ignored silently; only "next" requests
                        // roll back state and show the error.
                        if (callPage.equals("next")) {
                            isLoading = false;
                            // Undoes the increment made in loadMoreItems so the next scroll asks
                            // for the same page again, e.g. currentPage goes 1 to 2, the request
                            // fails, it returns to 1 and the retry requests 2.
                            currentPage = currentPage - 1;
                            getMessageUtil().showErrorToast(retrofitError.getMessage());
                        }
                    }
                });

            } else {
                VLogger.infoLog("-->GET ALL EXPLORE_CHALLENGE-OFFLINE<--");
                tmpMembrs = new ArrayList<>();
                // Reads the list saved after the last successful feed response; null when nothing
                // was cached yet.
                tmpMembrs = (ArrayList<AllExplorerResponse.Data>) FastSave.getInstance().getObjectsList("labsExplorerList", AllExplorerResponse.Data.class);

                if (tmpMembrs != null) {

                    // Cached items replace whatever allexploreList held before.
                    allexploreList = new ArrayList<>(tmpMembrs);

                    allExploreAdapter = new AllExploreLabAdapter(getActivity(), allexploreList, LabsFragment.this);
                    rvLabExplore.setHasFixedSize(false);
                    linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    rvLabExplore.setLayoutManager(linearLayoutManager);
                    rvLabExplore.setItemAnimator(new DefaultItemAnimator());
                    rvLabExplore.setAdapter(allExploreAdapter);

                } else {
                    // messageUtil is assigned in onCreateView, which calls this method only after
                    // that assignment.
                    messageUtil.showMessageDialog("Enable Data Connection.");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelected(AllExplorerResponse.Data item) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    //Category Sub Category Listing
    public void getCategorySubCAtegoryListing() {
        // Loads the category and sub-category choices used by the filter dialog; with no
        // connection it does nothing and the lists keep their old contents.
        VLogger.infoLog("-->GET DATA<--");
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            RetrofitClient.getInstance().getmRestClient().getFilterData(new Callback<GetFilterResponse>() {
                @Override
                public void success(GetFilterResponse getFilterResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (getFilterResponse.getStatus().equalsIgnoreCase("success")) {
                        // The response lists replace the fields that showDialogData later hands to
                        // SearchFilterAdapter, so the dialog shows whatever arrived last.
                        categoryArrayList = (ArrayList<GetFilterResponse.Data.Category>) getFilterResponse.getData().getCategory();
                        subCategoryArrayList = (ArrayList<GetFilterResponse.Data.SubCategory>) getFilterResponse.getData().getSubCategory();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // Shows the error and leaves the earlier category lists in place.
                    messageUtil.showMessageDialog(error.getMessage());

                }
            });
        }
    }


    //Showing filter for DIalog
    public void showDialogData(final String filterType) {

        // A new dialog is built on every call and stored in projectDataDialog, which
        // selectProjectData dismisses when a choice comes back.
        projectDataDialog = new Dialog(getActivity());
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView txtTitle = (TextView) projectDataDialog.findViewById(R.id.txtTitle);
        RecyclerView rvPRojectData = (RecyclerView) projectDataDialog.findViewById(R.id.rvPRojectData);

        // The project lists passed in are empty; only the category lists and filterType decide
        // what the dialog shows, and picks return through selectProjectData.
        rvPRojectData.setAdapter(new SearchFilterAdapter(getActivity(), new ArrayList<CommonProjectData.Data.ProjectStage>(), new ArrayList<CommonProjectData.Data.ProjectStatus>(), new ArrayList<CommonProjectData.Data.ProjectType>(), new ArrayList<CommonProjectData.Data.ProjectIndustry>(), new ArrayList<CommonProjectData.Data.ProjectVertical>(), filterType, LabsFragment.this, categoryArrayList, subCategoryArrayList));
        // e.g. filterType "Category" gives the title "Select Category".
        txtTitle.setText("Select " + filterType);
        projectDataDialog.show();
        ImageView imgCancle = (ImageView) projectDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });
    }

    //Dialog Selection
    @Override
    public void selectProjectData(String filterType, String id, String name) {
        // The chosen id is only stored here; it takes effect when Apply runs a search or
        // setDefaultFilter saves it.
        projectDataDialog.dismiss();
        // Only "Category" and "SubCategory" are handled; any other filterType just closes the
        // dialog.
        switch (filterType) {
            case "Category": {
                category = id;
                txtCategory.setText(name);
            }
            break;

            case "SubCategory": {
                subCategory = id;
                txtSubCategoryData.setText(name);
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before getAllLAbExplore and the other calls below, which use messageUtil.
        messageUtil = getMessageUtil();
        rootView = inflater.inflate(R.layout.labs_explore_fragment, container, false);

        // Makes the Intercom launcher visible whenever this view is created.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);


        Utility.hideKeyboard(getActivity());
        rvLabExplore = (RecyclerView) rootView.findViewById(R.id.rvLabExplore);
        imgFilter = (ImageView) rootView.findViewById(R.id.imgFilter);
        edtSearch = (EditText) rootView.findViewById(R.id.edtSearch);
        imgSearch = (ImageView) rootView.findViewById(R.id.imgSearch);
        layFilter = (LinearLayout) rootView.findViewById(R.id.layFilter);
        rlList = (RelativeLayout) rootView.findViewById(R.id.rlList);
        rlFilter = (RelativeLayout) rootView.findViewById(R.id.rlFilter);
        layFilter.setVisibility(View.GONE);
        rlLabFilter = (RelativeLayout) rootView.findViewById(R.id.rlLabFilter);
        rlChallengeFilter = (RelativeLayout) rootView.findViewById(R.id.rlChallengeFilter);
        rlProfileFilter = (RelativeLayout) rootView.findViewById(R.id.rlProfileFilter);
        rlProjectFilter = (RelativeLayout) rootView.findViewById(R.id.rlProjectFilter);
        txtApplyFilter = (TextView) rootView.findViewById(R.id.txtApplyFilter);
        txtResetFilter = (TextView) rootView.findViewById(R.id.txtResetFilter);
        edtLocation = (AutoCompleteTextView) rootView.findViewById(R.id.edtLocation);
        txtCategory = (TextView) rootView.findViewById(R.id.txtCategory);
        txtSubCategoryData = (TextView) rootView.findViewById(R.id.txtSubCategoryData);
        rlChallengeFilter.setVisibility(View.GONE);
        rlLabFilter.setVisibility(View.VISIBLE);
        rlProfileFilter.setVisibility(View.GONE);
        rlProjectFilter.setVisibility(View.GONE);
        // Suggestions appear from 3 typed characters; the touch listener puts the threshold back
        // to 3 after an address pick has raised it to 1000.
        edtLocation.setThreshold(3);
        edtLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                edtLocation.setThreshold(3);
                return false;
            }
        });
        edtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Requests start at 4 characters, e.g. "Tor" sends nothing and "Toro" asks for
                // places.
                if (editable.length() > 3) {
                    getPlacesSelection(editable.toString(), 1);

                }
            }


        });
        // Picking a suggestion stores its description in lab_address and starts the geocoder
        // lookup.
        edtLocation.setOnItemClickListener(mAutocompleteAddressClickListener);

        fastSave = FastSave.getInstance();
        // False on first use, in which case the values shown by the layout are saved as the
        // default filter.
        isLabFilterSet = fastSave.getBoolean("is_explore_lab_filter_set");
        if (!isLabFilterSet)
            setDefaultFilter();

        // Runs after setDefaultFilter so the keys it reads already hold values; it also starts
        // geocoding any saved location.
        getFilter();
        txtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogData("Category");
            }
        });
        txtSubCategoryData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogData("SubCategory");
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Runs a search from page 0 with the typed keyword and the current filter values.
                loadGlobleFirstPage();

            }
        });


        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Acts only when the text becomes empty; typing alone starts no search.
                if (edtSearch.getText().length() == 0) {
                    if (!isLabFilterSet) {
                        rlList.setVisibility(View.VISIBLE);
                        rlFilter.setVisibility(View.GONE);

                        // Shows the feed items kept in allexploreList again without a network
                        // call.
                        allExploreAdapter = new AllExploreLabAdapter(getActivity(), allexploreList, LabsFragment.this);
                        rvLabExplore.setHasFixedSize(false);
                        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        rvLabExplore.setLayoutManager(linearLayoutManager);
                        rvLabExplore.setItemAnimator(new DefaultItemAnimator());
                        rvLabExplore.setAdapter(allExploreAdapter);
                    } else {
                        // With a saved filter, the search is run again from the first page so
                        // filtered results stay on screen.
                        loadGlobleFirstPage();
                    }
                }


            }
        });
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlFilter.setVisibility(View.VISIBLE);
                rlList.setVisibility(View.GONE);
                // Fetches the categories when none are loaded yet; otherwise the lists are
                // replaced by AllFragment's static lists.
                if (categoryArrayList.size() == 0) {
                    getCategorySubCAtegoryListing();
                } else {
                    categoryArrayList = AllFragment.categoryArrayList;
                    subCategoryArrayList = AllFragment.subCategoryArrayList;
                }
                Utility.hideKeyboard(getActivity());
            }
        });
        txtApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlFilter.setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
                // The search uses the values chosen in the panel before they are saved below.
                loadGlobleFirstPage();
                isLabFilterSet = true;
                fastSave.saveBoolean("is_explore_lab_filter_set", true);
                // Saves the applied choices, then getFilter reads them back and geocodes the saved
                // location again.
                setDefaultFilter();
                getFilter();
            }
        });
        txtResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns every filter value to its "none" state before reloading the feed and
                // saving these values as the default.
                category = "0";
                subCategory = "0";
                lab_address = "";
                lab_lat = lab_long = 0.0;
                txtCategory.setText("Any");
                txtSubCategoryData.setText("Any");
                edtLocation.setText("");

                rlList.setVisibility(View.VISIBLE);
                rlFilter.setVisibility(View.GONE);
                currentPage = PAGE_START;
                isLastPage = false;
                // Reset goes back to the unfiltered feed, not to a search.
                getAllLAbExplore(PAGE_START, "first");
                isLabFilterSet = false;
                fastSave.saveBoolean("is_explore_lab_filter_set", false);
                setDefaultFilter();

            }
        });
        getAllLAbExplore(PAGE_START, "first");
        srlExlore = (SwipeRefreshLayout) rootView.findViewById(R.id.srlExplore);
        // Only the colour of the refresh spinner is set here.
        srlExlore.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlExlore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the search text fires the search watcher above; with a filter set, that
                // watcher reruns the filtered search, and this method does not reload the feed
                // itself.
                edtSearch.setText("");
                currentPage = PAGE_START;
                isLastPage = false;
                if (!isLabFilterSet)
                    getAllLAbExplore(PAGE_START, "first");
                // The spinner is hidden at once; the request it started keeps running.
                srlExlore.setRefreshing(false);
            }
        });


        // The search key on the keyboard goes to onEditorAction.
        edtSearch.setOnEditorActionListener(this);
        return rootView;
    }

    /**
     * Saves the labels shown, the chosen ids and the location text, so getFilter can restore the
     * panel as the user last left it.
     */
    public void setDefaultFilter() {
        fastSave.saveString("lab_category", txtCategory.getText().toString());
        fastSave.saveString("lab_category_id", category);

        fastSave.saveString("lab_sub_category", txtSubCategoryData.getText().toString());
        fastSave.saveString("lab_sub_category_id", subCategory);
        fastSave.saveString("lab_location", edtLocation.getText().toString());

    }

    /**
     * Restores the panel from FastSave; the coordinates come later from a background lookup, not
     * from storage.
     */
    public void getFilter() {
        txtCategory.setText(fastSave.getString("lab_category"));
        category = fastSave.getString("lab_category_id");
        txtSubCategoryData.setText(fastSave.getString("lab_sub_category"));
        subCategory = fastSave.getString("lab_sub_category_id");
        lab_address = fastSave.getString("lab_location");
        // A missing key leads to the empty address below; an empty stored address is still passed
        // to the lookup.
        if (lab_address != null) {
            final String savedAddress = lab_address;
            // The geocoder blocks on network I/O, so the lookup runs off the main thread and the
            // result is applied on it, unless another address was chosen meanwhile.
            new Thread(new Runnable() {
                public void run() {
                    final LatLng latLng = Utility.getLocationFromAddress(getActivity(), savedAddress);
                    rvLabExplore.post(new Runnable() {
                        @Override
                        public void run() {
                            // Ignores the result when lab_address was changed, for example by a
                            // new pick, while the lookup ran.
                            if (!savedAddress.equals(lab_address)) {
                                return;
                            }
                            if (latLng != null) {
                                lab_lat = latLng.latitude;

                                lab_long = latLng.longitude;
                            } else {
                                // An address the geocoder cannot resolve is cleared so a search
                                // never sends a location without coordinates.
                                lab_address = "";
                                edtLocation.setText("");
                            }
                        }
                    });
                }
            }).start();
        } else {
            lab_address = "";
        }
        // Setting the text fires the location watcher; getPlacesSelection then keeps the dropdown
        // closed because the text matches lab_address.
        edtLocation.setText(lab_address);
    }

    /**
     * Starts the search over from page 0 and allows paging again.
     */
    private void loadGlobleFirstPage() {
        currentPage = PAGE_START;
        isLastPage = false;
        getGlobalSerch(currentPage, "first");
    }

    /**
     * Used by the search scroll listener after it has raised currentPage.
     */
    private void loadGlobleNextPage() {
        getGlobalSerch(currentPage, "next");
    }

    /**
     * Builds the search request from the keyword, the category ids and an optional location, then
     * pages through results the same way as the feed; with no connection it does nothing.
     */
    public void getGlobalSerch(int page, final String call_for_page) {
        VLogger.infoLog("-->Search<--");
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            Map<String, String> param = new HashMap<>();
            param.put("page", String.valueOf(page));
            param.put("type", "lab");
            param.put("keyword", edtSearch.getText().toString().trim());
            if (!category.equals("0"))
                param.put("category_id", category);
            if (!subCategory.equals("0"))
                param.put("sub_category_id", subCategory);
            // Location is sent only when the field still shows the chosen address; text typed
            // after a pick drops the location, coordinates included.
            if (lab_address.length() > 0 && lab_address.equals(edtLocation.getText().toString())) {
                param.put("location", lab_address);
                // Sent as Double.toString text, e.g. 43.65 becomes "43.65".
                param.put("latitude", lab_lat.toString());
                param.put("longitude", lab_long.toString());
            }

            RetrofitClient.getInstance().getmRestClient().getGlobalSearch(param, new Callback<AllExplorerResponse>() {
                @Override
                public void success(AllExplorerResponse allChallengeResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (call_for_page.equals("next")) {
                        allExploreAdapter.removeLoadingFooter();
                        isLoading = false;
                    }
                    if (allChallengeResponse.getStatus().equals("success")) {
                        TOTAL_PAGES = allChallengeResponse.getPage();
                        if (call_for_page.equals("first")) {
                            datumArrayList = new ArrayList<>();
                        }
                        // An empty page adds nothing; on a "first" call the old adapter is then
                        // left in place, but the list is hidden below.
                        if (allChallengeResponse.getData().size() > 0) {
                            datumArrayList.addAll(allChallengeResponse.getData());
                            if (call_for_page.equals("first")) {
                                rlList.setVisibility(View.VISIBLE);
                                allExploreAdapter = new AllExploreLabAdapter(getActivity(), datumArrayList, LabsFragment.this);
                                rvLabExplore.setHasFixedSize(false);
                                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rvLabExplore.setLayoutManager(linearLayoutManager);
                                rvLabExplore.setItemAnimator(new DefaultItemAnimator());
                                rvLabExplore.setAdapter(allExploreAdapter);
                            }
                        }

                        // Only true when the first page came back empty, since later pages add to
                        // a list that already has items.
                        if (datumArrayList.size() == 0) {
                            messageUtil.showSuccessToast("No Data Found");
                            rlList.setVisibility(View.GONE);

                        }

                        //pagination setup
                        if (currentPage < TOTAL_PAGES - 1) {
                            // Same page rule as the feed: the footer is added while currentPage is
                            // below TOTAL_PAGES - 1.
                            allExploreAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }

                        //adding scroll listener for loading the next search page
                        rvLabExplore.clearOnScrollListeners();
                        // Replaces any feed listener too, so after a search the scroll paging
                        // calls the search endpoint.
                        rvLabExplore.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                isLoading = true;
                                currentPage = currentPage + 1;

                                // load the next page after a short delay
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadGlobleNextPage();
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


                    } else if (allChallengeResponse.getStatus().equalsIgnoreCase("fail")) {
                        getMessageUtil().showErrorToast("Please logout and login again.");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    if (call_for_page.equals("next")) {
                        isLoading = false;
                        currentPage = currentPage - 1;
                    }
                    // Shown for both first and next page failures, unlike the feed, which stays
                    // quiet on a first-page failure.
                    messageUtil.showMessageDialog(error.getLocalizedMessage());

                }

            });
        }
    }

    /**
     * Handles a tap on a place suggestion: fills the field, records lab_address and geocodes it
     * off the main thread.
     */
    private AdapterView.OnItemClickListener mAutocompleteAddressClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
            Utility.hideKeyboard(getActivity());
            // high threshold keeps the dropdown closed while the chosen address is set
            edtLocation.setThreshold(1000);
            // This setText fires the location watcher before lab_address is updated on the next
            // line; the places response arrives later, so its check sees the new lab_address and
            // keeps the dropdown closed.
            edtLocation.setText(predictionArrayList.get(position).getDescription());
            lab_address = predictionArrayList.get(position).getDescription();
            edtLocation.requestFocus();
            edtLocation.dismissDropDown();
            // Touching the field again brings the threshold back to 3 so suggestions can show once
            // more.
            edtLocation.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    edtLocation.setThreshold(3);
                    return false;
                }
            });
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The returned LatLng is not used here; getLocationFromAddress sets lab_lat
                    // and lab_long itself through the UI thread.
                    getLocationFromAddress(getActivity(), predictionArrayList.get(position).getDescription());
                }
            });
            t.start();
        }
    };


    /**
     * Blocking geocoder lookup meant for a background thread; it takes the first of up to 5
     * matches, writes its coordinates to the fields on the UI thread and returns them as a LatLng.
     */
    public LatLng getLocationFromAddress(Context context, String inputtedAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        final LatLng[] latLng = {null};
        try {

            address = coder.getFromLocationName(inputtedAddress, 5);
            if (address == null || address.isEmpty()) {
                // No match gives null and leaves lab_lat and lab_long as they were.
                return null;
            }
            final Address location = address.get(0);
            final Activity activity = getActivity();
            if (activity == null) {
                // A fragment detached from its activity returns null without touching the fields.
                return null;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lab_lat = location.getLatitude();
                    lab_long = location.getLongitude();
                }
            });
            latLng[0] = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (IOException na) {
            // An I/O failure from the geocoder is printed and the method returns null.
            na.printStackTrace();
        }
        return latLng[0];
    }

    //LOCATION API CALL FOR SELECTION AUTO TEXTVIEW
    private void getPlacesSelection(String inputtedAddress, final int i) {
        if (Utility.checkInternetConnection(getActivity())) {
            RetrofitClient.getPlaceInterface().getplacesLocationList(inputtedAddress, "10", fastSave.getString(Constant.KEY_SECRET_PLACE))
                    .enqueue(new retrofit2.Callback<PlaceLocationResponse>() {
                        @Override
                        public void onResponse(Call<PlaceLocationResponse> call, retrofit2.Response<PlaceLocationResponse> response) {
                            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("OK")) {
                                predictionArrayList = response.body().getPredictions();
                                adapter = new AutoCompleteAdapter(getActivity(), R.layout.layout_spinner_item, R.id.txtItem, predictionArrayList);
                                // The only caller shown passes 1. Other values, or text that is
                                // already the chosen address, store the predictions and adapter
                                // without showing the dropdown.
                                if (i == 1 && !edtLocation.getText().toString().equals(lab_address)) {
                                    edtLocation.showDropDown();
                                    // The adapter is attached after the first showDropDown, so the
                                    // second call after filtering shows the new items.
                                    edtLocation.setAdapter(adapter);
                                    adapter.getFilter().filter(null);
                                    edtLocation.requestFocus();
                                    edtLocation.showDropDown();
                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<PlaceLocationResponse> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Only the keyboard search action starts a search; returning false for other actions leaves
     * them to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Utility.hideKeyboard(getActivity());
            loadGlobleFirstPage();
            handled = true;
        }
        return handled;
    }
}
