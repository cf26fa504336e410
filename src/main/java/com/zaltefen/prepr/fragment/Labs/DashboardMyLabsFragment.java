/*
 * Shows the user's own labs from a dashboard lab response in a vertical RecyclerView.
 * createFragment stores the response in a static field. onCreateView then either renders its labs
 * through setLabs, which caches them under "dashmyLabList", or reloads them from that cache when
 * there is no connection or no response. getOfflineData re-renders from the same cache on request.
 * The static getMyProjectOffline fetches one page of projects and stores them under
 * "myProjectList". A showcase step highlights the add-project button, which launches
 * AddProjectActivity_ in create mode.
 */
package com.zaltefen.prepr.fragment.Labs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.MyProject.AddProjectActivity_;
import com.zaltefen.prepr.adapter.DashboardMyLabsAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Lab.DashboardLabResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Lab.Lab;
import com.zaltefen.prepr.newmodel.ProjectModule.MyProjectResponse;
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

public class DashboardMyLabsFragment extends BaseFragment {

    View rootView;
    private RecyclerView rvMyProject;
    private DashboardMyLabsAdapter myProjectAdapter;
    private ArrayList<Lab> arrayList = new ArrayList<>();
    private TextView txtAddProject, txtNoProject;
    private String txtTitle;
    /**
     * This static field is separate from the invited-labs fragment's field of the same name, but
     * it is still shared by all instances here; each createFragment call overwrites it, and it
     * stays null until the first call.
     */
    public static DashboardLabResponse dashboardLabResponseGloble;

    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 0;
    private LinearLayoutManager linearLayoutManager;
    public static boolean isNeedToRefresh;

    private List<Lab> dummyProjectList = new ArrayList<>();
    private List<Lab> dummyProjectListOffline = new ArrayList<>();
    private List<Lab> tempOfflineData = new ArrayList<>();

    private static final String SHOWCASE_ID = "seq_5";

    /**
     * Only raises the static isNeedToRefresh flag on any broadcast; no list is reloaded inside
     * this receiver.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;
        }
    };


    /**
     * The response is not put in arguments; it lives only in the static field, which onCreateView
     * checks for null to decide between the response and the cache.
     */
    public static DashboardMyLabsFragment createFragment(String txtTitle, DashboardLabResponse dashboardLabResponse) {
        DashboardMyLabsFragment f = new DashboardMyLabsFragment();
        f.txtTitle = txtTitle;
        dashboardLabResponseGloble = dashboardLabResponse;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_labs_dashboard, container, false);

        // Shows the Intercom launcher whenever this fragment's view is built.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        fastSave = FastSave.getInstance();

        messageUtil = new MessageUtil(getActivity());
        rvMyProject = rootView.findViewById(R.id.rvMyProject);
        txtNoProject = rootView.findViewById(R.id.txtNoProject);
        txtAddProject = rootView.findViewById(R.id.txtAddProject);
        // Must come after txtAddProject is found, because the showcase step uses it as its target.
        presentShowcaseSequence();

        messageUtil = new MessageUtil(getActivity());
        // With a connection, the list comes from the response passed in, not a new request.
        // Without one, or without a response, it comes from the "dashmyLabList" cache, or the empty-state text is shown
        // when nothing was cached.
        if (Utility.checkInternetConnection(getActivity()) && dashboardLabResponseGloble != null) {
            setLabs();
        } else {
            fastSave = FastSave.getInstance();
            if (fastSave.getObjectsList("dashmyLabList", Lab.class) != null) {
                // The cast relies on the cached list being an ArrayList at runtime; any other List
                // type throws a ClassCastException here.
                arrayList = (ArrayList<Lab>) fastSave.getObjectsList("dashmyLabList", Lab.class);
                // Uses the same "1","0" adapter flags as setLabs and getOfflineData, so cached and
                // fresh rows are built alike.
                myProjectAdapter = new DashboardMyLabsAdapter(getActivity(), arrayList, "1", "0");
                rvMyProject.setAdapter(myProjectAdapter);
            } else {
                txtNoProject.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Set layout manager
         */
        rvMyProject.setHasFixedSize(false);
        // Rows appear only once the RecyclerView has a layout manager, so this completes the
        // adapter setup done in the branch above.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMyProject.setLayoutManager(linearLayoutManager);

        txtAddProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts AddProjectActivity_ with "from" = "create".
                Intent intent = new Intent(getActivity(), AddProjectActivity_.class).
                        putExtra("from", "create");
                startActivity(intent);
            }
        });

        return rootView;
    }


    /**
     * Every getter from the response down to getLabs() must return non-null, or this throws. The
     * labs are copied into a new list for the adapter. Example: 5 labs give 5 rows, hide
     * txtNoProject and overwrite "dashmyLabList" with those 5; 0 labs give an empty adapter and
     * show txtNoProject.
     */
    private void setLabs() {
        dummyProjectList = new ArrayList<>();
        if (dashboardLabResponseGloble.getData().getLabData().getLabs().size() > 0) {
            dummyProjectList.addAll(dashboardLabResponseGloble.getData().getLabData().getLabs());
            txtNoProject.setVisibility(View.GONE);
            // Writing only on a non-empty list means an empty response keeps the earlier cache for
            // later offline use.
            FastSave.getInstance().saveObjectsList("dashmyLabList", dashboardLabResponseGloble.getData().getLabData().getLabs());
        } else {
            txtNoProject.setVisibility(View.VISIBLE);
        }
        myProjectAdapter = new DashboardMyLabsAdapter(getActivity(), dummyProjectList, "1", "0");
        rvMyProject.setAdapter(myProjectAdapter);

    }

    /**
     * Adds a single rectangle showcase on txtAddProject with a 500 ms delay, under the id "seq_5"
     * that the invited-labs fragment also uses; the per-item listener is empty.
     */
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOWCASE_ID);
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
                .build());
        sequence.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Show the saved labs list
     */

    public void getOfflineData() {
        // Relies on rvMyProject, so it can run only after onCreateView. A null cache gives an
        // empty list and an adapter with no rows; txtNoProject is not touched here.
        dummyProjectListOffline = new ArrayList<>();
        tempOfflineData = FastSave.getInstance().getObjectsList("dashmyLabList", Lab.class);
        if (tempOfflineData != null) {
            dummyProjectListOffline.addAll(tempOfflineData);
        }

        myProjectAdapter = new DashboardMyLabsAdapter(getActivity(), dummyProjectListOffline, "1", "0");
        rvMyProject.setAdapter(myProjectAdapter);
    }

    /**
     * Needs no fragment instance; the page number becomes the string "page" parameter, e.g. page 0
     * sends "0".
     */
    public static void getMyProjectOffline(final int page, String privacy) {
        VLogger.infoLog("-->MY Project<--");
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        // Returns immediately; Retrofit later calls success or failure with the result.
        RetrofitClient.getInstance().getmRestClient().getMyProject(params, new Callback<MyProjectResponse>() {
            @Override
            public void success(MyProjectResponse myProjectResponse, Response response) {
                // A case-insensitive match on "success" replaces the "myProjectList" cache with
                // the response data. getStatus() returning null would throw here, and any other
                // status writes nothing.
                if (myProjectResponse.getStatus().equalsIgnoreCase("success")) {
                    FastSave.getInstance().saveObjectsList("myProjectList", myProjectResponse.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

}
