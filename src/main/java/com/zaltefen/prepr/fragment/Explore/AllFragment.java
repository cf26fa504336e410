/*
 * Shows an explore feed fetched page by page from a REST endpoint, plus a filter panel with lab,
 * challenge, profile and project tabs whose choices drive a separate paged search request. Both
 * flows share one RecyclerView and one set of paging fields (currentPage, isLoading, isLastPage,
 * TOTAL_PAGES); each successful response replaces the scroll listener, so the flow that answered
 * last decides which request the next scroll sends. Filter choices are held in string fields,
 * written to FastSave by setDefaultFilter and read back by getFilter, so the panel keeps its state
 * across fragment instances. The option lists for the selection dialog are static and are loaded
 * by two chained calls the first time the panel opens. Location fields query a place-prediction
 * service as the user types, and a picked address is geocoded on a background thread into lab_lat
 * and lab_long. onCreateView must run first because every other method uses the views it binds.
 */
package com.zaltefen.prepr.fragment.Explore;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.zaltefen.prepr.activity.DashboardActivity;
import com.zaltefen.prepr.adapter.AllExploreAdapter;
import com.zaltefen.prepr.adapter.AutoCompleteAdapter;
import com.zaltefen.prepr.adapter.SearchFilterAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.SearchListner;
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.CommonModule.CommonProjectData;
import com.zaltefen.prepr.newmodel.CommonModule.GetFilterResponse;
import com.zaltefen.prepr.newmodel.ExplorerModule.AllExplorerResponse;
import com.zaltefen.prepr.newmodel.LocationModule.PlaceLocationResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.PaginationScrollListener;
import com.zaltefen.prepr.utills.SqliteOpenHalper;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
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
 * Besides the adapter callback, the fragment receives dialog selections through selectProjectData
 * and keyboard search actions through onEditorAction, which onCreateView registers on edtSearch.
 */
public class AllFragment extends BaseFragment implements AllExploreAdapter.ExploreAdapterListener, SelectProjectData, SearchListner, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    /**
     * The option lists are static, so every instance shares them. getCategorySubCAtegoryListing
     * and getProjectData replace them wholesale, and an empty categoryArrayList is what makes the
     * filter button start that load.
     */
    public static ArrayList<GetFilterResponse.Data.Category> categoryArrayList = new ArrayList<>();
    public static ArrayList<CommonProjectData.Data.ProjectStage> stageArrayList = new ArrayList<>();
    public static ArrayList<CommonProjectData.Data.ProjectStatus> statusArrayList = new ArrayList<>();
    public static ArrayList<CommonProjectData.Data.ProjectType> typeArrayList = new ArrayList<>();
    public static ArrayList<CommonProjectData.Data.ProjectIndustry> industryArrayList = new ArrayList<>();
    public static ArrayList<CommonProjectData.Data.ProjectVertical> verticalArrayList = new ArrayList<>();
    public static ArrayList<CommonProjectData.Data.AssociateLab> associateLabArrayList = new ArrayList<>();
    public static ArrayList<GetFilterResponse.Data.SubCategory> subCategoryArrayList = new ArrayList<>();
    public static boolean isFirstTime = true;
    View rootView;
    String userId;
    String userName;
    SqliteOpenHalper db;
    LinearLayout layFilter;
    EditText edtUsername, edtEmail;
    AutoCompleteTextView edtLocationSearch, edtLocation;
    RelativeLayout layFilterApply;
    /**
     * Rows of the current search; a new list is made for each first page and later search pages
     * are appended to it.
     */
    ArrayList<AllExplorerResponse.Data> datumArrayList;
    private AllExploreAdapter allExploreAdapter;
    private String title;
    /**
     * Page count from the last successful response: getPage for the explore feed, getTotalPage for
     * a search.
     */
    private int TOTAL_PAGES;
    private ArrayList<AllExplorerResponse.Data> tmpMembrs;
    /**
     * Explore rows appended page by page; the list is shown again when the search box is cleared
     * or filters are reset, and is what the offline cache is saved from.
     */
    private List<AllExplorerResponse.Data> allexploreList = new ArrayList<>();
    private List<AllExplorerResponse.Data> allexploreListOffline = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The latest place predictions. Both address click listeners index into this list by position,
     * so it has to match the dropdown the user taps.
     */
    private ArrayList<PlaceLocationResponse.Prediction> predictionArrayList;
    private AutoCompleteAdapter adapter;
    private RecyclerView rvAllExplore;
    private ImageView imgFilter, imgSearch;
    private RelativeLayout rlFilter;
    RelativeLayout rlList;
    RelativeLayout rlLabFilter, rlChallengeFilter, rlProfileFilter, rlProjectFilter;
    private EditText edtSearch;
    private Dialog projectDataDialog;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Lab location sent with a lab search only while lab_address is non-empty; the coordinates are
     * filled in later by geocoding.
     */
    private String lab_address = "";
    private Double lab_lat = 0.0, lab_long = 0.0;
    private static final int PAGE_START = 0;
    /**
     * True from the moment a scroll asks for the next page until that request succeeds or fails;
     * the scroll listener reads it to avoid stacking requests.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Zero-based page index; the scroll listener increments it before a request and a failure
     * decrements it.
     */
    private int currentPage = PAGE_START;
    /**
     * Holds "lab", "challenge", "user" or "project" once setActiveFilter runs, and is sent as the
     * search "type".
     */
    String filterType = "all";
    /**
     * "0" means nothing chosen for a category field; getGlobalSerch leaves such fields out of the
     * request.
     */
    String category = "0";
    String challCategory = "0";
    String subCategory = "0";
    String challSubCategory = "0";
    String location = "";
    String type = "0";
    /**
     * Empty email or username means the profile search omits that field.
     */
    String email = "";
    String username = "";
    /**
     * Project fields follow the same "0" means unset rule as the categories.
     */
    String stage = "0", status = "0", industry = "0", verticals = "0";
    TextView txtLab, txtChallenge, txtProfile, txtProject;
    TextView txtStage, txtTypeData, txtStatusData, txtIndustryData, txtVerticalsData, txtCategory, txtSubCategoryData, txtChallCategory, txtChallSubCategoryData;
    RelativeLayout rlStage;
    /**
     * Mirrors the stored "is_explore_all_filter_set" flag. It decides whether clearing the search
     * box shows the explore list or reruns the filtered search, and whether onCreateView writes
     * default filters first.
     */
    boolean isAllFilterSet = false;
    SwipeRefreshLayout srlExlore;
    TextView txtResetFilter, txtApplyFilter;

    /**
     * Stores the title on the new instance; the fragment is otherwise built through onCreateView.
     */
    public static AllFragment createFragment(String title) {
        AllFragment fragment = new AllFragment();
        fragment.title = title;
        return fragment;
    }

    /**
     * Resets all four tab labels to the plain colour, then highlights the chosen one, shows only
     * its panel and sets filterType. "profile" maps to "user", the value the search request and
     * the apply button expect. An unknown type leaves every label plain and changes neither panels
     * nor filterType.
     */
    public void setActiveFilter(String type) {
        txtLab.setTextColor(getActivity().getResources().getColor(R.color.app_text));
        txtChallenge.setTextColor(getActivity().getResources().getColor(R.color.app_text));
        txtProfile.setTextColor(getActivity().getResources().getColor(R.color.app_text));
        txtProject.setTextColor(getActivity().getResources().getColor(R.color.app_text));

        switch (type) {
            case "lab":
                txtLab.setTextColor(getActivity().getResources().getColor(R.color.app_green));
                rlLabFilter.setVisibility(View.VISIBLE);
                rlChallengeFilter.setVisibility(View.GONE);
                rlProfileFilter.setVisibility(View.GONE);
                rlProjectFilter.setVisibility(View.GONE);
                filterType = "lab";
                break;
            case "challenge":
                txtChallenge.setTextColor(getActivity().getResources().getColor(R.color.app_green));
                rlLabFilter.setVisibility(View.GONE);
                rlChallengeFilter.setVisibility(View.VISIBLE);
                rlProfileFilter.setVisibility(View.GONE);
                rlProjectFilter.setVisibility(View.GONE);
                filterType = "challenge";
                break;
            case "profile":
                txtProfile.setTextColor(getActivity().getResources().getColor(R.color.app_green));
                rlLabFilter.setVisibility(View.GONE);
                rlChallengeFilter.setVisibility(View.GONE);
                rlProfileFilter.setVisibility(View.VISIBLE);
                rlProjectFilter.setVisibility(View.GONE);
                filterType = "user";
                break;
            case "project":
                txtProject.setTextColor(getActivity().getResources().getColor(R.color.app_green));
                rlLabFilter.setVisibility(View.GONE);
                rlChallengeFilter.setVisibility(View.GONE);
                rlProfileFilter.setVisibility(View.GONE);
                rlProjectFilter.setVisibility(View.VISIBLE);
                filterType = "project";
                break;
        }
    }

    /**
     * Page 0 with "first" makes the response start a new list, adapter and layout manager.
     */
    private void loadFirstPage() {
        currentPage = PAGE_START;
        getAllExplore(currentPage, "first");
    }

    /**
     * currentPage has already been advanced by the scroll listener when this runs.
     */
    private void loadNextPage() {
        getAllExplore(currentPage, "next");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * With a connection, requests one page of the explore feed using the stored coordinates;
     * without one, shows the cached rows instead. callPage "first" rebuilds the list and views,
     * "next" appends to them.
     */
    public void getAllExplore(int page, String callPage) {

        if (Utility.checkInternetConnection(getActivity())) {
            VLogger.infoLog("-->GET ALL EXPLORE<--");
            getMessageUtil().showProgressDialog(getActivity());
            // Latitude and longitude come from values stored in FastSave under the keys read here.
            Map<String, String> req = new HashMap<>();
            req.put("slug", "all");
            req.put("page", String.valueOf(page));
            req.put("latitute", fastSave.getString("lattitude"));
            req.put("longitude", fastSave.getString("longitude"));
            RetrofitClient.getInstance().getmRestClient().getAllExplore(req, new Callback<AllExplorerResponse>() {
                @Override
                public void success(AllExplorerResponse allExplorerResponse, Response response) {

                    // Remove loading item
                    if (callPage.equals("next")) {
                        // The loading row is removed before new rows are appended so it does not
                        // end up in the middle of the list; isLoading is cleared so the next
                        // scroll can ask again.
                        allExploreAdapter.removeLoadingFooter();
                        isLoading = false;
                    }
                    getMessageUtil().hideProgressDialog();
                    // Status is compared case-insensitively; any status other than fail or success
                    // only hides the dialog.
                    if (allExplorerResponse.getStatus().equalsIgnoreCase("fail")) {
                        getMessageUtil().showErrorToast("Please logout and login again.");
                    } else if (allExplorerResponse.getStatus().equalsIgnoreCase("success")) {
                        // Read from getPage for this endpoint; the search flow reads getTotalPage
                        // instead.
                        TOTAL_PAGES = allExplorerResponse.getPage();
                        // A first page starts a new list object for the adapter created below,
                        // while next pages append to the list the current adapter already holds.
                        if (callPage.equals("first")) {
                            allexploreList = new ArrayList<>();
                            isLastPage = false;
                        }
                        // The cache always receives the whole list loaded so far, so after pages 0
                        // and 1 it holds both, and the offline branch restores all of them.
                        allexploreList.addAll(allExplorerResponse.getData());

                        //Offline Data Save
                        FastSave.getInstance().saveObjectsList("allExplorerList", allexploreList);

                        // The adapter and layout manager are built only for the first page; later
                        // pages reuse them.
                        if (callPage.equals("first")) {
                            allExploreAdapter = new AllExploreAdapter(getActivity(), allexploreList, AllFragment.this);
                            rvAllExplore.setHasFixedSize(false);
                            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            rvAllExplore.setLayoutManager(linearLayoutManager);
                            rvAllExplore.setItemAnimator(new DefaultItemAnimator());
                            rvAllExplore.setAdapter(allExploreAdapter);
                        }

                        // Pages count from PAGE_START (0), so the last page is TOTAL_PAGES - 1.
                        if (currentPage < TOTAL_PAGES - 1) {
                            allExploreAdapter.addLoadingFooter();
                        } else {
                            // With TOTAL_PAGES 3, pages 0 and 1 add the loading footer and page 2
                            // marks the end; with TOTAL_PAGES 1 the first page is already the last
                            // one.
                            isLastPage = true;
                        }
                        // Every successful response replaces the earlier pagination listener. It
                        // reads and changes the isLoading, isLastPage and currentPage fields.
                        rvAllExplore.clearOnScrollListeners();
                        // The listener is given the layout manager current at this point, which
                        // the first-page branch above may just have replaced.
                        rvAllExplore.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                // isLoading is set at once so later scroll events see a load in
                                // progress; currentPage moves forward before the request, and the
                                // failure handler moves it back.
                                isLoading = true;
                                currentPage += 1;

                                // load the next page after a short delay
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNextPage();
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
                    // The progress dialog is dismissed, and a failed next page can be requested
                    // again on the next scroll.
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    getMessageUtil().hideProgressDialog();
                    if (callPage.equals("next")) {
                        isLoading = false;
                        // For example, a failed request for page 2 returns currentPage to 1, so
                        // the next scroll asks for page 2 again.
                        currentPage -= 1;
                    }
                }
            });
        } else {

            VLogger.infoLog("-->GET ALL EXPLORE-OFFLINE<--");
            tmpMembrs = new ArrayList<>();
            // A null result is treated as nothing having been cached.
            tmpMembrs = (ArrayList<AllExplorerResponse.Data>) FastSave.getInstance().getObjectsList("allExplorerList", AllExplorerResponse.Data.class);
            if (tmpMembrs != null) {
                // The cached rows replace whatever allexploreList already holds.
                allexploreList.clear();
                allexploreList.addAll(tmpMembrs);
                // The offline list gets no loading footer and no scroll listener, so it cannot
                // page further.
                allExploreAdapter = new AllExploreAdapter(getActivity(), allexploreList, AllFragment.this);
                rvAllExplore.setHasFixedSize(false);
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                rvAllExplore.setLayoutManager(linearLayoutManager);
                rvAllExplore.setItemAnimator(new DefaultItemAnimator());
                rvAllExplore.setAdapter(allExploreAdapter);
            } else {
                // Neither a connection nor a cache exists, so nothing can be shown.
                getMessageUtil().showMessageDialog("Enable Data Connection.");
            }

        }
    }

    /**
     * Loads category and sub-category options, then chains getProjectData so both option sets
     * arrive in one sequence. Without a connection nothing happens and categoryArrayList stays
     * empty, so the next filter-button click tries again.
     */
    public void getCategorySubCAtegoryListing() {
        VLogger.infoLog("-->GET DATA<--");
        if (Utility.checkInternetConnection(getActivity())) {
            RetrofitClient.getInstance().getmRestClient().getFilterData(new Callback<GetFilterResponse>() {
                @Override
                public void success(GetFilterResponse getFilterResponse, Response response) {
                    if (getFilterResponse.getStatus().equalsIgnoreCase("success")) {
                        // The response message is handed to Utility.isTokenExpired before the
                        // lists are stored.
                        Utility.isTokenExpired(getActivity(), getFilterResponse.getMessage());
                        categoryArrayList = (ArrayList<GetFilterResponse.Data.Category>) getFilterResponse.getData().getCategory();
                        subCategoryArrayList = (ArrayList<GetFilterResponse.Data.SubCategory>) getFilterResponse.getData().getSubCategory();
                        getProjectData();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    getMessageUtil().showMessageDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Replaces the five project option lists on success; a failure shows the error message, and
     * without a connection nothing is requested.
     */
    public void getProjectData() {
        VLogger.infoLog("-->GET PROJECT DATA<--");
        if (Utility.checkInternetConnection(getActivity())) {
            RetrofitClient.getInstance().getmRestClient().getProjectData(new Callback<CommonProjectData>() {
                @Override
                public void success(CommonProjectData commonResponse, Response response) {
                    if (commonResponse.getStatus().equalsIgnoreCase("success")) {
                        stageArrayList = (ArrayList<CommonProjectData.Data.ProjectStage>) commonResponse.getData().getProjectStage();
                        statusArrayList = (ArrayList<CommonProjectData.Data.ProjectStatus>) commonResponse.getData().getProjectStatus();
                        typeArrayList = (ArrayList<CommonProjectData.Data.ProjectType>) commonResponse.getData().getProjectType();
                        industryArrayList = (ArrayList<CommonProjectData.Data.ProjectIndustry>) commonResponse.getData().getProjectIndustry();
                        verticalArrayList = (ArrayList<CommonProjectData.Data.ProjectVertical>) commonResponse.getData().getProjectVerticals();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    getMessageUtil().showMessageDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in projectDataDialog, which selectProjectData
     * dismisses. The type string is both the title suffix, as in "Select Stage", and the key that
     * tells SearchFilterAdapter which option list to show.
     */
    public void showDialogData(final String type) {
        projectDataDialog = new Dialog(getActivity());
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        // The window spans the full width and wraps its content height.
        projectDataDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txtTitle = (TextView) projectDataDialog.findViewById(R.id.txtTitle);
        RecyclerView rvPRojectData = (RecyclerView) projectDataDialog.findViewById(R.id.rvPRojectData);
        // The adapter receives every option list and calls back into this fragment; lists not
        // loaded yet are passed empty.
        rvPRojectData.setAdapter(new SearchFilterAdapter(getActivity(), stageArrayList, statusArrayList, typeArrayList, industryArrayList, verticalArrayList, type, AllFragment.this, categoryArrayList, subCategoryArrayList));
        txtTitle.setText("Select " + type);
        projectDataDialog.show();
        ImageView imgCancle = (ImageView) projectDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });
    }

    @Override
    public void onSelected(AllExplorerResponse.Data allExploreData) {

    }

    /**
     * type is the same label passed to showDialogData, so each case stores the chosen id in its
     * filter field and shows the name. A label with no case only closes the dialog. It assumes
     * showDialogData has already created projectDataDialog.
     */
    @Override
    public void selectProjectData(String type, String id, String name) {
        projectDataDialog.dismiss();
        switch (type) {
            case "Stage":
                stage = id;
                txtStage.setText(name);
                break;
            case "Status":
                status = id;
                txtStatusData.setText(name);
                break;
            case "Type":
                // this is needed because the parameter named type hides the field.
                this.type = id;
                txtTypeData.setText(name);
                break;
            case "Industry":
                industry = id;
                txtIndustryData.setText(name);
                break;
            case "Verticals":
                verticals = id;
                txtVerticalsData.setText(name);
                break;

            case "Category":
                category = id;
                txtCategory.setText(name);
                break;
            case "SubCategory":
                subCategory = id;
                txtSubCategoryData.setText(name);
                break;
            case "Challenge Category":
                challCategory = id;
                txtChallCategory.setText(name);
                break;
            case "Challenge SubCategory":
                challSubCategory = id;
                txtChallSubCategoryData.setText(name);
                break;

        }
    }

    @Override
    public void searchFilter(String name) {
        // Setting the text fires the edtSearch TextWatcher, which filters or reloads as it does
        // for typed text.
        edtSearch.setText(name);
    }

    /**
     * Builds and sends one page of a search. With isFilter false only type "all" and the keyword
     * are sent; with true the active tab adds only the fields that are set. Without a connection
     * nothing is sent and no message is shown.
     */
    public void getGlobalSerch(boolean isFilter, int page, final String callPage) {
        VLogger.infoLog("-->Search<--");
        if (Utility.checkInternetConnection(getActivity())) {
            getMessageUtil().showProgressDialog(getActivity());
            Map<String, String> req = new HashMap<>();
            req.put("page", String.valueOf(page));

            if (!isFilter) {
                req.put("type", "all");
                req.put("keyword", edtSearch.getText().toString().trim());
            } else {
                req.put("type", filterType);
                req.put("keyword", edtSearch.getText().toString().trim());
                switch (filterType) {
                    case "lab":
                        if (!category.equals("0")) {
                            req.put("category_id", category);
                        }
                        if (!subCategory.equals("0")) {
                            req.put("sub_category_id", subCategory);
                        }
                        // Coordinates are sent only with a picked address and hold whatever
                        // geocoding last wrote; a lookup still running leaves the earlier values.
                        if (lab_address.length() > 0) {
                            req.put("location", lab_address);
                            req.put("latitude", String.valueOf(lab_lat));
                            req.put("longitude", String.valueOf(lab_long));
                        }
                        break;

                    case "challenge":
                        // The challenge tab sends its own category fields under the same request
                        // keys as the lab tab.
                        if (!challCategory.equals("0")) {
                            req.put("category_id", challCategory);
                        }
                        if (!challSubCategory.equals("0")) {
                            req.put("sub_category_id", challSubCategory);
                        }
                        break;

                    case "user":
                        // For the profile tab the keyword from the search box is replaced by the
                        // username, even an empty one.
                        req.put("keyword", username);
                        if (username.length() > 0) {
                            req.put("username", username);
                        }
                        if (email.length() > 0) {
                            req.put("email", email);
                        }
                        break;

                    case "project":
                        // Each project field is sent only when a dialog choice has replaced its
                        // "0".
                        if (!stage.equals("0")) {
                            req.put("stage", stage);
                        }
                        if (!status.equals("0")) {
                            req.put("status", status);
                        }
                        if (!type.equals("0")) {
                            req.put("project_type", type);
                        }
                        if (!industry.equals("0")) {
                            req.put("industry", industry);
                        }
                        if (!verticals.equals("0")) {
                            req.put("verticals", verticals);
                        }
                        break;
                }
            }

            RetrofitClient.getInstance().getmRestClient().getGlobalSearch(req, new Callback<AllExplorerResponse>() {
                @Override
                public void success(AllExplorerResponse allExplorerResponse, Response response) {

                    // The dialog is hidden before anything else, whatever the status.
                    getMessageUtil().hideProgressDialog();

                    if (callPage.equals("next")) {
                        allExploreAdapter.removeLoadingFooter();
                        isLoading = false;
                    }

                    // Success is matched case-sensitively here, while fail is matched without
                    // regard to case.
                    if (allExplorerResponse.getStatus().equals("success")) {
                        TOTAL_PAGES = allExplorerResponse.getTotalPage();

                        // A first page starts a new result list and clears the end-of-results
                        // flag.
                        if (callPage.equals("first")) {
                            datumArrayList = new ArrayList<>();
                            isLastPage = false;
                        }

                        // An empty page adds nothing; on a first page it also leaves the adapter
                        // and layout manager from the previous load in place.
                        if (allExplorerResponse.getData().size() > 0) {
                            datumArrayList.addAll(allExplorerResponse.getData());
                            if (callPage.equals("first")) {
                                allExploreAdapter = new AllExploreAdapter(getActivity(), datumArrayList, AllFragment.this);
                                rvAllExplore.setVisibility(View.VISIBLE);
                                rvAllExplore.setHasFixedSize(false);
                                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rvAllExplore.setLayoutManager(linearLayoutManager);
                                rvAllExplore.setItemAnimator(new DefaultItemAnimator());
                                rvAllExplore.setAdapter(allExploreAdapter);
                            }

                        }

                        // No rows at all hides the list; it is shown again by a first page with
                        // rows or by a rebuild of the explore list.
                        if (datumArrayList.size() == 0) {
                            getMessageUtil().showSuccessToast("No Data Found");
                            rvAllExplore.setVisibility(View.GONE);
                        }

                        // Pages count from 0, so the last page is TOTAL_PAGES - 1, here taken
                        // from getTotalPage rather than getPage.
                        if (currentPage < TOTAL_PAGES - 1) {
                            allExploreAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                        // Replacing the listener means later scrolls page through the search, not
                        // the explore feed.
                        rvAllExplore.clearOnScrollListeners();
                        rvAllExplore.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                isLoading = true;
                                currentPage += 1;

                                // load the next page after a short delay
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Next search pages always use the filter fields, as a
                                        // first filtered search does.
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

                    } else if (allExplorerResponse.getStatus().equalsIgnoreCase("fail")) {
                        getMessageUtil().showErrorToast("Please logout and login again.");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    getMessageUtil().hideProgressDialog();
                    if (callPage.equals("next")) {
                        isLoading = false;
                        currentPage -= 1;
                    }
                    // Unlike the explore request, a failed search also shows the error to the
                    // user.
                    getMessageUtil().showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Writes every filter label and id to FastSave under fixed keys that getFilter reads back.
     * Locations are stored as text only, so getFilter has to geocode the lab address again.
     * onCreateView, the apply button and the reset button call it after changing fields.
     */
    public void setDefaultFilter() {

        fastSave.saveString("lab_category", txtCategory.getText().toString());
        fastSave.saveString("lab_category_id", category);

        fastSave.saveString("lab_sub_category", txtSubCategoryData.getText().toString());
        fastSave.saveString("lab_sub_category_id", subCategory);

        fastSave.saveString("lab_location", edtLocation.getText().toString());

        fastSave.saveString("challenge_category", txtChallCategory.getText().toString());
        fastSave.saveString("challenge_category_id", challCategory);

        fastSave.saveString("challenge_sub_category", txtChallSubCategoryData.getText().toString());
        fastSave.saveString("challenge_sub_category_id", challSubCategory);

        fastSave.saveString("profile_email", edtEmail.getText().toString());
        fastSave.saveString("profile_uname", edtUsername.getText().toString());
        fastSave.saveString("profile_location", edtLocationSearch.getText().toString());

        fastSave.saveString("project_stage", txtStage.getText().toString());
        fastSave.saveString("project_stage_id", stage);

        fastSave.saveString("project_status", txtStatusData.getText().toString());
        fastSave.saveString("project_status_id", status);

        fastSave.saveString("project_type", txtTypeData.getText().toString());
        fastSave.saveString("project_type_id", type);

        fastSave.saveString("project_industry", txtIndustryData.getText().toString());
        fastSave.saveString("project_industry_id", industry);

        fastSave.saveString("project_verticals", txtVerticalsData.getText().toString());
        fastSave.saveString("project_verticals_id", verticals);

    }

    /**
     * Restores labels, ids and text fields from the keys setDefaultFilter writes, and starts a
     * background geocoding of the saved lab address. It relies on those keys having been written
     * at least once, which onCreateView does when no filter flag is stored.
     */
    public void getFilter() {
        txtCategory.setText(fastSave.getString("lab_category"));
        category = fastSave.getString("lab_category_id");

        txtSubCategoryData.setText(fastSave.getString("lab_sub_category"));
        subCategory = fastSave.getString("lab_sub_category_id");

        edtLocation.setText(fastSave.getString("lab_location"));
        if (fastSave.getString("lab_location") != null) {
            lab_address = fastSave.getString("lab_location");
            // The captured address lets the posted result compare with lab_address at the time it
            // arrives: if the user picked another place meanwhile, the stale coordinates are
            // dropped.
            final String savedAddress = lab_address;
            // The geocoder blocks on network I/O, so the lookup runs off the main thread and the
            // result is applied on it, unless another address was chosen meanwhile.
            new Thread(new Runnable() {
                public void run() {
                    final LatLng locationLatLng = Utility.getLocationFromAddress(getActivity(), savedAddress);
                    // View.post runs the block on the main thread, where the fields and the text
                    // view are written.
                    rvAllExplore.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!savedAddress.equals(lab_address)) {
                                return;
                            }
                            if (locationLatLng != null) {
                                lab_lat = locationLatLng.latitude;
                                lab_long = locationLatLng.longitude;
                            } else {
                                // An address that cannot be resolved is cleared along with its
                                // coordinates and text, so a lab search does not send a location
                                // without matching coordinates.
                                lab_address = "";
                                lab_lat = 0.0;
                                lab_long = 0.0;
                                edtLocation.setText("");
                            }
                        }
                    });
                }
            }).start();
        }

        txtChallCategory.setText(fastSave.getString("challenge_category"));
        // Challenge, profile and project values are restored the same way, with ids and labels
        // from separate keys.
        challCategory = fastSave.getString("challenge_category_id");

        txtChallSubCategoryData.setText(fastSave.getString("challenge_sub_category"));
        challSubCategory = fastSave.getString("challenge_sub_category_id");

        edtEmail.setText(fastSave.getString("profile_email"));
        edtUsername.setText(fastSave.getString("profile_uname"));
        edtLocationSearch.setText(fastSave.getString("profile_location"));

        txtStage.setText(fastSave.getString("project_stage"));
        stage = fastSave.getString("project_stage_id");

        txtStatusData.setText(fastSave.getString("project_status"));
        status = fastSave.getString("project_status_id");

        txtTypeData.setText(fastSave.getString("project_type"));
        type = fastSave.getString("project_type_id");

        txtIndustryData.setText(fastSave.getString("project_industry"));
        industry = fastSave.getString("project_industry_id");

        txtVerticalsData.setText(fastSave.getString("project_verticals"));
        verticals = fastSave.getString("project_verticals_id");
    }

    /**
     * Binds views, restores the saved filters, wires listeners and starts loading the first
     * explore page. fastSave is assigned before setDefaultFilter, getFilter and loadFirstPage, all
     * of which read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.all_explore_fragment, container, false);

        // Makes the Intercom messenger launcher visible while this screen is shown.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        Utility.hideKeyboard(getActivity());

        db = new SqliteOpenHalper(getActivity());

        rvAllExplore = (RecyclerView) rootView.findViewById(R.id.rvAllExplore);

        imgFilter = (ImageView) rootView.findViewById(R.id.imgFilter);
        layFilterApply = (RelativeLayout) rootView.findViewById(R.id.layFilterApply);

        edtSearch = (EditText) rootView.findViewById(R.id.edtSearch);
        imgSearch = (ImageView) rootView.findViewById(R.id.imgSearch);

        rlFilter = (RelativeLayout) rootView.findViewById(R.id.rlFilter);
        txtChallenge = (TextView) rootView.findViewById(R.id.txtChallenge);
        txtProfile = (TextView) rootView.findViewById(R.id.txtProfile);
        txtLab = (TextView) rootView.findViewById(R.id.txtLab);
        txtProject = (TextView) rootView.findViewById(R.id.txtProject);

        rlLabFilter = (RelativeLayout) rootView.findViewById(R.id.rlLabFilter);
        rlChallengeFilter = (RelativeLayout) rootView.findViewById(R.id.rlChallengeFilter);
        // The challenge panel starts visible, but setActiveFilter("lab") below hides it again.
        rlChallengeFilter.setVisibility(View.VISIBLE);
        rlProfileFilter = (RelativeLayout) rootView.findViewById(R.id.rlProfileFilter);
        rlProjectFilter = (RelativeLayout) rootView.findViewById(R.id.rlProjectFilter);
        rlList = (RelativeLayout) rootView.findViewById(R.id.rlList);

        rlStage = (RelativeLayout) rootView.findViewById(R.id.rlStage);
        txtApplyFilter = (TextView) rootView.findViewById(R.id.txtApplyFilter);
        txtResetFilter = (TextView) rootView.findViewById(R.id.txtResetFilter);
        layFilter = (LinearLayout) rootView.findViewById(R.id.layFilter);
        txtStage = (TextView) rootView.findViewById(R.id.txtStage);

        txtTypeData = (TextView) rootView.findViewById(R.id.txtTypeData);
        txtStatusData = (TextView) rootView.findViewById(R.id.txtStatusData);
        txtIndustryData = (TextView) rootView.findViewById(R.id.txtIndustryData);
        txtVerticalsData = (TextView) rootView.findViewById(R.id.txtVerticalsData);
        rlStage = (RelativeLayout) rootView.findViewById(R.id.rlStage);
        edtEmail = (EditText) rootView.findViewById(R.id.edtEmail);
        edtUsername = (EditText) rootView.findViewById(R.id.edtUsername);
        txtCategory = (TextView) rootView.findViewById(R.id.txtCategory);
        txtSubCategoryData = (TextView) rootView.findViewById(R.id.txtSubCategoryData);
        edtLocationSearch = (AutoCompleteTextView) rootView.findViewById(R.id.edtLocationSearch);
        txtChallCategory = (TextView) rootView.findViewById(R.id.txtChallCategory);
        edtLocationSearch = (AutoCompleteTextView) rootView.findViewById(R.id.edtLocationSearch);
        edtLocation = (AutoCompleteTextView) rootView.findViewById(R.id.edtLocation);
        txtChallSubCategoryData = (TextView) rootView.findViewById(R.id.txtChallSubCategoryData);


        // Sets the inherited fastSave field used by the filter and request methods.
        fastSave = FastSave.getInstance();

        // Restores whether a filtered search was active in an earlier instance.
        isAllFilterSet = fastSave.getBoolean("is_explore_all_filter_set");

        // The dropdown needs three characters; the touch listener restores 3 after an item click
        // has raised it.
        edtLocation.setThreshold(3);
        edtLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
            public void afterTextChanged(Editable s) {


                // More than three characters, so from the fourth keystroke on, each change sends a
                // prediction request; type 1 targets the lab location field.
                if (s.length() > 3) {
                    getPlacesSelection(s.toString(), 1);
                }


            }
        });
        edtLocation.setOnItemClickListener(mAutocompleteAddressClickListener);

        edtLocationSearch.setThreshold(3);
        edtLocationSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtLocationSearch.setThreshold(3);
                return false;
            }
        });
        edtLocationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the lab field, with type 2 targeting the profile location field.
                if (s.length() > 3) {
                    getPlacesSelection(s.toString(), 2);
                }

            }
        });
        edtLocationSearch.setOnItemClickListener(mAutocompleteAddressClickListener1);

        if (!isAllFilterSet) {
            // On a first run the current defaults are stored so getFilter below reads existing
            // keys instead of missing ones.
            setDefaultFilter();
        }
        getFilter();
        // Opens on the lab tab, which also sets filterType to "lab".
        setActiveFilter("lab");

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs a filtered search from page 0 with the tab and fields currently set.
                loadGlobleFirstPage();
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // One or two characters do nothing; three or more filter the loaded rows locally
                // through the adapter, once a load has created it.
                if (edtSearch.getText().length() >= 3) {
                    // The adapter exists only after a first load; before that, typing filters
                    // nothing.
                    if (allExploreAdapter != null) {
                        allExploreAdapter.getFilter().filter(edtSearch.getText().toString());
                    }
                } else if (edtSearch.getText().length() == 0) {
                    // An empty box without an active filter rebuilds the explore list from
                    // allexploreList; the scroll listener already attached stays in place.
                    if (!isAllFilterSet) {
                        rlList.setVisibility(View.VISIBLE);
                        allExploreAdapter = new AllExploreAdapter(getActivity(), allexploreList, AllFragment.this);
                        rvAllExplore.setVisibility(View.VISIBLE);
                        rvAllExplore.setHasFixedSize(false);
                        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        rvAllExplore.setLayoutManager(linearLayoutManager);
                        rvAllExplore.setItemAnimator(new DefaultItemAnimator());
                        rvAllExplore.setAdapter(allExploreAdapter);
                    } else {
                        // The filtered search always starts again from the first page.
                        loadGlobleFirstPage();
                    }
                }
            }
        });

        // Opens the panel on the lab tab and hides the list. Options are fetched only while the
        // shared category list is still empty, so later opens reuse them.
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setActiveFilter("lab");
                rlFilter.setVisibility(View.VISIBLE);
                rlList.setVisibility(View.GONE);
                if (categoryArrayList.size() == 0) {
                    getCategorySubCAtegoryListing();
                }
                Utility.hideKeyboard(getActivity());
            }
        });

        txtLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActiveFilter("lab");
            }
        });

        txtChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActiveFilter("challenge");
            }
        });

        txtProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActiveFilter("profile");
            }
        });
        txtProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActiveFilter("project");
            }
        });

        // Starts the explore feed at page 0; its response builds the adapter and the scroll
        // listener.
        loadFirstPage();

        srlExlore = (SwipeRefreshLayout) rootView.findViewById(R.id.srlExplore);
        // Colours the pull-to-refresh spinner with the app's green.
        srlExlore.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlExlore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the search box fires the edtSearch TextWatcher with an empty string.
                // That rebuilds the list, or reruns the filtered search; only without a filter
                // does loadFirstPage below reload the list. The spinner is stopped at once and
                // the progress dialog shows loading instead.
                edtSearch.setText("");
                if (!isAllFilterSet)
                    loadFirstPage();
                srlExlore.setRefreshing(false);
            }
        });

        txtApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Maps the tab to a position; only the profile tab reads its text fields here,
                // trimming the email but not the username. The other tabs' values were already
                // stored by dialog choices.
                int position = -1;
                switch (filterType) {
                    case "project":
                        position = 1;
                        break;
                    case "user":
                        position = 0;
                        break;
                    case "lab":
                        position = 3;
                        break;
                    case "challenge":
                        position = 2;
                        break;
                }

                switch (position) {
                    case 0:
                        email = edtEmail.getText().toString().trim();
                        username = edtUsername.getText().toString();
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                }

                rlFilter.setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
                // The request is built right away from the current fields, before the flag is set
                // and the filters are saved below.
                loadGlobleFirstPage();
                // Writes to the dashboard's static title view.
                DashboardActivity.txtTitle.setText("Search");
                isAllFilterSet = true;
                // The stored flag makes later instances and a cleared search box rerun the
                // filtered search.
                fastSave.saveBoolean("is_explore_all_filter_set", true);
                setDefaultFilter();
                // Re-reading the values just saved also restarts geocoding of the lab address
                // text.
                getFilter();
            }
        });

        txtResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns every filter field to "0" or empty and every label to its default text,
                // clears the lab coordinates, rebuilds the explore list, stores the cleared state
                // and reloads the first page.
                DashboardActivity.txtTitle.setText("Search");
                challCategory = "0";
                challSubCategory = "0";
                category = "0";
                subCategory = "0";
                location = "";
                email = "";
                username = "";
                stage = "0";
                status = "0";
                type = "0";
                industry = "0";
                verticals = "0";

                txtCategory.setText("Any");
                txtSubCategoryData.setText("Any");
                edtLocation.setText("");
                txtChallCategory.setText("Any");
                txtChallSubCategoryData.setText("Any");
                txtStage.setText("Select Stage");
                txtStatusData.setText("Select Status");
                txtTypeData.setText("Select Type");
                txtIndustryData.setText("Select Industry");
                txtVerticalsData.setText("Select Verticals");
                lab_address = "";
                lab_lat = 0.0;
                lab_long = 0.0;

                edtEmail.setText("");
                edtUsername.setText("");
                edtLocationSearch.setText("");

                rlList.setVisibility(View.VISIBLE);
                rlFilter.setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
                // The explore list is shown at once from rows already loaded, before the reload
                // below answers.
                allExploreAdapter = new AllExploreAdapter(getActivity(), allexploreList, AllFragment.this);
                rvAllExplore.setVisibility(View.VISIBLE);
                rvAllExplore.setHasFixedSize(false);
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                rvAllExplore.setLayoutManager(linearLayoutManager);
                rvAllExplore.setItemAnimator(new DefaultItemAnimator());
                rvAllExplore.setAdapter(allExploreAdapter);
                isAllFilterSet = false;
                // Saving false means the next instance writes defaults before restoring filters.
                fastSave.saveBoolean("is_explore_all_filter_set", false);
                setDefaultFilter();
                // Reloads page 0 and resets paging.
                loadFirstPage();
            }
        });


        // Each filter label opens the selection dialog with the label that selectProjectData
        // switches on.
        rlStage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogData("Stage");
            }
        });


        txtStatusData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogData("Status");
            }
        });

        txtTypeData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogData("Type");
            }
        });

        txtIndustryData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogData("Industry");
            }
        });

        txtVerticalsData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogData("Verticals");
            }
        });

        txtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogData("Category");
            }
        });


        txtSubCategoryData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogData("SubCategory");
            }
        });


        txtChallCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogData("Challenge Category");
            }
        });

        txtChallSubCategoryData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogData("Challenge SubCategory");
            }
        });


        // Keyboard search actions go to onEditorAction below.
        edtSearch.setOnEditorActionListener(this);
        return rootView;
    }

    /**
     * Blocks on network I/O, so callers run it on a background thread. It asks the Geocoder for up
     * to five matches and uses only the first, writing its coordinates to the lab fields on the
     * main thread and also returning them. It returns null when nothing matches or an IOException
     * occurs.
     */
    public LatLng getLocationFromAddress(Context context, String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng latLng = null;
        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.isEmpty()) {
                return null;
            }

            final Address location = address.get(0);
            // The fields are written on the main thread because the rest of the fragment reads
            // them there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lab_lat = location.getLatitude();
                    lab_long = location.getLongitude();
                }
            });


            latLng = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (IOException ex) {

            ex.printStackTrace();
        }

        return latLng;
    }

    /**
     * Sends the typed text, the value "10" and a key read from FastSave to the place-prediction
     * service. On an OK status it stores the predictions and attaches a new adapter to the field
     * chosen by type (1 for the lab location, anything else for the profile location). Any other
     * answer shows that field with the previous adapter, which is null before the first OK answer.
     * A failed call is ignored.
     */
    private void getPlacesSelection(String data, final int type) {
        if (Utility.checkInternetConnection(getActivity())) {
            RetrofitClient.getPlaceInterface().getplacesLocationList(data, "10", fastSave.getString(Constant.KEY_SECRET_PLACE)).enqueue(new retrofit2.Callback<PlaceLocationResponse>() {
                @Override
                public void onResponse(Call<PlaceLocationResponse> call, retrofit2.Response<PlaceLocationResponse> response) {
                    // response.body() is null when the HTTP call was not successful. Any other
                    // outcome shows the requesting field with the previous adapter.
                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("OK")) {
                        // Both fields share this list, so an answer for one field replaces the
                        // predictions the other field's click listener would read.
                        predictionArrayList = response.body().getPredictions();
                        adapter = new AutoCompleteAdapter(getActivity(), R.layout.layout_spinner_item, R.id.txtItem, predictionArrayList);
                        if (type == 1) {
                            edtLocation.showDropDown();
                            edtLocation.setAdapter(adapter);
                            edtLocation.requestFocus();
                            edtLocation.showDropDown();
                        } else {
                            edtLocationSearch.showDropDown();
                            edtLocationSearch.setAdapter(adapter);
                            edtLocationSearch.requestFocus();
                            edtLocationSearch.showDropDown();
                        }
                    } else if (type == 1) {
                        edtLocation.showDropDown();
                        edtLocation.setAdapter(adapter);
                        edtLocation.requestFocus();
                        edtLocation.showDropDown();
                    } else {
                        edtLocationSearch.showDropDown();
                        edtLocationSearch.setAdapter(adapter);
                        edtLocationSearch.requestFocus();
                        edtLocationSearch.showDropDown();
                    }
                }

                @Override
                public void onFailure(Call<PlaceLocationResponse> call, Throwable t) {

                }
            });

        }


    }

    /**
     * Resolves the clicked text right away and updates the lab address and coordinates only when
     * geocoding finds a match.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The cast assumes the adapter's items are Strings.
        String item = (String) adapterView.getItemAtPosition(i);
        // Resolve longitude & latitude of the selected address
        LatLng coordinate = Utility.getLocationFromAddress(getActivity(), item);
        if (coordinate != null) {

            //Update Coordinates
            lab_address = item;
            lab_lat = coordinate.latitude;
            lab_long = coordinate.longitude;
        }
    }

    /**
     * Resets paging and always runs the filtered form of the search.
     */
    private void loadGlobleFirstPage() {
        currentPage = PAGE_START;
        getGlobalSerch(true, 0, "first");
    }

    /**
     * Uses currentPage as already advanced by the search scroll listener.
     */
    private void loadGlobleNextPage() {
        getGlobalSerch(true, currentPage, "next");
    }

    /**
     * Handles a pick in the lab location field. The threshold is raised to 1000 so the text set
     * next does not reopen suggestions through the field's own filtering, and the new touch
     * listener drops it back to 3. lab_address is set at once, while the coordinates arrive later
     * from geocoding.
     */
    private AdapterView.OnItemClickListener mAutocompleteAddressClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

            Utility.hideKeyboard(getActivity());
            edtLocation.setThreshold(1000);
            edtLocation.setText(predictionArrayList.get(position).getDescription());
            lab_address = predictionArrayList.get(position).getDescription();
            edtLocation.requestFocus();
            edtLocation.dismissDropDown();
            edtLocation.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    edtLocation.setThreshold(3);
                    return false;
                }
            });

            // Geocoding runs on its own thread because the Geocoder blocks; getLocationFromAddress
            // writes the coordinates on the main thread.
            new Thread(new Runnable() {
                public void run() {
                    getLocationFromAddress(getActivity(), predictionArrayList.get(position).getDescription());
                }
            }).start();

        }
    };

    /**
     * Callback for results from a Places Geo Data API query that stores the address and
     * coordinates of the first place result.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // A failed lookup leaves the address and coordinates as they were.
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                return;
            }
            // Get the Place object from the buffer.
            final Place place = places.get(0);

            CharSequence attributions = places.getAttributions();

            //Update Coordinates
            lab_address = place.getAddress().toString();
            lab_lat = place.getLatLng().latitude;
            lab_long = place.getLatLng().longitude;

        }
    };

    /**
     * Listener that handles selections from suggestions from the AutoCompleteTextView that
     * displays Place suggestions.
     * Gets the place id of the selected item and issues a request to the Places Geo Data API
     * to retrieve more details about the place.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // The place id comes from the dashboard's static place adapter at the clicked
            // position; the lookup is asynchronous and reports to mUpdatePlaceDetailsCallback.
            final String placeId = String.valueOf(DashboardActivity.mPlaceArrayAdapter.getItem(i).placeId);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(DashboardActivity.mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    /**
     * Only the keyboard's search action is consumed: it hides the keyboard and runs a filtered
     * search from page 0. Any other action returns false so the default handling proceeds.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            Utility.hideKeyboard(getActivity());
            currentPage = PAGE_START;
            getGlobalSerch(true, PAGE_START, "first");
            return true;
        }
        return false;
    }

    /**
     * Handles a pick in the profile location field the same way as the lab listener, with the same
     * threshold change. It also writes lab_address and, through geocoding, the lab coordinates,
     * which the lab search sends.
     */
    private AdapterView.OnItemClickListener mAutocompleteAddressClickListener1
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

            Utility.hideKeyboard(getActivity());
            edtLocationSearch.setThreshold(1000);
            edtLocationSearch.setText(predictionArrayList.get(position).getDescription());
            lab_address = predictionArrayList.get(position).getDescription();
            edtLocationSearch.requestFocus();
            edtLocationSearch.dismissDropDown();
            edtLocationSearch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    edtLocationSearch.setThreshold(3);
                    return false;
                }
            });

            new Thread(new Runnable() {
                public void run() {
                    getLocationFromAddress(getActivity(), predictionArrayList.get(position).getDescription());
                }
            }).start();
        }
    };
}
