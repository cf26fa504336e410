/*
 * Shows a paged list of challenges in a RecyclerView, fed either by the explore endpoint or by a
 * keyword and category search endpoint, with a filter panel that takes the list's place while
 * open. Both loaders share currentPage, isLastPage, isLoading and TOTAL_PAGES. A "first" call
 * resets its backing list and binds a fresh adapter and layout manager. A "next" call is fired by
 * a PaginationScrollListener one second after scrolling nears the end, and it removes the loading
 * footer and appends. Category and subcategory ids chosen in a dialog are strings where "0" means
 * none, and they are stored in FastSave with a flag saying whether a filter is applied, so
 * onCreateView can restore them. When offline, the explore loader falls back to the list last
 * saved in FastSave.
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
import android.view.WindowManager;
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
import com.zaltefen.prepr.adapter.AllExploreChallengeAdapter;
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
 * Explore fragment listing challenges
 **/

public class ChallengesFragment extends BaseFragment implements AllExploreChallengeAdapter.ExploreAdapterListener,SelectProjectData, TextView.OnEditorActionListener {
    View rootView;
    private String title;
    private RecyclerView rvChallangeExplore;
    private AllExploreChallengeAdapter allExploreAdapter;
    /**
     * Items from the explore endpoint. A "first" load or an offline restore replaces it, and a
     * "next" load appends to it. It is bound again when the search box is emptied while no filter
     * is applied.
     */
    private List<AllExplorerResponse.Data> allexploreList = new ArrayList<>();
    String filterType = "all";
    /**
     * True while a "next" request is pending. loadMoreItems sets it, and success or failure clears
     * it, so the scroll listener does not ask for another page in the meantime.
     */
    private boolean isLoading = false;
    /**
     * Set once currentPage reaches the last page. It is reset to false before each first-page load
     * so paging can start again.
     */
    private boolean isLastPage = false;
    /**
     * Page count from the last successful response: getPage() for explore, getTotalPage() for
     * search. Both loaders write this one field.
     */
    private int TOTAL_PAGES;
    /**
     * Zero-based page in view. It is raised before a next-page request and lowered again if that
     * request fails, so scrolling again asks for the same page.
     */
    private int currentPage = PAGE_START;
    private Dialog projectDataDialog;
    private static final int PAGE_START = 0;
    SwipeRefreshLayout srlExlore;
    private RecyclerView.LayoutManager layoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the list read from FastSave when the explore loader runs offline; null there means
     * nothing was stored.
     */
    private ArrayList<AllExplorerResponse.Data> tmpMembrs;
    private RelativeLayout rlProjectFilter, rlLabFilter, rlChallengeFilter, rlProfileFilter;
    TextView txtChallCategory, txtChallSubCategoryData;
    private ImageView imgFilter, imgSearch;
    private EditText edtSearch;
    /**
     * Ids of the chosen category and subcategory; "0" means none, and search then leaves that
     * parameter out of the request.
     */
    String challCategory = "0", challSubCategory = "0";
    /**
     * Options offered by the selection dialog. They are taken from AllFragment's static lists when
     * those hold items, and from the filter endpoint otherwise.
     */
    private ArrayList<GetFilterResponse.Data.Category> categoryArrayList = new ArrayList<>();
    private ArrayList<GetFilterResponse.Data.SubCategory> subCategoryArrayList = new ArrayList<>();
    /**
     * True after Apply and false after Reset, and stored under is_explore_chall_filter_set. It
     * decides whether emptying the search box shows the explore list again or re-runs the filtered
     * search, and whether swipe refresh reloads explore.
     */
    boolean isChallengeFilterSet = false;
    RelativeLayout rlList, rlFilter;
    TextView txtApplyFilter, txtResetFilter;
    LinearLayout layFilter;
    /**
     * Replaced on each first search page and appended on later ones. It is kept apart from
     * allexploreList, so clearing the search can show the explore items again without a request.
     */
    ArrayList<AllExplorerResponse.Data> datumArrayList = new ArrayList<>();// search pagination list

    /**
     * Sets title straight on the field; nothing is put in the fragment's arguments Bundle.
     */
    public static ChallengesFragment createFragment(String title) {
        ChallengesFragment myFragment = new ChallengesFragment();
        myFragment.title = title;

        return myFragment;
    }

    /**
     * Finds the views, shows only the challenge section of the filter panel, restores the saved
     * filter, wires the search, filter, apply, reset, dialog and refresh handlers, and then starts
     * the first explore load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        messageUtil = getMessageUtil();
        rootView = inflater.inflate(R.layout.challange_explore_fragment, container, false);
        Utility.hideKeyboard(getActivity());
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        rvChallangeExplore = (RecyclerView) rootView.findViewById(R.id.rvChallangeExplore);
        imgFilter = rootView.findViewById(R.id.imgFilter);
        edtSearch = rootView.findViewById(R.id.edtSearch);
        imgSearch = rootView.findViewById(R.id.imgSearch);
        layFilter = rootView.findViewById(R.id.layFilter);
        rlList=rootView.findViewById(R.id.rlList);
        rlFilter=rootView.findViewById(R.id.rlFilter);
        layFilter.setVisibility(View.GONE);

        rlLabFilter = rootView.findViewById(R.id.rlLabFilter);
        rlChallengeFilter = rootView.findViewById(R.id.rlChallengeFilter);
        rlProfileFilter = rootView.findViewById(R.id.rlProfileFilter);
        rlProjectFilter = rootView.findViewById(R.id.rlProjectFilter);

        txtApplyFilter = rootView.findViewById(R.id.txtApplyFilter);
        txtResetFilter = rootView.findViewById(R.id.txtResetFilter);

        rlChallengeFilter.setVisibility(View.VISIBLE);
        rlLabFilter.setVisibility(View.GONE);
        rlProfileFilter.setVisibility(View.GONE);
        rlProjectFilter.setVisibility(View.GONE);
       txtChallCategory = rootView.findViewById(R.id.txtChallCategory);
        txtChallSubCategoryData = rootView.findViewById(R.id.txtChallSubCategoryData);

        fastSave = FastSave.getInstance();
        isChallengeFilterSet = fastSave.getBoolean("is_explore_chall_filter_set");
        // With no filter applied, the labels the layout shows and the "0" ids are saved first.
        // getFilter then reads these values back rather than any older stored ones.
        if (!isChallengeFilterSet) {
            setDefaultFilter();
        }
        getFilter();
         /*get search*/
        imgSearch.setOnClickListener(view -> loadGlobleFirstPage());
        // Only an emptied box does anything. Without a filter the explore list is bound again with
        // a new adapter. With one, the filtered search re-runs from page 0 with an empty keyword,
        // because the trimmed text is now empty.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edtSearch.getText().length() == 0) {
                    if (!isChallengeFilterSet) {
                        rlList.setVisibility(View.VISIBLE);
                        rlFilter.setVisibility(View.GONE);
                        // Binding allexploreList again leaves the search results in datumArrayList
                        // as they are; no request is made on this path.
                        allExploreAdapter = new AllExploreChallengeAdapter(getActivity(), allexploreList, ChallengesFragment.this);
                        rvChallangeExplore.setHasFixedSize(false);
                        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        rvChallangeExplore.setLayoutManager(linearLayoutManager);
                        rvChallangeExplore.setItemAnimator(new DefaultItemAnimator());
                        rvChallangeExplore.setAdapter(allExploreAdapter);
                    } else {
                        loadGlobleFirstPage();
                    }
                }
            }
        });

        // Opens the filter panel in place of the list. If AllFragment's static lists are empty,
        // the filter endpoint fills the option lists asynchronously, so a dialog opened before
        // that reply shows what the fields held then.
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlFilter.setVisibility(View.VISIBLE);
                rlList.setVisibility(View.GONE);
                if (AllFragment.categoryArrayList.size() == 0) {
                    getCategorySubCAtegoryListing();
                } else {
                    categoryArrayList = AllFragment.categoryArrayList;
                    subCategoryArrayList = AllFragment.subCategoryArrayList;
                }
                Utility.hideKeyboard(getActivity());

            }
        });
        // Apply starts the search before the flag and the store are updated. getGlobalSerch builds
        // its parameter map at once from challCategory and challSubCategory, so it sends the ids
        // already chosen. setDefaultFilter then getFilter stores the labels and ids and reads them
        // straight back.
        txtApplyFilter.setOnClickListener(view -> {
            rlFilter.setVisibility(View.GONE);
            rlList.setVisibility(View.VISIBLE);
            loadGlobleFirstPage();
            isChallengeFilterSet = true;
            fastSave.saveBoolean("is_explore_chall_filter_set", true);
            setDefaultFilter();
            getFilter();

        });
        // Reset sets both ids to "0" and both labels to "Any", shows the list and reloads explore
        // from page 0. It then stores the cleared values with the flag off, so the next
        // onCreateView finds no filter.
        txtResetFilter.setOnClickListener(view -> {
            challCategory = "0";
            challSubCategory = "0";

            txtChallCategory.setText("Any");
            txtChallSubCategoryData.setText("Any");

            rlList.setVisibility(View.VISIBLE);
            rlFilter.setVisibility(View.GONE);
            currentPage = PAGE_START;
            isLastPage = false;
            getAllChallengeExplore(currentPage, "first");
            isChallengeFilterSet = false;
            fastSave.saveBoolean("is_explore_chall_filter_set", false);
            setDefaultFilter();
        });

        /*Dialog*/
        txtChallCategory.setOnClickListener(view -> showDialogData("Challenge Category"));
      // Both selectors open the same dialog. The title string is also the key that
      // selectProjectData switches on, so these literals must match its cases exactly.
      txtChallSubCategoryData.setOnClickListener(view -> showDialogData("Challenge SubCategory"));

        // This explore load runs even when a saved filter exists. The list then starts unfiltered
        // while the panel shows the saved labels.
        getAllChallengeExplore(PAGE_START, "first");
        srlExlore = (SwipeRefreshLayout) rootView.findViewById(R.id.srlExplore);
        srlExlore.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlExlore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = PAGE_START;
                isLastPage = false;
                // Clearing the text runs the TextWatcher above, which rebinds or searches
                // depending on the flag, before the explore reload below, which runs only
                // without a filter.
                edtSearch.setText("");
                if (!isChallengeFilterSet)
                    getAllChallengeExplore(currentPage, "first");
                // The refresh spinner is stopped at once, not when the request ends.
                srlExlore.setRefreshing(false);
            }
        });
        // The keyboard's search action goes to onEditorAction, which searches from page 0.
        edtSearch.setOnEditorActionListener(this);
        return rootView;


    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * This method call api of get all explorer
     ***/
    public void getAllChallengeExplore(int page, String callPage) {

        // page is sent as given. callPage "first" resets the list and binds it, and "next"
        // appends. The location comes from FastSave under lattitude and longitude.
        if (Utility.checkInternetConnection(getActivity())) {
            VLogger.infoLog("-->GET ALL EXPLORE_CHALLENGE<--");

            Map<String, String> parmas = new HashMap<String, String>();
            parmas.put("slug", "challenge");
            parmas.put("page", String.valueOf(page));
            parmas.put("latitute", fastSave.getString("lattitude"));
            parmas.put("longitude", fastSave.getString("longitude"));
            RetrofitClient.getInstance().getmRestClient().getAllExplore(parmas, new Callback<AllExplorerResponse>() {
                @Override
                public void success(AllExplorerResponse allExplorerResponse, Response response) {
                    // A next-page reply first drops the footer added after the previous page, so
                    // the footer does not stay above the new items.
                    if (callPage.equals("next")) {
                        allExploreAdapter.removeLoadingFooter();
                        isLoading = false;
                    }

                    // A status that is neither fail nor success is ignored, and the list stays as
                    // it is.
                    if (allExplorerResponse.getStatus().equalsIgnoreCase("fail")) {
                        getMessageUtil().showErrorToast("Please logout and login again.");
                    } else if (allExplorerResponse.getStatus().equalsIgnoreCase("success")) {
                        // The page count sent by the server; the last page is TOTAL_PAGES - 1.
                        TOTAL_PAGES = allExplorerResponse.getPage();

                        if (callPage.equals("first"))
                            allexploreList = new ArrayList<>();

                        allexploreList.addAll(allExplorerResponse.getData());
                        // The whole built-up list is saved each time. Offline mode then shows
                        // every page loaded so far; after a first load that is only page 0.
                        FastSave.getInstance().saveObjectsList("challangeExplorerList", allexploreList);

                        // Only a first load makes a new adapter and layout manager. Next loads add
                        // to allexploreList and keep the adapter already bound.
                        if (callPage.equals("first")) {
                            allExploreAdapter = new AllExploreChallengeAdapter(getActivity(), allexploreList, ChallengesFragment.this);
                            rvChallangeExplore.setHasFixedSize(false);
                            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            rvChallangeExplore.setLayoutManager(linearLayoutManager);
                            rvChallangeExplore.setItemAnimator(new DefaultItemAnimator());
                            rvChallangeExplore.setAdapter(allExploreAdapter);
                        }

                        // This compares currentPage, not the page argument. With TOTAL_PAGES = 3,
                        // pages 0 and 1 get a footer, and isLastPage becomes true once currentPage
                        // reaches 2.
                        if (currentPage < TOTAL_PAGES - 1) allExploreAdapter.addLoadingFooter();
                        else isLastPage = true;
                        // Old listeners are cleared before one is added on the current
                        // linearLayoutManager. Then only one listener asks for pages, and it
                        // tracks the layout manager now attached.
                        rvChallangeExplore.clearOnScrollListeners();
                        rvChallangeExplore.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                // isLoading is set before the delay so scroll events during the
                                // one-second wait queue no more pages. currentPage moves ahead
                                // now, and the Runnable reads it when it runs.
                                isLoading = true;
                                currentPage += 1;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getAllChallengeExplore(currentPage, "next");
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
                    // Lowering currentPage undoes the increment from loadMoreItems, so it stays on
                    // the last page that loaded and a later scroll asks for the failed page again.
                    if (callPage.equals("next")) {
                        isLoading = false;
                        currentPage -= 1;
                    }
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });

        } else {
            VLogger.infoLog("-->GET ALL EXPLORE_CHALLENGE-OFFLINE<--");
            // A null result means nothing was cached, and the dialog is shown instead. Cached
            // items replace whatever allexploreList held.
            tmpMembrs = new ArrayList<>();
            tmpMembrs = (ArrayList<AllExplorerResponse.Data>) FastSave.getInstance().getObjectsList("challangeExplorerList", AllExplorerResponse.Data.class);
            if (tmpMembrs != null) {
                // Copies the cached items into a new list, and the adapter and layout manager are
                // bound again as on a first load.
                allexploreList = new ArrayList<>(tmpMembrs);
                allExploreAdapter = new AllExploreChallengeAdapter(getActivity(), allexploreList, ChallengesFragment.this);
                rvChallangeExplore.setHasFixedSize(false);
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                rvChallangeExplore.setLayoutManager(linearLayoutManager);
                rvChallangeExplore.setItemAnimator(new DefaultItemAnimator());
                rvChallangeExplore.setAdapter(allExploreAdapter);

            } else {
                messageUtil.showMessageDialog("Enable Data Connection.");
            }
        }
    }

    /*Global Search Api*/
    public void getGlobalSerch(int page, String callPage) {
        // Searches challenges by the trimmed keyword and any chosen ids. It pages like the explore
        // loader but fills datumArrayList. Offline it makes no request and shows no message.
        VLogger.infoLog("-->Search<--");
        if (Utility.checkInternetConnection(getActivity())) {
            // The progress dialog is hidden in both the success and the failure callback.
            messageUtil.showProgressDialog(getActivity());

            Map<String, String> map = new HashMap<>();

            map.put("page", String.valueOf(page));
            map.put("type", "challenge");
            map.put("keyword", edtSearch.getText().toString().trim());
            // Ids equal to "0" are left out. With neither chosen, the request carries only page,
            // type and keyword.
            if (!challCategory.equals("0"))
                map.put("category_id", challCategory);
            if (!challSubCategory.equals("0"))
                map.put("sub_category_id", challSubCategory);

            RetrofitClient.getInstance().getmRestClient().getGlobalSearch(map, new Callback<AllExplorerResponse>() {
                @Override
                public void success(AllExplorerResponse allExplorerResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (callPage.equals("next")) {
                        allExploreAdapter.removeLoadingFooter();
                        isLoading = false;
                    }
                    // The check for success is case-sensitive here, while the one for fail below
                    // ignores case.
                    if (allExplorerResponse.getStatus().equals("success")) {
                        if (callPage.equals("first"))
                            datumArrayList = new ArrayList<>();
                        // An empty page adds nothing and leaves TOTAL_PAGES as it is. "No Data
                        // Found" appears only when nothing has built up so far.
                        if (allExplorerResponse.getData().size() > 0) {
                            // Search takes the count from getTotalPage(), unlike the explore
                            // loader, which uses getPage().
                            TOTAL_PAGES = allExplorerResponse.getTotalPage();

                            datumArrayList.addAll(allExplorerResponse.getData());

                            if (callPage.equals("first")) {
                                allExploreAdapter = new AllExploreChallengeAdapter(getActivity(), datumArrayList, ChallengesFragment.this);
                                rvChallangeExplore.setHasFixedSize(false);
                                rlList.setVisibility(View.VISIBLE);
                                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rvChallangeExplore.setLayoutManager(linearLayoutManager);
                                rvChallangeExplore.setItemAnimator(new DefaultItemAnimator());
                                rvChallangeExplore.setAdapter(allExploreAdapter);
                            }
                        }

                        // With no results so far, the list is hidden and a toast is shown. A later
                        // first page that brings items makes rlList visible again.
                        if (datumArrayList.size() == 0) {
                            messageUtil.showSuccessToast("No Data Found");
                            rlList.setVisibility(View.GONE);
                        }
                        // Example: with TOTAL_PAGES 2, page 0 gets a footer and page 1 sets
                        // isLastPage. An empty first page keeps whatever TOTAL_PAGES was before,
                        // set by either loader.
                        if (currentPage < TOTAL_PAGES - 1)
                            allExploreAdapter.addLoadingFooter();
                        else
                            isLastPage = true;

                        rvChallangeExplore.clearOnScrollListeners();
                        // Search pages go through loadGlobleNextPage, which reads currentPage
                        // after the one-second delay.
                        rvChallangeExplore.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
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

                    } else if (allExplorerResponse.getStatus().equalsIgnoreCase("fail")) {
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
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });

        }
    }
    /**
     * This method call api of get category sub category
     ***/
    public void getCategorySubCAtegoryListing() {
        // Loads the category and subcategory options into the fields the dialog reads. Offline it
        // returns with no message. On a status other than success the lists stay as they were.
        VLogger.infoLog("-->GET DATA<--");
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            RetrofitClient.getInstance().getmRestClient().getFilterData(new Callback<GetFilterResponse>() {
                @Override
                public void success(GetFilterResponse getFilterResponse, Response response) {
                    messageUtil.hideProgressDialog();

                    if (getFilterResponse.getStatus().equalsIgnoreCase("success")) {


                        // The casts need the lists in the response to be ArrayLists. Any other
                        // List type throws ClassCastException here.
                        categoryArrayList = (ArrayList<GetFilterResponse.Data.Category>) getFilterResponse.getData().getCategory();
                        subCategoryArrayList = (ArrayList<GetFilterResponse.Data.SubCategory>) getFilterResponse.getData().getSubCategory();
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
     * This method show Popup Dialog
     *
     * @param dialogTitle Flag for title
     ***/
    public void showDialogData(String dialogTitle) {
        // A new dialog is built on each call and kept in projectDataDialog, which
        // selectProjectData later dismisses.
        projectDataDialog = new Dialog(getActivity());
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txtTitle = (TextView) projectDataDialog.findViewById(R.id.txtTitle);
        RecyclerView rvPRojectData = (RecyclerView) projectDataDialog.findViewById(R.id.rvPRojectData);
        // The adapter gets empty lists for every project field and the current category lists.
        // dialogTitle tells it which kind is being chosen, and this fragment receives the choice.
        rvPRojectData.setAdapter(new SearchFilterAdapter(getActivity(), new ArrayList<CommonProjectData.Data.ProjectStage>(), new ArrayList<CommonProjectData.Data.ProjectStatus>(), new ArrayList<CommonProjectData.Data.ProjectType>(), new ArrayList<CommonProjectData.Data.ProjectIndustry>(), new ArrayList<CommonProjectData.Data.ProjectVertical>(), dialogTitle, this, categoryArrayList, subCategoryArrayList));
        txtTitle.setText("Select " + dialogTitle);
        projectDataDialog.show();
        ImageView imgCancle = (ImageView) projectDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });
        edtSearch.setOnEditorActionListener(this);
    }

    /**
     * Called back from the dialog's adapter with the chosen id and label. It only updates the
     * field and the label; nothing is loaded or stored until Apply. Any other title leaves both
     * unchanged.
     */
    @Override
    public void selectProjectData(String dialogTitle, String typeId, String title) {
        projectDataDialog.dismiss();
        switch (dialogTitle) {
            case "Challenge Category":
                challCategory = typeId;
                txtChallCategory.setText(title);

                break;
            case "Challenge SubCategory":

                challSubCategory = typeId;
                txtChallSubCategoryData.setText(title);

                break;
        }
    }

    /**
     * Writes the shown labels and the current ids to FastSave under four keys. getFilter reads the
     * same keys back, so the two must stay in step.
     */
    public void setDefaultFilter() {
        fastSave.saveString("challenge_category", txtChallCategory.getText().toString());
        fastSave.saveString("challenge_category_id", challCategory);
        fastSave.saveString("challenge_sub_category", txtChallSubCategoryData.getText().toString());
        fastSave.saveString("challenge_sub_category_id", challSubCategory);
    }

    /**
     * Restores the labels and ids from FastSave. The ids are taken as stored, so search sends each
     * one unless it equals "0".
     */
    public void getFilter() {
        txtChallCategory.setText(fastSave.getString("challenge_category"));
        challCategory = fastSave.getString("challenge_category_id");
        txtChallSubCategoryData.setText(fastSave.getString("challenge_sub_category"));
        challSubCategory = fastSave.getString("challenge_sub_category_id");
    }

    /**
     * Starts a search from page 0 and clears isLastPage so the scroll listener can ask for pages
     * again.
     */
    private void loadGlobleFirstPage() {
        currentPage = PAGE_START;
        isLastPage = false;
        getGlobalSerch(currentPage, "first");
    }

    /**
     * Uses currentPage as loadMoreItems already raised it.
     */
    private void loadGlobleNextPage() {
        getGlobalSerch(currentPage, "next");
    }

    @Override
    public void onSelected(AllExplorerResponse.Data allExplorerResponseData) {
    }


    /**
     * Only the search action runs the search from page 0 and returns true. Other actions return
     * false, so they are left to the default handling.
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
