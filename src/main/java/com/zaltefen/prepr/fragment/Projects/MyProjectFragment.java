/*
 * Shows the user's own projects in a paged RecyclerView, loaded from the server one page at a
 * time, with a cached copy used offline and a button that opens the add-project screen.
 * getMyProject drives paging. A "first" call rebuilds the list and adapter, and each successful
 * reply installs a scroll listener that asks for the following page as a "next" call. currentPage,
 * TOTAL_PAGES, isLoading and isLastPage carry the paging state between replies and that listener,
 * and isLoading also decides whether a first reply resets the page number. A one-step showcase
 * points at the add button when the view is built, and onResume reloads the first page.
 */
package com.zaltefen.prepr.fragment.Projects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.MyProject.AddProjectActivity_;
import com.zaltefen.prepr.adapter.MyProjectAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProjectModule.MyProjectResponse;
import com.zaltefen.prepr.utills.Constant;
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

public class MyProjectFragment extends BaseFragment {
    /**
     * Holds the cached list shown when the fragment is created without a connection.
     */
    private ArrayList<MyProjectResponse.Data> arrayList = new ArrayList<>();

    private RecyclerView rvMyProject;
    private LinearLayoutManager linearLayoutManager;
    private TextView txtNoProject;
    View rootView;
    private String txtTitle;
    private SwipeRefreshLayout srlProjects;

    private MyProjectAdapter myProjectAdapter;

    //PAGINATION
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page count from the latest successful reply; it stays 0 until one arrives.
     */
    private int TOTAL_PAGES;
    /**
     * Number of the last page asked for. loadMoreItems raises it, a failed "next" request lowers
     * it, and a first reply resets it only while no next page is loading.
     */
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 0;
    private TextView txtAddProject;
    /**
     * All pages loaded online so far, in order. A first reply replaces it and hands it to a new
     * adapter, and next pages are appended to it.
     */
    private List<MyProjectResponse.Data> dummyProjectList = new ArrayList<>();
    private List<MyProjectResponse.Data> dummyProjectListOffline = new ArrayList<>();
    private List<MyProjectResponse.Data> tempOfflineData = new ArrayList<>();

    /**
     * Builds a fragment and stores the given text in txtTitle.
     */
    public static MyProjectFragment createFragment(String sampleText) {
        MyProjectFragment sampleFragment = new MyProjectFragment();
        sampleFragment.txtTitle = sampleText;
        return sampleFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_project_inner, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        fastSave = FastSave.getInstance();
        messageUtil = new MessageUtil(getActivity());
        srlProjects = rootView.findViewById(R.id.srlProjects);
        rvMyProject = rootView.findViewById(R.id.rvMyProject);
        txtNoProject = rootView.findViewById(R.id.txtNoProject);
        txtAddProject = rootView.findViewById(R.id.txtAddProject);

        // The showcase targets txtAddProject, so it runs only after that view has been looked up.
        presentShowcaseSequence();
        messageUtil = new MessageUtil(getActivity());
        // Online, only the first page is requested here. Offline, the cached list is shown at
        // once, or the empty text if nothing is cached.
        if (Utility.checkInternetConnection(getActivity())) {
            getMyProject(PAGE_START, "first");
        }else {
            fastSave = FastSave.getInstance();

            List<MyProjectResponse.Data> list = fastSave.getObjectsList("myProjectList", MyProjectResponse.Data.class);
            if (list != null) {
                arrayList = (ArrayList<MyProjectResponse.Data>) list;
                myProjectAdapter = new MyProjectAdapter(getActivity(), arrayList,"1","0");
                rvMyProject.setAdapter(myProjectAdapter);
            } else {
                txtNoProject.setVisibility(View.VISIBLE);
            }
        }
        rvMyProject.setHasFixedSize(false);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMyProject.setLayoutManager(linearLayoutManager);

        txtAddProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-project screen with "from" set to "create".
                Intent intent = new Intent(getActivity(), AddProjectActivity_.class).putExtra("from", "create");
                startActivity(intent);
            }
        });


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
     * Passed to MaterialShowcaseSequence as the identifier of this sequence.
     */
    private static final String SHOWCASE_ID = "seq_5";

    /**
     * Builds a one-step sequence that highlights the add button with a rectangle and a short text,
     * shown after a 500 ms delay.
     */
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOWCASE_ID);
        // The listener is set but does nothing when a step is shown.
        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });
        sequence.setConfig(config);

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(txtAddProject)
                .setDismissText("CONTINUE")
                .setContentText("Create a project on your own or with your team. Get started by adding projects you're already working on or planning to submit to a challenge.")
                .withRectangleShape()
                .build()
        );
        sequence.start();
    }

    /**
     * Requests one page and merges it into the shown list. With callPage "first" the list and
     * adapter start over, and with "next" the page is appended. Offline, the cached list is shown
     * instead.
     */
    public void getMyProject(int page, final String callPage) {
        VLogger.infoLog("-->MY Project<--");
        if (Utility.checkInternetConnection(getActivity())) {
            getMessageUtil().showProgressDialog(getActivity());
            Map<String, String> queryParamMap = new HashMap<>();
            queryParamMap.put("page", String.valueOf(page));

            RetrofitClient.getInstance().getmRestClient().getMyProject(queryParamMap, new Callback<MyProjectResponse>() {
                @Override
                public void success(final MyProjectResponse myProject, Response response) {
                    messageUtil.hideProgressDialog();
                    // For a next page the footer goes and isLoading clears before the status is
                    // read, so a "fail" or "error" reply still lets the listener ask again.
                    if (callPage.equals("next")) {
                        myProjectAdapter.removeLoadingFooter();
                        isLoading = false;
                    }
                    if (myProject.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(myProject.getMessage());


                    } else if (myProject.getStatus().equalsIgnoreCase("error")) {
                        messageUtil.showErrorToast(myProject.getMessage());
                    } else if (myProject.getStatus().equalsIgnoreCase("success")) {
                        // Read on every success, so the footer check and the listener use the
                        // newest page count.
                        TOTAL_PAGES = myProject.getTotal_page();
                        // Stores the size of this reply's page only. After a next page it holds
                        // that page's count, not the total shown.
                        FastSave.getInstance().saveInt(Constant.MY_PROJECT_SIZE, myProject.getData().size());
                        if (callPage.equals("first")) {
                            // Because "next" replies clear isLoading first, isLoading can be true
                            // here only when a next request is still pending as this first reply
                            // arrives.
                            dummyProjectList = new ArrayList<>();
                            // A next page already asked for keeps its number and its footer.
                            if (!isLoading) {
                                currentPage = PAGE_START;
                                isLastPage = false;
                            }
                        }
                        if (myProject.getData().size() > 0) {
                            dummyProjectList.addAll(myProject.getData());
                            txtNoProject.setVisibility(View.GONE);
                            // Each non-empty page writes the accumulated list to the cache. On a
                            // first load the next block writes it again with the same items.
                            FastSave.getInstance().saveObjectsList("myProjectList", dummyProjectList);
                        } else if (callPage.equals("first")) {
                            // An empty next page changes neither the list nor the empty text.
                            txtNoProject.setVisibility(View.VISIBLE);
                        }
                        if (callPage.equals("first")) {
                            FastSave.getInstance().saveObjectsList("myProjectList", dummyProjectList);

                            // Only a first load builds a new adapter. Next pages reach the screen
                            // through the list the current adapter was given.
                            myProjectAdapter = new MyProjectAdapter(getActivity(), dummyProjectList,"1","0");
                            rvMyProject.setAdapter(myProjectAdapter);
                        }


                        // This check is strict. With TOTAL_PAGES 3, the footer is added while
                        // currentPage is 0 to 1, and isLastPage is set once currentPage is 2.
                        if (isLoading || currentPage < TOTAL_PAGES - 1) {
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
                                // isLoading is set before the delay so the listener pauses while
                                // the request waits. The page number is raised now and rolled back
                                // if the request fails.
                                isLoading = true;
                                currentPage += 1;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Checks against the page count from the reply that
                                        // installed this listener. With a total of 3, currentPage
                                        // becoming 3 sends no request, and isLoading then stays
                                        // true.
                                        if (currentPage < myProject.getTotal_page())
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
                    // Failures are logged only, with no toast, and the dialog is hidden.
                    Log.d("TAG", "failure: "+error.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                    // Rollback for a failed next page: currentPage 2 goes back to 1, so the next
                    // scroll to the end asks for page 2 again.
                    if (callPage.equals("next")) {
                        isLoading = false;
                        currentPage -= 1;
                    }

                }
            });
        }else {
            getOfflineData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page, which also clears isNeedToRefresh.
        refreshProjects();
        if (isNeedToRefresh) {
            refreshProjects();
        }
        // Unregistering first keeps the receiver registered once across repeated resumes.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter("project_refresh"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    /**
     * A "project_refresh" broadcast only sets the flag; the reload happens in onResume.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;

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
        List<MyProjectResponse.Data> list = FastSave.getInstance().getObjectsList("myProjectList", MyProjectResponse.Data.class);
        tempOfflineData =list;
        if (list != null) {
            dummyProjectListOffline.addAll(list);
        }
        myProjectAdapter = new MyProjectAdapter(getActivity(), dummyProjectListOffline,"1","0");
        rvMyProject.setAdapter(myProjectAdapter);
    }

    /**
     * Static, so the flag is shared by every instance of this fragment and can be set from outside
     * the class.
     */
    public static boolean isNeedToRefresh = false;

    /**
     * Fetches one page without any fragment state and stores it under the key read offline;
     * failures are ignored.
     */
    public static void getMyProjectOffline(int page, String callPage) {
        VLogger.infoLog("-->MY Project<--");

        Map<String, String> queryParamMap = new HashMap<>();
        queryParamMap.put("page", String.valueOf(page));
        RetrofitClient.getInstance().getmRestClient().getMyProject(queryParamMap, new Callback<MyProjectResponse>() {
            @Override
            public void success(MyProjectResponse myProject, Response response) {
                if (myProject.getStatus().equalsIgnoreCase("success")) {
                    // The cache is overwritten with this single page, not added to what is already
                    // stored.
                    FastSave.getInstance().saveObjectsList("myProjectList", myProject.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


}
