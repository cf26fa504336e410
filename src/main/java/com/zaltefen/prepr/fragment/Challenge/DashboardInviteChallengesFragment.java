/*
 * Shows the invited challenges from a dashboard response as a vertical list, falling back to a
 * cached copy when needed. createFragment puts the response in a static field that every instance
 * shares, and onCreateView reads it later. When the device is online and that field is set,
 * setInvitedChallenges shows the invited list and caches it under "dashmyinvitedChallengeList".
 * Otherwise the list comes from that cache. getOfflineData rebuilds the list from the same cache,
 * and the static getMyInviteProjectOffline only downloads a page of invited projects into a
 * separate cache key.
 */
package com.zaltefen.prepr.fragment.Challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.DashboardInvitedChallengesAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Challenge.DashboardChallengeResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Challenge.InvitedChallengeDatum;
import com.zaltefen.prepr.newmodel.ProjectModule.InviteProjectResponse;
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

public class DashboardInviteChallengesFragment extends BaseFragment {

    private String txtTitle;
    private RecyclerView rvMyProject;
    private DashboardInvitedChallengesAdapter myProjectAdapter;


    private TextView txtNoProjects;
    private TextView txtAddProject;
    private LinearLayoutManager linearLayoutManager;
    public static boolean isNeedToRefresh;

    private ArrayList<InvitedChallengeDatum> arrayList = new ArrayList<>();

    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 0;
    private List<InvitedChallengeDatum> dummyProjectList = new ArrayList<>();
    private List<InvitedChallengeDatum> dummyProjectListOffline = new ArrayList<>();
    private List<InvitedChallengeDatum> tempOfflineData = new ArrayList<>();

    /**
     * Shared by every instance and written by each createFragment call, so a later call changes
     * what an already created fragment shows the next time its view is built.
     */
    public static DashboardChallengeResponse dashboardChallengeResponseGloble;
    /**
     * Only the title is stored on the instance; the response goes to the static field and is read
     * when onCreateView runs.
     */
    public static DashboardInviteChallengesFragment createFragment(String txtTitle, DashboardChallengeResponse dashboardChallengeResponse) {
        DashboardInviteChallengesFragment dashboardInviteChallengesFragment = new DashboardInviteChallengesFragment();
        dashboardInviteChallengesFragment.txtTitle = txtTitle;
        dashboardChallengeResponseGloble = dashboardChallengeResponse;
        return dashboardInviteChallengesFragment;
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invited_challenges_dashboard, container, false);

        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        messageUtil = new MessageUtil(getActivity());

        rvMyProject = (RecyclerView)rootView.findViewById(R.id.rvMyProject);
        txtNoProjects= (TextView)rootView.findViewById(R.id.txtNoProjects);

        messageUtil = new MessageUtil(getActivity());
        // Both conditions must hold to use the live response; no connection, or no response handed
        // in, takes the cache path.
        if (Utility.checkInternetConnection(getActivity()) && dashboardChallengeResponseGloble != null) {
            setInvitedChallenges();
        } else {
            fastSave = FastSave.getInstance();
            // Offline, or with no response handed in, this reads the list last saved under "dashmyinvitedChallengeList" by
            // setInvitedChallenges.
            List<InvitedChallengeDatum> dummyProjectList = fastSave.getObjectsList("dashmyinvitedChallengeList", InvitedChallengeDatum.class);
            if (dummyProjectList != null) {
                arrayList = (ArrayList<InvitedChallengeDatum>) dummyProjectList;
                // Uses the same adapter flags as setInvitedChallenges, so cached and live items
                // are shown the same way.
                myProjectAdapter = new DashboardInvitedChallengesAdapter(getActivity(), arrayList, "0", "1");
                rvMyProject.setAdapter(myProjectAdapter);
            } else {
                // With nothing cached, only the empty-list message appears and no adapter is set.
                txtNoProjects.setVisibility(View.VISIBLE);
            }
        }

        rvMyProject.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMyProject.setLayoutManager(linearLayoutManager);

        return rootView;
    }

    /**
     * Called only after onCreateView has checked that the static response is non-null and has
     * found rvMyProject and txtNoProjects. It reads the invited list through getData and
     * getChallengeData without further checks.
     */
    private void setInvitedChallenges() {
        dummyProjectList = new ArrayList<>();
        if (dashboardChallengeResponseGloble.getData().getChallengeData().getInvitedChallengeData().size() > 0) {
            dummyProjectList.addAll(dashboardChallengeResponseGloble.getData().getChallengeData().getInvitedChallengeData());
            txtNoProjects.setVisibility(View.GONE);
            // The cache is written only when the list has items. An empty response leaves the
            // previous non-empty list in place for later offline opens.
            FastSave.getInstance().saveObjectsList("dashmyinvitedChallengeList", dashboardChallengeResponseGloble.getData().getChallengeData().getInvitedChallengeData());
        } else {
            txtNoProjects.setVisibility(View.VISIBLE);
        }
        // The adapter is built in both branches, so an empty response still replaces any earlier
        // adapter with an empty one.
        myProjectAdapter = new DashboardInvitedChallengesAdapter(getActivity(), dummyProjectList, "0", "1");
        rvMyProject.setAdapter(myProjectAdapter);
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
     * Needs rvMyProject, so it works only after onCreateView has run. A missing cache gives an
     * empty list and, unlike onCreateView, does not show the empty message. The third adapter flag
     * is "1" here, where the other two paths pass "0".
     */
    public void getOfflineData() {
        dummyProjectListOffline = new ArrayList<>();
        tempOfflineData = FastSave.getInstance().getObjectsList("dashmyinvitedChallengeList", InvitedChallengeDatum.class);
        if (tempOfflineData != null) {
            dummyProjectListOffline.addAll(tempOfflineData);
        }
        myProjectAdapter = new DashboardInvitedChallengesAdapter(getActivity(), dummyProjectListOffline, "1", "1");
        rvMyProject.setAdapter(myProjectAdapter);
    }

    /**
     * Static and touches no view. The page index is sent as a string parameter, so pageIndex 2
     * becomes page=2.
     */
    public static void getMyInviteProjectOffline(int pageIndex, final String initials) {
        VLogger.infoLog("-->MY Project<--");
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        RetrofitClient.getInstance().getmRestClient().getInviteProject(params, new Callback<InviteProjectResponse>() {
            @Override
            public void success(InviteProjectResponse inviteProjectResponse, Response response) {
                // Compares the status case-insensitively and saves only on success. A failed call,
                // or any other status, leaves "dashmyinvoteProjectList" unchanged.
                if (inviteProjectResponse.getStatus().equalsIgnoreCase("success")) {
                    FastSave.getInstance().saveObjectsList("dashmyinvoteProjectList", inviteProjectResponse.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

}
