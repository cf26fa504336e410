/*
 * Shows the invited labs from a dashboard lab response in a vertical RecyclerView. createFragment
 * parks the response in a static field. onCreateView later either renders its invited-labs list
 * through setInvitedLabs, which also caches it under "dashmyinvoteLabList", or rebuilds the list
 * from that cache. getOfflineData re-renders from the same cache on demand. The static
 * getMyProjectOffline separately fetches one page of projects and caches them under
 * "myProjectList". A showcase step points at the add-project button, which opens
 * AddProjectActivity_ to create a project.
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
import com.zaltefen.prepr.adapter.DashboardInvitedLabsAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Lab.DashboardLabResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Lab.InvitedLabsDatum;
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

public class DashboardInvitedLabsFragment extends BaseFragment {

    View rootView;
    private RecyclerView rvMyProject;
    private DashboardInvitedLabsAdapter myProjectAdapter;
    private ArrayList<InvitedLabsDatum> arrayList = new ArrayList<>();
    private TextView txtAddProject, txtNoProject;
    private String txtTitle;
    /**
     * Static, so one response is shared by every instance of this class, and each createFragment
     * call replaces it; onCreateView reads whatever was stored last, which is null if no response
     * was ever given.
     */
    public static DashboardLabResponse dashboardLabResponseGloble;

    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 0;
    private LinearLayoutManager linearLayoutManager;
    public static boolean isNeedToRefresh;

    private List<InvitedLabsDatum> dummyProjectList = new ArrayList<>();
    private List<InvitedLabsDatum> dummyProjectListOffline = new ArrayList<>();
    private List<InvitedLabsDatum> tempOfflineData = new ArrayList<>();

    private static final String SHOWCASE_ID = "seq_5";

    /**
     * On any broadcast it receives, it only sets the static isNeedToRefresh flag to true; it
     * changes no list or view itself.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;
        }
    };


    /**
     * Builds the fragment without a Bundle: the title goes into an instance field and the response
     * into the shared static field, so the response must be set here before onCreateView runs for
     * the online path to be taken.
     */
    public static DashboardInvitedLabsFragment createFragment(String txtTitle, DashboardLabResponse dashboardLabResponse) {
        DashboardInvitedLabsFragment f = new DashboardInvitedLabsFragment();
        f.txtTitle = txtTitle;
        dashboardLabResponseGloble = dashboardLabResponse;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invited_labs_dashboard, container, false);

        // Makes the Intercom launcher visible each time this fragment's view is created.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        fastSave = FastSave.getInstance();

        messageUtil = new MessageUtil(getActivity());
        rvMyProject = rootView.findViewById(R.id.rvMyProject);
        txtNoProject = rootView.findViewById(R.id.txtNoProjects);
        txtAddProject = rootView.findViewById(R.id.txtAddProject);
        // Runs after the views are looked up because the showcase targets txtAddProject, which
        // must already be non-null here.
        presentShowcaseSequence();

        messageUtil = new MessageUtil(getActivity());
        // Online, the list comes from the response handed to createFragment, not from a new
        // request. Offline, or with no response, it falls back to the list cached under "dashmyinvoteLabList".
        if (Utility.checkInternetConnection(getActivity()) && dashboardLabResponseGloble != null) {
            setInvitedLabs();
        } else {
            fastSave = FastSave.getInstance();
            if (fastSave.getObjectsList("dashmyinvoteLabList", InvitedLabsDatum.class) != null) {
                // Reads the cache a second time; the cast needs the stored list to come back as an
                // ArrayList at runtime, otherwise a ClassCastException is thrown.
                arrayList = (ArrayList<InvitedLabsDatum>) fastSave.getObjectsList("dashmyinvoteLabList", InvitedLabsDatum.class);
                // Passes "0","1" to the adapter, the reverse of the "1","0" pair that
                // setInvitedLabs and getOfflineData pass, so cached rows shown here are built with
                // different adapter flags than fresh ones.
                myProjectAdapter = new DashboardInvitedLabsAdapter(getActivity(), arrayList, "0", "1");
                rvMyProject.setAdapter(myProjectAdapter);
            } else {
                txtNoProject.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Set layout manager
         */
        rvMyProject.setHasFixedSize(false);
        // A RecyclerView lays out no rows until it has a layout manager, so the adapter attached
        // above only shows items once this is set.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMyProject.setLayoutManager(linearLayoutManager);

        txtAddProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddProjectActivity_ with the extra "from" set to "create".
                Intent intent = new Intent(getActivity(), AddProjectActivity_.class).
                        putExtra("from", "create");
                startActivity(intent);
            }
        });

        return rootView;
    }


    /**
     * Requires dashboardLabResponseGloble to hold non-null data, lab data and an invited-labs
     * list, since every getter in the chain is dereferenced directly. The labs are copied into a
     * new dummyProjectList, so the adapter holds its own list rather than the response's. Example:
     * with 3 invited labs the adapter gets 3 rows and the empty-state text is hidden; with 0 it
     * gets an empty list and the text is shown.
     */
    private void setInvitedLabs() {
        dummyProjectList = new ArrayList<>();
        if (dashboardLabResponseGloble.getData().getLabData().getInvitedLabsData().size() > 0) {
            dummyProjectList.addAll(dashboardLabResponseGloble.getData().getLabData().getInvitedLabsData());
            txtNoProject.setVisibility(View.GONE);
            // The save only runs for a non-empty list, so an empty response leaves any previously
            // cached invited labs in place for the offline path.
            FastSave.getInstance().saveObjectsList("dashmyinvoteLabList", dashboardLabResponseGloble.getData().getLabData().getInvitedLabsData());
        } else {
            txtNoProject.setVisibility(View.VISIBLE);
        }
        myProjectAdapter = new DashboardInvitedLabsAdapter(getActivity(), dummyProjectList, "1", "0");
        rvMyProject.setAdapter(myProjectAdapter);

    }

    /**
     * Queues one showcase step on txtAddProject under SHOWCASE_ID "seq_5", the same id the my-labs
     * fragment uses, with a 500 ms delay and a per-item listener that does nothing.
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
     * Show the saved invited labs list
     */

    public void getOfflineData() {
        // Must run after onCreateView, because it uses rvMyProject. Copies the cache into a fresh
        // list; a null cache yields an empty list and an adapter with no rows, and, unlike
        // onCreateView, it never changes txtNoProject.
        dummyProjectListOffline = new ArrayList<>();
        tempOfflineData = FastSave.getInstance().getObjectsList("dashmyinvoteLabList", InvitedLabsDatum.class);
        if (tempOfflineData != null) {
            dummyProjectListOffline.addAll(tempOfflineData);
        }

        myProjectAdapter = new DashboardInvitedLabsAdapter(getActivity(), dummyProjectListOffline, "1", "0");
        rvMyProject.setAdapter(myProjectAdapter);
    }

    /**
     * Static and independent of any fragment view; the page number is sent as a string, so page 2
     * becomes "page" = "2".
     */
    public static void getMyProjectOffline(final int page, String privacy) {
        VLogger.infoLog("-->MY Project<--");
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        // Asynchronous Retrofit call: it returns at once, and the outcome arrives later in success
        // or failure.
        RetrofitClient.getInstance().getmRestClient().getMyProject(params, new Callback<MyProjectResponse>() {
            @Override
            public void success(MyProjectResponse myProjectResponse, Response response) {
                // The status is compared case-insensitively, so "SUCCESS" also passes; getStatus()
                // must not return null here. On a match the response data replaces the
                // "myProjectList" cache; any other status leaves it as it was.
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
