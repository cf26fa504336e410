/*
 * Shows the user's own challenges from a dashboard response as a vertical list, falling back to
 * the "dashmyChallengeList" cache when needed. createFragment stores the response in a static
 * field that every instance shares. onCreateView reads that field, either shows the live list and
 * caches it or loads the cached one, and starts an intro showcase that highlights the add-project
 * text. Tapping that text opens AddProjectActivity_ with "from" set to "create". getOfflineData
 * reloads the list from the cache, and the static getMyProjectOffline fills a separate project
 * cache.
 */
package com.zaltefen.prepr.fragment.Challenge;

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
import com.zaltefen.prepr.adapter.DashboardMyChallengeAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Challenge.Challenge;
import com.zaltefen.prepr.newmodel.DashboardModule.Challenge.DashboardChallengeResponse;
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

public class DashboardMyChallengesFragment extends BaseFragment {

    private String txtTitle;
    private RecyclerView rvMyProject;
    private DashboardMyChallengeAdapter myProjectAdapter;


    private TextView txtNoProject;
    private TextView txtAddProject;
    private LinearLayoutManager linearLayoutManager;
    public static boolean isNeedToRefresh;
    private ArrayList<Challenge> arrayList = new ArrayList<>();

    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 0;
    private List<Challenge> dummyProjectList = new ArrayList<>();
    private List<Challenge> dummyProjectListOffline = new ArrayList<>();
    private List<Challenge> tempOfflineData = new ArrayList<>();

    /**
     * Replaced by each createFragment call, so all instances read whichever response was passed
     * last.
     */
    public static DashboardChallengeResponse dashboardChallengeResponseGloble;
    public static DashboardMyChallengesFragment createFragment(String string, DashboardChallengeResponse dashboardChallengeResponse) {
        DashboardMyChallengesFragment myChallengesFragment = new DashboardMyChallengesFragment();
        myChallengesFragment.txtTitle = string;
        dashboardChallengeResponseGloble = dashboardChallengeResponse;
        return myChallengesFragment;
    }

    View rootView;
    /**
     * Identifies the showcase sequence to MaterialShowcaseSequence.
     */
    private static final String SHOWCASE_ID = "seq_5";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_challenges_dashboard, container, false);

        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        fastSave = FastSave.getInstance();
        messageUtil = new MessageUtil(getActivity());

        rvMyProject = (RecyclerView)rootView.findViewById(R.id.rvMyProject);
        txtNoProject = (TextView)rootView.findViewById(R.id.txtNoProject);
        txtAddProject = (TextView)rootView.findViewById(R.id.txtAddProject);
        // Must run after txtAddProject is found, because the showcase item targets that view.
        presentShowcaseSequence();
        messageUtil = new MessageUtil(getActivity());
        // The live response is used only when the device is online and a response was handed in.
        // In any other case the cached list from setChallenges is read.
        if (Utility.checkInternetConnection(getActivity()) && dashboardChallengeResponseGloble != null) {
            setChallenges();
        } else {
            fastSave = FastSave.getInstance();
            List<Challenge> dummyProjectList = fastSave.getObjectsList("dashmyChallengeList", Challenge.class);
            if (dummyProjectList != null) {
                arrayList = (ArrayList<Challenge>) dummyProjectList;
                // These flags match setChallenges and getOfflineData, so all three paths show
                // challenges the same way.
                myProjectAdapter = new DashboardMyChallengeAdapter(getActivity(), arrayList, "1", "0");
                rvMyProject.setAdapter(myProjectAdapter);
            } else {
                // No adapter is set here, so the list stays empty behind the message.
                txtNoProject.setVisibility(View.VISIBLE);
            }
        }

        rvMyProject.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMyProject.setLayoutManager(linearLayoutManager);


        txtAddProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddProjectActivity_.class).putExtra("from", "create"));
            }
        });

        return rootView;
    }

    /**
     * Requires the static response to be non-null, which onCreateView checks, along with the views
     * found there. It reads the challenge list through getData and getChallengeData.
     */
    private void setChallenges() {
        dummyProjectList = new ArrayList<>();
        if (dashboardChallengeResponseGloble.getData().getChallengeData().getChallenge().size() > 0) {
            dummyProjectList.addAll(dashboardChallengeResponseGloble.getData().getChallengeData().getChallenge());
            txtNoProject.setVisibility(View.GONE);
            // Saves only a non-empty list, so an empty response keeps the older cached challenges
            // available offline.
            FastSave.getInstance().saveObjectsList("dashmyChallengeList", dashboardChallengeResponseGloble.getData().getChallengeData().getChallenge());
        } else {
            txtNoProject.setVisibility(View.VISIBLE);
        }
        // A new adapter is set even when the list is empty, which clears any items shown before.
        myProjectAdapter = new DashboardMyChallengeAdapter(getActivity(), dummyProjectList, "1", "0");
        rvMyProject.setAdapter(myProjectAdapter);
    }

    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOWCASE_ID);

        // The listener does nothing when an item is shown, so the sequence runs with no side
        // effects per item.
        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });
        sequence.setConfig(config);
        // The sequence has a single item: a rectangular highlight over txtAddProject with the
        // create-project text and a CONTINUE button to dismiss it.
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(txtAddProject)
                        .setDismissText("CONTINUE")
                        .setContentText("Create a project on your own or with your team. Get started by adding projects you're already working on or planning to submit to a challenge.")
                        .withRectangleShape()
                        .build()
        );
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
     * Depends on rvMyProject from onCreateView. If nothing is cached, the list is cleared but the
     * empty-list message is not shown.
     */
    public void getOfflineData() {
        dummyProjectListOffline = new ArrayList<>();
        tempOfflineData = FastSave.getInstance().getObjectsList("dashmyChallengeList", Challenge.class);
        if (tempOfflineData != null) {
            dummyProjectListOffline.addAll(tempOfflineData);
        }
        myProjectAdapter = new DashboardMyChallengeAdapter(getActivity(), dummyProjectListOffline, "1", "0");
        rvMyProject.setAdapter(myProjectAdapter);
    }

    /**
     * Fetches one page of projects and stores it under the projects' key, "myProjectList". No
     * view is touched.
     */
    public static void getMyProjectOffline(int pageIndex, final String initials) {
        VLogger.infoLog("-->MY Project<--");
        Map<String, String> params = new HashMap<>();
        // The page index is sent as a string, so pageIndex 3 becomes page=3.
        params.put("page", String.valueOf(pageIndex));
        RetrofitClient.getInstance().getmRestClient().getMyProject(params, new Callback<MyProjectResponse>() {
            @Override
            public void success(MyProjectResponse myProjectResponse, Response response) {
                // Saves only when the status equals "success", ignoring case. A failed call, or
                // any other status, leaves "myProjectList" as it was.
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
