/*
 * Shows a paged list of explore projects in a RecyclerView, with a keyword search and a five-part
 * project filter (stage, status, type, industry, verticals) that switch the list to paged global
 * search results. Plain list pages come from getAllExplore, are appended to allexploreList and are
 * cached in FastSave under "projectsExplorerList". Search pages come from getGlobalSearch and are
 * appended to datumArrayList. Both paths share currentPage, isLoading, isLastPage and TOTAL_PAGES,
 * and each successful response reattaches a PaginationScrollListener whose loadMoreItems advances
 * currentPage and fetches the next page after one second. Filter labels and ids are stored by
 * setDefaultFilter and read back by getFilter, and the saved "is_explore_proj_filter_set" flag
 * decides which path refreshes and cleared searches use.
 */
package com.zaltefen.prepr.fragment.Explore;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.zaltefen.prepr.adapter.AllExploreProjectsAdapter;
import com.zaltefen.prepr.adapter.SearchFilterAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.CommonModule.CommonProjectData;
import com.zaltefen.prepr.newmodel.CommonModule.GetFilterResponse;
import com.zaltefen.prepr.newmodel.ExplorerModule.AllExplorerResponse;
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
 * The fragment is its own listener in three roles: the list adapter's listener, the
 * SelectProjectData callback that the filter picker dialogs report to, and the editor-action
 * listener for the search key on edtSearch.
 */
public class ProjectsFragment extends BaseFragment implements AllExploreProjectsAdapter.ExploreAdapterListener, SelectProjectData, TextView.OnEditorActionListener {

    private String title;
    private RecyclerView rvProjectsExplore;
    /**
     * The unfiltered list. Its reference is replaced on every "first" page and on an offline cache
     * load, so the adapter is rebuilt each time this field gets a new list.
     */
    private List<AllExplorerResponse.Data> allexploreList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private AllExploreProjectsAdapter allExploreAdapter;
    SwipeRefreshLayout srlExlore;
    private ArrayList<AllExplorerResponse.Data> tmpMembrs;
    private EditText edtSearch;
    private ImageView imgSearch;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * isLoading is true from loadMoreItems until that page's response or failure arrives.
     * isLastPage stops the scroll listener from asking for more pages.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Set from the latest response: data.getPage() on the plain list path and data.getTotalPage()
     * on the search path.
     */
    private int TOTAL_PAGES;
    /**
     * Zero-based page index shared by the plain list and the search. It starts at PAGE_START,
     * which is a static constant and so is already 0 when instance fields are set.
     */
    private int currentPage = PAGE_START;
    /**
     * Search results for the current query. It stays null until a search returns a success status
     * with "first".
     */
    ArrayList<AllExplorerResponse.Data> datumArrayList;
    private static final int PAGE_START = 0;

    private ImageView imgFilter;
    LinearLayout layFilter;
    private RelativeLayout rlLabFilter, rlChallengeFilter, rlProfileFilter, rlProjectFilter;
    RelativeLayout rlFilter, rlList;
    /**
     * Mirrors the saved "is_explore_proj_filter_set" flag. When true, refreshes and a cleared
     * search box rerun the search instead of reloading the plain list.
     */
    boolean isProjectFilterSet = false;


    public static ProjectsFragment createFragment(String val) {
        ProjectsFragment fragment = new ProjectsFragment();
        fragment.title = val;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    View rootView;

    TextView txtStage, txtStatusData, txtTypeData, txtIndustryData, txtVerticalsData, txtResetFilter, txtApplyFilter;
    /**
     * These option lists are static, so every instance shares them. They are filled by
     * getProjectData or pointed at AllFragment's lists, and showDialogData hands all five to
     * SearchFilterAdapter.
     */
    public static ArrayList<CommonProjectData.Data.ProjectStage> stageArrayList = new ArrayList<>();
    public static ArrayList<CommonProjectData.Data.ProjectStatus> statusArrayList = new ArrayList<>();
    public static ArrayList<CommonProjectData.Data.ProjectType> typeArrayList = new ArrayList<>();
    public static ArrayList<CommonProjectData.Data.ProjectIndustry> industryArrayList = new ArrayList<>();
    public static ArrayList<CommonProjectData.Data.ProjectVertical> verticalArrayList = new ArrayList<>();
    private Dialog projectDataDialog;
    /**
     * "0" is the id each filter holds after a reset. getFilter overwrites these with the saved ids
     * when the view is created.
     */
    String stage = "0";
    String status = "0";
    String type = "0";
    String industry = "0";
    String verticals = "0";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        messageUtil = getMessageUtil();
        rootView = inflater.inflate(R.layout.projects_explore_fragment, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        Utility.hideKeyboard(getActivity());

        rvProjectsExplore = rootView.findViewById(R.id.rvProjectsExplore);
        imgFilter = rootView.findViewById(R.id.imgFilter);
        edtSearch = rootView.findViewById(R.id.edtSearch);
        imgSearch = rootView.findViewById(R.id.imgSearch);
        layFilter = rootView.findViewById(R.id.layFilter);
        rlList = rootView.findViewById(R.id.rlList);
        rlFilter = rootView.findViewById(R.id.rlFilter);
        layFilter.setVisibility(View.GONE);

        rlLabFilter = rootView.findViewById(R.id.rlLabFilter);
        txtResetFilter = rootView.findViewById(R.id.txtResetFilter);
        rlChallengeFilter = rootView.findViewById(R.id.rlChallengeFilter);
        rlProfileFilter = rootView.findViewById(R.id.rlProfileFilter);
        rlProjectFilter = rootView.findViewById(R.id.rlProjectFilter);
        txtApplyFilter = rootView.findViewById(R.id.txtApplyFilter);

        // The layout holds several filter panels, and only the project panel is shown on this
        // screen.
        rlChallengeFilter.setVisibility(View.GONE);
        rlLabFilter.setVisibility(View.GONE);
        rlProfileFilter.setVisibility(View.GONE);
        rlProjectFilter.setVisibility(View.VISIBLE);

        txtStage = rootView.findViewById(R.id.txtStage);
        txtTypeData = rootView.findViewById(R.id.txtTypeData);
        txtStatusData = rootView.findViewById(R.id.txtStatusData);
        txtIndustryData = rootView.findViewById(R.id.txtIndustryData);
        txtVerticalsData = rootView.findViewById(R.id.txtVerticalsData);
        // fastSave must be assigned before the flag read and the setDefaultFilter and getFilter
        // calls below, which all use it.
        fastSave = FastSave.getInstance();




        // With no saved filter, setDefaultFilter stores the labels and "0" ids currently on
        // screen, so the getFilter call that follows reads those back. With a saved filter,
        // getFilter restores the user's last applied choices.
        isProjectFilterSet = fastSave.getBoolean("is_explore_proj_filter_set");

        if (isProjectFilterSet == false) {
            setDefaultFilter();
        }


        getFilter();
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon always starts a new search from page 0 with the current keyword
                // and filter ids.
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
            public void afterTextChanged(Editable s) {
                // Only an empty box is handled here. Without a filter, the list is rebound to
                // allexploreList with no network call. With a filter, the search is run again for
                // the current page, or from page 0 when no search has run yet.
                if (edtSearch.getText().length() == 0) {

                    if (isProjectFilterSet == false) {
                        rlList.setVisibility(View.VISIBLE);
                        rlFilter.setVisibility(View.GONE);

                        allExploreAdapter = new AllExploreProjectsAdapter(getActivity(), allexploreList, ProjectsFragment.this);
                        rvProjectsExplore.setHasFixedSize(false);
                        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        rvProjectsExplore.setLayoutManager(linearLayoutManager);
                        rvProjectsExplore.setItemAnimator(new DefaultItemAnimator());
                        rvProjectsExplore.setAdapter(allExploreAdapter);
                    } else {

                        if (currentPage == PAGE_START || datumArrayList == null) {
                            loadGlobleFirstPage();
                        } else {
                            getGlobalSerch(currentPage, "next");
                        }


                    }
                }
            }
        });

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                rlFilter.setVisibility(View.VISIBLE);
                rlList.setVisibility(View.GONE);
                // Only the stage list is checked. If it is empty, all five lists are fetched.
                // Otherwise the five static fields are pointed at AllFragment's lists, so both
                // fragments then share the same list objects.
                if (AllFragment.stageArrayList.size() == 0) {
                    getProjectData();
                } else {

                    stageArrayList = AllFragment.stageArrayList;
                    statusArrayList = AllFragment.statusArrayList;
                    typeArrayList = AllFragment.typeArrayList;
                    industryArrayList = AllFragment.industryArrayList;
                    verticalArrayList = AllFragment.verticalArrayList;
                }
            }
        });

        txtResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores every id to "0" and every label to its prompt, returns to the
                // plain list from page 0, and clears the saved flag. setDefaultFilter runs last so
                // that the reset labels and ids are the values stored.
                stage = "0";
                status = "0";
                type = "0";
                industry = "0";
                verticals = "0";

                txtStage.setText("Select Stage");
                txtStatusData.setText("Select Status");
                txtTypeData.setText("Select Type");
                txtIndustryData.setText("Select Industry");
                txtVerticalsData.setText("Select Verticals");

                rlList.setVisibility(View.VISIBLE);
                rlFilter.setVisibility(View.GONE);

                isProjectFilterSet = false;
                currentPage = PAGE_START;
                isLastPage = false;
                getAllProjectsExplore(currentPage, "first");
                fastSave.saveBoolean("is_explore_proj_filter_set", false);
                setDefaultFilter();
            }
        });

        txtApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Apply saves the chosen labels and ids, reads them straight back through
                // getFilter, and then runs the search from page 0.
                rlFilter.setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
                isProjectFilterSet = true;
                fastSave.saveBoolean("is_explore_proj_filter_set", true);
                setDefaultFilter();
                getFilter();
                loadGlobleFirstPage();

            }
        });

        // Each picker passes a type string that must match a case in selectProjectData: "Stage",
        // "Status", "Type", "Industry" or "Verticals".
        txtStage.setOnClickListener(new View.OnClickListener() {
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

        // The first load always fetches the plain list, even when a saved filter is set.
        getAllProjectsExplore(PAGE_START, "first");

        srlExlore = rootView.findViewById(R.id.srlExplore);

        srlExlore.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));

        // set on refresh listener event
        srlExlore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                // Clearing the text fires afterTextChanged above, so with a filter set, the search
                // is run again from page 0; without one, page 0 of the plain list is fetched.
                currentPage = PAGE_START;
                isLastPage = false;
                edtSearch.setText("");
                if (isProjectFilterSet == false) {
                    getAllProjectsExplore(PAGE_START, "first");
                }

                // The spinner is stopped right away, without waiting for the response.
                srlExlore.setRefreshing(false);
            }
        });

        // Sends the keyboard's search action to onEditorAction.
        edtSearch.setOnEditorActionListener(this);

        return rootView;
    }

    /**
     * Loads one zero-based page of projects. With "first", the result replaces allexploreList and
     * a new adapter is bound. With "next", the result is appended and the loading footer is
     * removed. Offline, the list is rebuilt from the FastSave cache.
     */
    public void getAllProjectsExplore(int page, final String callPage) {


        if (Utility.checkInternetConnection(getActivity())) {
            VLogger.infoLog("-->GET ALL EXPLORE-PROJECT<--");
            Map<String, String> params = new HashMap();
            params.put("slug", "projects");
            params.put("page", String.valueOf(page));
            params.put("latitute", fastSave.getString("lattitude"));
            params.put("longitude", fastSave.getString("longitude"));
            RetrofitClient.getInstance().getmRestClient().getAllExplore(params, new Callback<AllExplorerResponse>() {
                @Override
                public void success(AllExplorerResponse data, Response response) {


                    // The footer added for the previous page is removed before any new items are
                    // added. isLoading is cleared before the status check, so a "fail" status
                    // still lets the listener ask for more.
                    if (callPage.equals("next")) {
                        allExploreAdapter.removeLoadingFooter();
                        isLoading = false;


                    }

                    if (data.getStatus().equalsIgnoreCase("fail")) {
                        getMessageUtil().showErrorToast("Please logout and login again.");
                    } else if (data.getStatus().equalsIgnoreCase("success")) {

                        TOTAL_PAGES = data.getPage();

                        if (callPage.equals("first")) {
                            allexploreList = new ArrayList<>();
                        }
                        allexploreList.addAll(data.getData());
                        // The whole list gathered so far is cached each time, so the offline path
                        // shows every page loaded before the connection dropped.
                        FastSave.getInstance().saveObjectsList("projectsExplorerList", allexploreList);
                        if (callPage.equals("first")) {
                            allExploreAdapter = new AllExploreProjectsAdapter(getActivity(), allexploreList, ProjectsFragment.this);
                            rvProjectsExplore.setHasFixedSize(false);
                            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            rvProjectsExplore.setLayoutManager(linearLayoutManager);
                            rvProjectsExplore.setItemAnimator(new DefaultItemAnimator());
                            rvProjectsExplore.setAdapter(allExploreAdapter);
                        }


                        // currentPage starts at 0, so a footer is shown for pages 0 through
                        // TOTAL_PAGES - 2. For example, with TOTAL_PAGES = 3, pages 0 and 1 get a
                        // footer, and once currentPage reaches 2 isLastPage is set.
                        if (currentPage < TOTAL_PAGES - 1) {
                            allExploreAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }

                        // Old listeners are cleared first so that only one pagination listener is
                        // active. Without this, each response would add another one and a single
                        // scroll would load the page several times.
                        rvProjectsExplore.clearOnScrollListeners();
                        rvProjectsExplore.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                // isLoading is set and currentPage is advanced before the
                                // one-second delay, so the listener does not fire again while the
                                // page is pending.
                                isLoading = true;
                                currentPage += 1;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        getAllProjectsExplore(currentPage, "next");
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
                    // On a failed "next" page, currentPage is rolled back and isLoading is
                    // cleared, so the next scroll asks for the same page again.
                    if (callPage.equals("next")) {
                        isLoading = false;
                        currentPage -= 1;
                    }
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });


        } else {
            VLogger.infoLog("-->GET ALL EXPLORE_PROJECT-OFFLINE<--");
            // Offline, allexploreList is replaced by the last cached list and rebound. A null cache
            // shows the connection message and leaves the list as it was.
            tmpMembrs = new ArrayList<>();
            tmpMembrs = (ArrayList<AllExplorerResponse.Data>) FastSave.getInstance().getObjectsList("projectsExplorerList", AllExplorerResponse.Data.class);
            if (tmpMembrs != null) {


                allexploreList = tmpMembrs;


                allExploreAdapter = new AllExploreProjectsAdapter(getActivity(), allexploreList, ProjectsFragment.this);
                rvProjectsExplore.setHasFixedSize(false);
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                rvProjectsExplore.setLayoutManager(linearLayoutManager);
                rvProjectsExplore.setItemAnimator(new DefaultItemAnimator());
                rvProjectsExplore.setAdapter(allExploreAdapter);
            } else {
                messageUtil.showMessageDialog("Enable Data Connection.");
            }
        }

    }

    /**
     * Item selection from the adapter does nothing on this screen.
     */
    @Override
    public void onSelected(AllExplorerResponse.Data object) {

    }

    /**
     * Fetches the option lists for the five filter pickers into the static fields. The raw casts
     * require each returned list to be an ArrayList at run time, or a ClassCastException is
     * thrown. Offline, nothing happens.
     */
    public void getProjectData() {
        VLogger.infoLog("-->GET PROJECT DATA<--");

        // The progress dialog is shown only when connected. On success it is hidden before the
        // status is examined.
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());


            RetrofitClient.getInstance().getmRestClient().getProjectData(
                    new Callback<CommonProjectData>() {
                        @Override
                        public void success(CommonProjectData data, Response response) {

                            messageUtil.hideProgressDialog();
                            // A status other than "success" leaves the earlier lists unchanged.
                            if (data.getStatus().equalsIgnoreCase("success")) {
                                stageArrayList = (ArrayList) data.getData().getProjectStage();
                                statusArrayList = (ArrayList) data.getData().getProjectStatus();
                                typeArrayList = (ArrayList) data.getData().getProjectType();
                                industryArrayList = (ArrayList) data.getData().getProjectIndustry();
                                verticalArrayList = (ArrayList) data.getData().getProjectVerticals();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {

                            messageUtil.hideProgressDialog();
                            messageUtil.showMessageDialog(error.getMessage());
                        }
                    });
        }


    }

    /**
     * Builds a new picker dialog on each call and stores it in projectDataDialog, which
     * selectProjectData dismisses. The adapter receives all five option lists along with the type
     * string that names which filter is being picked.
     */
    public void showDialogData(String type) {

        projectDataDialog = new Dialog(getActivity());
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txtTitle = projectDataDialog.findViewById(R.id.txtTitle);
        RecyclerView rvPRojectData = projectDataDialog.findViewById(R.id.rvPRojectData);

        SearchFilterAdapter searchFilterAdapter = new SearchFilterAdapter(getActivity(), stageArrayList, statusArrayList,
                typeArrayList,
                industryArrayList,
                verticalArrayList, type, ProjectsFragment.this, new ArrayList<GetFilterResponse.Data.Category>(),
                new ArrayList<GetFilterResponse.Data.SubCategory>());
        rvPRojectData.setAdapter(searchFilterAdapter);
        txtTitle.setText("Select " + type);

        projectDataDialog.show();
        ImageView imgCancle = projectDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDataDialog.dismiss();
            }
        });
        edtSearch.setOnEditorActionListener(this);


    }


    /**
     * The adapter's callback when an option is picked. The type parameter hides the field of the
     * same name, so this.type is used for the project type id. An unmatched type string only
     * dismisses the dialog.
     */
    @Override
    public void selectProjectData(String type, String id, String data) {
        projectDataDialog.dismiss();

        switch (type) {
            case "Stage":
                stage = id;
                txtStage.setText(data);
                break;
            case "Status":
                status = id;
                txtStatusData.setText(data);
                break;
            case "Type":
                this.type = id;
                txtTypeData.setText(data);
                break;
            case "Industry":
                industry = id;
                txtIndustryData.setText(data);
                break;
            case "Verticals":
                verticals = id;
                txtVerticalsData.setText(data);
                break;
        }

    }

    /**
     * Runs a project search for one zero-based page using the trimmed keyword and the five filter
     * ids. "first" starts a new datumArrayList and binds a new adapter, and "next" appends.
     * Offline, nothing happens and no message is shown.
     */
    public void getGlobalSerch(int page, final String callPage) {

        VLogger.infoLog("-->Search<--");
        if (Utility.checkInternetConnection(getActivity())) {
            // The progress dialog is shown for every page, including "next" pages, and is hidden
            // in both callbacks.
            messageUtil.showProgressDialog(getActivity());
            Map<String, String> params = new HashMap();
            params.put("type", "project");
            params.put("page", String.valueOf(page));
            params.put("keyword", edtSearch.getText().toString().trim());
            // A filter id is sent only when it is not empty. The default "0" has length 1, so it
            // is still sent.
            if (stage.length() > 0)
                params.put("stage", stage);
            if (status.length() > 0)
                params.put("status", status);
            if (type.length() > 0)
                params.put("project_type", type);
            if (industry.length() > 0)
                params.put("industry", industry);
            if (verticals.length() > 0)
                params.put("verticals", verticals);


            RetrofitClient.getInstance().getmRestClient().getGlobalSearch(params, new Callback<AllExplorerResponse>() {
                @Override
                public void success(AllExplorerResponse data, Response response) {

                    messageUtil.hideProgressDialog();

                    if (callPage.equals("next")) {
                        allExploreAdapter.removeLoadingFooter();
                        isLoading = false;


                    }
                    if (data.getStatus().equals("success")) {


                        TOTAL_PAGES = data.getTotalPage();

                        if (callPage.equals("first")) {
                            datumArrayList = new ArrayList();
                        }
                        // For an empty page, nothing is appended, and on "first" the adapter is
                        // not rebuilt.
                        if (data.getData().size() > 0) {


                            datumArrayList.addAll(data.getData());
                            if (callPage.equals("first")) {
                                allExploreAdapter = new AllExploreProjectsAdapter(getActivity(), datumArrayList, ProjectsFragment.this);
                                rvProjectsExplore.setHasFixedSize(false);
                                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rvProjectsExplore.setLayoutManager(linearLayoutManager);
                                rvProjectsExplore.setItemAnimator(new DefaultItemAnimator());
                                rvProjectsExplore.setAdapter(allExploreAdapter);

                                // The list is shown again here because an earlier search with no
                                // results hides it.
                                rlList.setVisibility(View.VISIBLE);
                            }


                        }
                        // This covers an empty first page, which leaves datumArrayList with
                        // nothing in it, so the list is hidden and the user is told.
                        if (datumArrayList.size() == 0) {
                            messageUtil.showSuccessToast("No Data Found");
                            rlList.setVisibility(View.GONE);
                        }

                        // Uses the same footer and last-page rule as the plain list.
                        if (currentPage < TOTAL_PAGES - 1) {
                            allExploreAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }

                        // This listener replaces the plain list's listener, so scrolling then
                        // loads search pages through loadGlobleNextPage until a plain "first"
                        // response replaces it again.
                        rvProjectsExplore.clearOnScrollListeners();
                        rvProjectsExplore.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                isLoading = true;
                                currentPage += 1;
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
                    } else if (data.getStatus().equalsIgnoreCase("fail")) {
                        getMessageUtil().showErrorToast("Please logout and login again.");
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    if (callPage.equals("next")) {
                        isLoading = false;
                        currentPage -= 1;
                    }

                    messageUtil.showMessageDialog( error.getLocalizedMessage());
                }
            });
        }


    }


    /**
     * Stores whatever labels and ids are currently set, as five label and id key pairs in
     * FastSave. getFilter reads them back.
     */
    public void setDefaultFilter() {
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
     * Reads the five labels and ids back from the keys setDefaultFilter writes, replacing the
     * current TextView text and id fields.
     */
    public void getFilter() {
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
     * Paging is reset before the request so that the footer check and isLastPage start again from
     * page 0.
     */
    private void loadGlobleFirstPage() {

        currentPage = PAGE_START;
        isLastPage = false;
        getGlobalSerch(currentPage, "first");
    }

    /**
     * Uses currentPage as it stands, which loadMoreItems has already advanced.
     */
    private void loadGlobleNextPage() {
        getGlobalSerch(currentPage, "next");
    }

    /**
     * Only IME_ACTION_SEARCH is handled. It hides the keyboard, starts the search from page 0 and
     * returns true to consume the event. Any other action returns false, so the default handling
     * runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Utility.hideKeyboard(getActivity());

            currentPage = PAGE_START;
            isLastPage = false;
            getGlobalSerch(currentPage, "first");
            handled = true;
        }
        return handled;
    }
}
