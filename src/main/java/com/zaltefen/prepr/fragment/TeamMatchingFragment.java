/*
 * Shows a list of teams or projects that match the user's filter choices and lets the user change
 * those filters. When the view is created it restores saved filter labels and ids from FastSave
 * and sends a team-matching request with the challenge, skill, user type and recruiting status.
 * The reply fills a RecyclerView through a TeamMatchingProjectsAdapter. The same call also reloads
 * the open challenges and the skill list that the selection dialog offers, and dialog picks come
 * back through selectProjectData. Two paged loaders, an explore feed and a global search, share
 * currentPage, TOTAL_PAGES, isLoading and isLastPage with a PaginationScrollListener that asks for
 * the next page one second after a scroll.
 */
package com.zaltefen.prepr.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.SearchFilterAdapter;
import com.zaltefen.prepr.adapter.TeamMatchingProjectsAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.AllChallengeResponse;
import com.zaltefen.prepr.newmodel.CommonModule.CommonProjectData;
import com.zaltefen.prepr.newmodel.ExplorerModule.AllExplorerResponse;
import com.zaltefen.prepr.newmodel.LoginModule.ModelStatus;
import com.zaltefen.prepr.newmodel.TeamMatchingModule.TeamMatchingResponse;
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
 * Acts as the adapter's item listener, whose onSelected body is empty. It also receives dialog
 * picks through selectProjectData and handles the keyboard search action through onEditorAction.
 */
public class TeamMatchingFragment extends BaseFragment implements TeamMatchingProjectsAdapter.ExploreAdapterListener, SelectProjectData, TextView.OnEditorActionListener {

    /**
     * currentPage starts here, and loadGlobleFirstPage and onEditorAction set it back to this
     * value before a first-page search.
     */
    private static final int PAGE_START = 0;
    /**
     * Set from each successful paged reply and compared with currentPage to decide whether another
     * page exists.
     */
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;
    private String title;
    View rootView;
    private RecyclerView rvProjectsExplore;
    private RecyclerView.LayoutManager layoutManager;
    private Dialog projectDataDialog;

    /**
     * Holds the explore feed. It is replaced on a "first" call, appended to on a "next" call, and
     * cached under "projectsExplorerList" so the offline branch can show it.
     */
    private List<AllExplorerResponse.Data> allexploreList = new ArrayList<>();
    /**
     * Each new adapter is built over this same list object, which is cleared and refilled on every
     * team-matching success.
     */
    private List<TeamMatchingResponse.Data> projectsList = new ArrayList<>();
    private TeamMatchingProjectsAdapter allExploreAdapter;
    SwipeRefreshLayout srlExlore;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Both flags are read by the scroll listener: isLoading blocks a second request while one is
     * pending, and isLastPage stops paging.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;

    private RelativeLayout rlChallengeFilter;
    private RelativeLayout rlLabFilter;
    private RelativeLayout rlProfileFilter;
    private RelativeLayout rlProjectFilter;
    private ImageView imgFilter;

    LinearLayout layFilter;
    RelativeLayout rlFilter;
    TextView txtResetFilter, txtApplyFilter;
    TextView txtSkillsData, txtWorkingOnData, txtUserTypeData;
    RadioButton rbCurrentlyRecruiting, rbNotRecruiting;
    ArrayList<CommonProjectData.Data.ProjectSkill> skillsArrayList = new ArrayList<>();
    /**
     * Static, so every instance shares one list of open challenges; getTeamMatching clears it and
     * refills it in place.
     */
    public static ArrayList<AllChallengeResponse.Datum> activeChallengeArrayList = new ArrayList<>();
    ArrayList<ModelStatus> userTypeArrayList = new ArrayList<>();
    ArrayList<AllExplorerResponse.Data> datumArrayList;
    RelativeLayout rlList;

    /**
     * Mirrors the stored boolean "is_team_proj_filter_set", which apply sets to true and reset
     * sets to false.
     */
    boolean isProjectFilterSet = false;

    /**
     * Filter state sent with requests. Only the first skill id is ever sent. type "none" matches
     * the first user-type entry, and recruiting_status holds "1", "0" or "" after a reset.
     */
    ArrayList<String> skills = new ArrayList<>();
    String challenge = "";
    String type = "none";
    String recruiting_status = "";
    private ArrayList<AllExplorerResponse.Data> tmpMembrs;

    /**
     * Creates the fragment and puts the title straight into its field.
     */
    public static TeamMatchingFragment createFragment(String title) {
        TeamMatchingFragment lookingFor = new TeamMatchingFragment();
        lookingFor.title = title;
        return lookingFor;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // messageUtil must be set before getTeamMatching below, because that call shows the
        // progress dialog through it.
        messageUtil = getMessageUtil();
        rootView = inflater.inflate(R.layout.fragment_team_matching, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        Utility.hideKeyboard(getActivity());

        // Clearing first stops the entries from doubling when the view is created again for the
        // same instance. Each ModelStatus pairs an id that is sent to the server with a label that
        // is shown.
        userTypeArrayList.clear();
        userTypeArrayList.add(new ModelStatus("none", "User Type"));
        userTypeArrayList.add(new ModelStatus("student", "Student"));
        userTypeArrayList.add(new ModelStatus("teacher", "Teacher"));
        userTypeArrayList.add(new ModelStatus("facilitator", "Facilitator"));
        userTypeArrayList.add(new ModelStatus("mentor", "Mentor"));
        userTypeArrayList.add(new ModelStatus("expert", "Expert"));
        userTypeArrayList.add(new ModelStatus("recentGrad", "Recent Grad"));
        userTypeArrayList.add(new ModelStatus("employee", "Employee"));
        userTypeArrayList.add(new ModelStatus("employer", "Employer"));
        userTypeArrayList.add(new ModelStatus("investor", "Investor"));
        userTypeArrayList.add(new ModelStatus("job_seeker", "Job Seeker"));

        rvProjectsExplore = (RecyclerView) rootView.findViewById(R.id.rvProjectsExplore);
        imgFilter = (ImageView) rootView.findViewById(R.id.imgFilter);
        layFilter = (LinearLayout) rootView.findViewById(R.id.layFilter);
        rlList = (RelativeLayout) rootView.findViewById(R.id.rlList);
        rlFilter = (RelativeLayout) rootView.findViewById(R.id.rlFilter);
        // The filter layout starts hidden, and only the project section of the filter panel is
        // shown below.
        layFilter.setVisibility(View.GONE);
        rlLabFilter = (RelativeLayout) rootView.findViewById(R.id.rlLabFilter);
        txtResetFilter = (TextView) rootView.findViewById(R.id.txtResetFilter);
        rlChallengeFilter = (RelativeLayout) rootView.findViewById(R.id.rlChallengeFilter);
        rlProfileFilter = (RelativeLayout) rootView.findViewById(R.id.rlProfileFilter);
        rlProjectFilter = (RelativeLayout) rootView.findViewById(R.id.rlProjectFilter);
        txtApplyFilter = (TextView) rootView.findViewById(R.id.txtApplyFilter);
        rlChallengeFilter.setVisibility(View.GONE);
        rlLabFilter.setVisibility(View.GONE);
        rlProfileFilter.setVisibility(View.GONE);
        rlProjectFilter.setVisibility(View.VISIBLE);

        txtSkillsData = (TextView) rootView.findViewById(R.id.txtSkillsData);
        txtUserTypeData = (TextView) rootView.findViewById(R.id.txtUserTypeData);
        txtWorkingOnData = (TextView) rootView.findViewById(R.id.txtWorkingOnData);
        rbCurrentlyRecruiting = (RadioButton) rootView.findViewById(R.id.rbCurrently);
        rbNotRecruiting = (RadioButton) rootView.findViewById(R.id.rbNotCurrently);

        fastSave = FastSave.getInstance();

        isProjectFilterSet = fastSave.getBoolean("is_team_proj_filter_set");
        fastSave.saveString("project_currently_recruiting", recruiting_status);

        if (!isProjectFilterSet)
            setDefaultFilter();
        getFilter();

        rbCurrentlyRecruiting.setChecked(false);
        rbNotRecruiting.setChecked(true);

        // The filter icon swaps the list for the filter panel; apply and reset swap them back.
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlFilter.setVisibility(View.VISIBLE);
                rlList.setVisibility(View.GONE);
            }
        });

        // Clears every filter field and then requests with a null challenge, an empty skill list
        // (sent as ""), type "none" and a null recruiting status.
        txtResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skills = new ArrayList<>();
                challenge = "";
                type = "none";
                recruiting_status = "";

                getTeamMatching(null, skills, type, null);

                txtSkillsData.setText("Find teams looking for...");
                txtWorkingOnData.setText("Find teams working on...");
                txtUserTypeData.setText("Select User Type");
                // The radio button is checked only after the request above was sent with a null
                // recruiting status, so it affects the next apply and not this request.
                rbCurrentlyRecruiting.setChecked(true);

                rlList.setVisibility(View.VISIBLE);
                rlFilter.setVisibility(View.GONE);
                isProjectFilterSet = false;
                fastSave.saveBoolean("is_team_proj_filter_set", false);
                // Saves the cleared ids and placeholder labels together with recruiting_status "",
                // so the next onCreateView restores this reset state.
                setDefaultFilter();
            }

        });

        txtApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A checked "currently recruiting" button gives "1"; otherwise "0".
                recruiting_status = rbCurrentlyRecruiting.isChecked() ? "1" : "0";

                rlFilter.setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
                isProjectFilterSet = true;
                fastSave.saveBoolean("is_team_proj_filter_set", true);

                // Saving and then reading back makes the fields match what was stored. getFilter
                // rebuilds skills as a one-item list, so a filter without a skill becomes [""] and
                // still sends "".
                setDefaultFilter();
                getFilter();

                getTeamMatching(challenge, skills, type, recruiting_status);
            }

        });

        // Each label opens the dialog with a title string that selectProjectData matches in its
        // switch, so these strings must stay identical.
        txtSkillsData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogData("Skills");
            }
        });

        txtWorkingOnData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogData("Active Challenges");
            }
        });

        txtUserTypeData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogData("User Type");
            }
        });

        // First load, using the restored challenge, skill and type with the recruiting status
        // forced to "0" above.
        recruiting_status = rbCurrentlyRecruiting.isChecked() ? "1" : "0";
        getTeamMatching(challenge, skills, type, recruiting_status);

        srlExlore = (SwipeRefreshLayout) rootView.findViewById(R.id.srlExplore);
        srlExlore.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        // Pull-to-refresh repeats the request with the current fields. The spinner is stopped at
        // once because getTeamMatching shows its own progress dialog.
        srlExlore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTeamMatching(challenge, skills, type, recruiting_status);
                srlExlore.setRefreshing(false);

            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Loads one page of the explore feed. callPage "first" starts a new list and attaches the
     * adapter, while "next" appends and removes the loading footer. Offline, it shows the cached
     * list instead.
     */
    public void getAllProjectsExplore(int page, final String callPage) {
        if (Utility.checkInternetConnection(getActivity())) {
            VLogger.infoLog("-->GET ALL EXPLORE-PROJECT<--");

            final Map<String, String> data = new HashMap<>();
            data.put("slug", "projects");
            data.put("page", String.valueOf(page));
            data.put("latitute", fastSave.getString("lattitude"));
            data.put("longitude", fastSave.getString("longitude"));

            RetrofitClient.getInstance().getmRestClient().getAllExplore(data, new Callback<AllExplorerResponse>() {
                @Override
                public void success(AllExplorerResponse allExplorerResponse, Response response) {
                    // The footer from the previous page is removed and isLoading is cleared before
                    // the status is checked, so this also happens on a "fail" reply.
                    if (callPage.equals("next")) {
                        allExploreAdapter.removeLoadingFooter();
                        isLoading = false;

                    }

                    if (allExplorerResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast("Fetch Error Data");
                    } else if (allExplorerResponse.getStatus().equalsIgnoreCase("success")) {

                        // Here the page count comes from getPage(), while the search loader uses
                        // getTotalPage().
                        TOTAL_PAGES = allExplorerResponse.getPage();

                        if (callPage.equals("first")) {
                            allexploreList = new ArrayList<>();
                        }
                        allexploreList.addAll(allExplorerResponse.getData());
                        FastSave.getInstance().saveObjectsList("projectsExplorerList", allexploreList);
                        // The layout manager and adapter are attached only on the first page. This
                        // uses whichever adapter getTeamMatching built last, so that call must
                        // have succeeded first.
                        if (callPage.equals("first")) {
                            rvProjectsExplore.setHasFixedSize(false);
                            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            rvProjectsExplore.setLayoutManager(linearLayoutManager);
                            rvProjectsExplore.setItemAnimator(new DefaultItemAnimator());
                            rvProjectsExplore.setAdapter(allExploreAdapter);
                        }
                        // currentPage is the page just loaded. With TOTAL_PAGES 2, pages 0, 1 and
                        // 2 each add a footer. The next scroll then requests page 3, and its reply
                        // sets isLastPage because 3 > 2.
                        if (currentPage <= TOTAL_PAGES) {
                            allExploreAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                        // Each successful response replaces the scroll listener, so one scroll asks
                        // for the next page once.
                        rvProjectsExplore.clearOnScrollListeners();
                        rvProjectsExplore.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                // isLoading is set and the page number raised right away, before
                                // the delay, so another scroll in that second does not queue a
                                // second request.
                                isLoading = true;
                                currentPage += 1;

                                // load the next page after a short delay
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
                }
            });
        } else {
            VLogger.infoLog("-->GET ALL EXPLORE_PROJECT-OFFLINE<--");
            tmpMembrs = new ArrayList<>();
            // The cached list is appended to whatever allexploreList already holds rather than
            // replacing it. A null result means nothing was cached, and the user is told to enable
            // data.
            tmpMembrs = (ArrayList<AllExplorerResponse.Data>) FastSave.getInstance().getObjectsList("projectsExplorerList", AllExplorerResponse.Data.class);
            if (tmpMembrs != null) {
                allexploreList.addAll(tmpMembrs);
                rvProjectsExplore.setHasFixedSize(false);
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                rvProjectsExplore.setLayoutManager(linearLayoutManager);
                rvProjectsExplore.setItemAnimator(new DefaultItemAnimator());
                rvProjectsExplore.setAdapter(allExploreAdapter);
            } else
                messageUtil.showMessageDialog("Enable Data Connection.");
        }
    }

    /**
     * Sends three independent requests when online and does nothing offline. The progress dialog
     * shown here is hidden by the project-data success and by any of the three failure callbacks;
     * the team-matching success does not hide it.
     */
    public void getTeamMatching(String activeChallId, ArrayList<String> skillID, String userType, String currentRecruit) {
        VLogger.infoLog("-->GET TEAM MATCHING<--");
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());

            // Only the first skill id is sent, and an empty list sends "". Null challenge or
            // recruiting values are passed to the client as they are.
            RetrofitClient.getInstance().getmRestClient().teamMatching(activeChallId, skillID.size() > 0 ? skillID.get(0) : "", userType, currentRecruit, new Callback<TeamMatchingResponse>() {
                @Override
                public void success(TeamMatchingResponse teamReponse, Response response) {
                    // The layout manager is rebuilt on every success, so each reply starts a fresh
                    // list view from the top.
                    projectsList.clear();
                    rvProjectsExplore.setHasFixedSize(false);
                    linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    rvProjectsExplore.setLayoutManager(linearLayoutManager);
                    rvProjectsExplore.setItemAnimator(new DefaultItemAnimator());
                    // A non-empty reply creates and attaches a new adapter over projectsList. An
                    // empty reply creates one without attaching it and shows a toast. A null data
                    // field changes nothing beyond the cleared list.
                    if (teamReponse.getData() != null) {
                        if (teamReponse.getData().size() > 0) {
                            projectsList.addAll(teamReponse.getData());
                            allExploreAdapter = new TeamMatchingProjectsAdapter(getActivity(), projectsList, TeamMatchingFragment.this);
                            rvProjectsExplore.setAdapter(allExploreAdapter);
                        } else {
                            allExploreAdapter = new TeamMatchingProjectsAdapter(getActivity(), projectsList, TeamMatchingFragment.this);
                            rvProjectsExplore.setHasFixedSize(false);
                            Toast.makeText(getActivity(), "No Matching Data found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // A "fail" status hands the server message to Utility.isTokenExpired, which
                    // runs after any data in the reply has been handled.
                    if (teamReponse.getStatus().equalsIgnoreCase("fail")) {
                        Utility.isTokenExpired(getActivity(), teamReponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getMessage());
                }
            });

            RetrofitClient.getInstance().getmRestClient().getAllChallenges(new Callback<AllChallengeResponse>() {
                @Override
                public void success(AllChallengeResponse allChallengeResponse, Response response) {
                    // Only a "success" reply changes the shared list; on any other status it keeps
                    // its previous contents.
                    if (allChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                        ArrayList<AllChallengeResponse.Datum> data = (ArrayList<AllChallengeResponse.Datum>) allChallengeResponse.getData();
                        activeChallengeArrayList.clear();
                        // keep only the open challenges
                        for (int i = 0; i < data.size(); i++) {
                            // Entries with a null status are skipped, and only the exact
                            // lower-case "open" status is kept.
                            if (data.get(i).getStatus() != null && data.get(i).getStatus().equals("open")) {
                                activeChallengeArrayList.add(data.get(i));
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getMessage());
                }
            });

            RetrofitClient.getInstance().getmRestClient().getProjectData(new Callback<CommonProjectData>() {
                @Override
                public void success(CommonProjectData allProjectData, Response response) {
                    messageUtil.hideProgressDialog();
                    if (allProjectData.getStatus().equalsIgnoreCase("success")) {
                        // Replaces the reference rather than the contents, which works because
                        // showDialogData reads this field each time the dialog opens.
                        skillsArrayList = (ArrayList<CommonProjectData.Data.ProjectSkill>) allProjectData.getData().getProjectSkills();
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
     * Builds a new dialog for each call and keeps it in projectDataDialog so that
     * selectProjectData can dismiss it. The same adapter gets all three lists and picks one by
     * title; for example, "Skills" shows the title "Select Skills".
     */
    public void showDialogData(String title) {
        projectDataDialog = new Dialog(getActivity());
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        // The window background and layout are set after show(), because the dialog window is
        // sized when it is shown; the width is the full screen.
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView txtTitle = (TextView) projectDataDialog.findViewById(R.id.txtTitle);
        RecyclerView rvProjectData = (RecyclerView) projectDataDialog.findViewById(R.id.rvPRojectData);
        // This fragment is passed as the SelectProjectData listener, so a tap in the list calls
        // selectProjectData with the same title.
        SearchFilterAdapter stateAdapter = new SearchFilterAdapter(getActivity(), activeChallengeArrayList, userTypeArrayList, skillsArrayList, title, this);
        rvProjectData.setAdapter(stateAdapter);
        txtTitle.setText("Select " + title);
        projectDataDialog.show();


        ImageView imgCancle = (ImageView) projectDataDialog.findViewById(R.id.imgCancle);

        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDataDialog.dismiss();
            }
        });
    }

    @Override
    public void onSelected(TeamMatchingResponse.Data lookingForResponses) {

    }

    /**
     * Dismisses the dialog and stores the pick in a field and its label only. The pick is saved
     * and sent when apply is pressed. A title matching no case just closes the dialog.
     */
    @Override
    public void selectProjectData(String title, String id, String name) {
        projectDataDialog.dismiss();
        switch (title) {
            case "Skills":
                // A new one-item list, so picking again replaces the earlier skill instead of
                // adding to it.
                skills = new ArrayList<>();
                skills.add(id);
                txtSkillsData.setText(name);
                break;
            case "Active Challenges":
                challenge = id;
                txtWorkingOnData.setText(name);
                break;
            case "User Type":
                type = id;
                txtUserTypeData.setText(name);
                break;
        }
    }

    /**
     * Runs a paged project search with the current filters, using the same "first" and "next"
     * modes as the explore loader. Only non-empty values are put in the map; for example, a
     * default type "none" is sent as project_type while an empty challenge is left out.
     */
    public void getGlobalSerch(int page, final String callPage) {
        VLogger.infoLog("-->Search<--");
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            Map<String, String> filterData = new HashMap<>();
            filterData.put("type", "project");
            filterData.put("page", String.valueOf(page));
            if (skills.size() > 0)
                filterData.put("skills", skills.get(0));
            if (challenge.length() > 0)
                filterData.put("challenge", challenge);
            if (type.length() > 0)
                filterData.put("project_type", type);

            RetrofitClient.getInstance().getmRestClient().getGlobalSearch(filterData, new Callback<AllExplorerResponse>() {
                @Override
                public void success(AllExplorerResponse allExplorerResponse, Response response) {
                    // The progress dialog is hidden before anything else, so it closes whatever
                    // the reply status is.
                    messageUtil.hideProgressDialog();

                    if (callPage.equals("next")) {
                        allExploreAdapter.removeLoadingFooter();
                        isLoading = false;
                    }
                    if (allExplorerResponse.getStatus().equals("success")) {
                        TOTAL_PAGES = allExplorerResponse.getTotalPage();
                        if (callPage.equals("first")) {
                            // datumArrayList is created only on "first", so a "next" reply depends
                            // on an earlier "first" reply having created it.
                            datumArrayList = new ArrayList<>();
                        }

                        if (allExplorerResponse.getData().size() > 0) {
                            datumArrayList.addAll(allExplorerResponse.getData());
                            // The list view is attached and shown only when the first page has
                            // items; an empty first page falls through to the "No Data Found"
                            // branch.
                            if (callPage.equals("first")) {
                                rvProjectsExplore.setHasFixedSize(false);
                                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                rvProjectsExplore.setLayoutManager(linearLayoutManager);
                                rvProjectsExplore.setItemAnimator(new DefaultItemAnimator());
                                rvProjectsExplore.setAdapter(allExploreAdapter);
                                rlList.setVisibility(View.VISIBLE);
                            }

                        }

                        // Checks the running total, so the message appears only when no page has
                        // returned any item.
                        if (datumArrayList.size() == 0) {
                            messageUtil.showSuccessToast("No Data Found");
                            rlList.setVisibility(View.GONE);
                        }

                        if (currentPage <= TOTAL_PAGES) {
                            allExploreAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }

                        // The old listener is removed before a new one is added, so only the
                        // latest reply's listener can request more pages.
                        rvProjectsExplore.clearOnScrollListeners();
                        rvProjectsExplore.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                isLoading = true;
                                currentPage += 1;

                                // load the next page after a short delay
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // currentPage was already raised in loadMoreItems, so
                                        // loadGlobleNextPage requests the page after the one just
                                        // shown.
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
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Saves each label text with its id under the "project_" keys that getFilter reads. The skill
     * id is the first list entry or "" when the list is empty.
     */
    public void setDefaultFilter() {
        fastSave.saveString("project_skills", txtSkillsData.getText().toString());
        fastSave.saveString("project_skills_id", skills.size() > 0 ? skills.get(0) : "");
        fastSave.saveString("project_act_challenge", txtWorkingOnData.getText().toString());
        fastSave.saveString("project_act_challenge_id", challenge);
        fastSave.saveString("project_user_type", txtUserTypeData.getText().toString());
        fastSave.saveString("project_user_type_id", type);
        fastSave.saveString("project_currently_recruiting", recruiting_status);
    }

    /**
     * Reverses setDefaultFilter. skills always ends up with exactly one entry, which is "" when no
     * skill was saved, and the recruiting button is checked only when the stored value is "1".
     */
    public void getFilter() {
        txtSkillsData.setText(fastSave.getString("project_skills"));
        skills = new ArrayList<>();
        skills.add(fastSave.getString("project_skills_id"));

        txtWorkingOnData.setText(fastSave.getString("project_act_challenge"));
        challenge = fastSave.getString("project_act_challenge_id");
        txtUserTypeData.setText(fastSave.getString("project_user_type"));
        type = fastSave.getString("project_user_type_id");
        rbCurrentlyRecruiting.setChecked(fastSave.getString("project_currently_recruiting").equals("1"));
    }

    /**
     * Sets the page back to the start before asking for a fresh first page.
     */
    private void loadGlobleFirstPage() {
        currentPage = PAGE_START;
        getGlobalSerch(PAGE_START, "first");
    }

    private void loadGlobleNextPage() {
        getGlobalSerch(currentPage, "next");
    }

    /**
     * Only the keyboard's search action starts a first-page search after resetting the page.
     * Returning true consumes that action; any other action returns false so the default handling
     * still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //hide virtual keyboard
            Utility.hideKeyboard(getActivity());
            currentPage = PAGE_START;

            getGlobalSerch(PAGE_START, "first");

            return true;
        }
        return false;
    }
}
