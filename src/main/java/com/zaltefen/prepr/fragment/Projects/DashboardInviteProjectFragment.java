/*
 * Shows the user's invited projects in a vertical list, using either a live dashboard response or
 * a cached copy. When the device is online and a response has been stored through
 * createFragment(DashboardProjectResponse), onCreateView calls setInvited, which shows that
 * response's invited projects and caches them in FastSave under "dashmyinvoteProjectList".
 * Otherwise the fragment shows whatever that key holds, or the empty-state text. getOfflineData
 * rebuilds the list from the same key. The static getMyInviteProjectOffline fetches one page from
 * the server and overwrites that key when the status is "success".
 */
package com.zaltefen.prepr.fragment.Projects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.DashboardInvitedProjectAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Project.DashboardProjectResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Project.InvitedProject;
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

public class DashboardInviteProjectFragment extends BaseFragment {

    public static boolean isNeedToRefresh = false;
    View rootView;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rvMyProject;
    private TextView txtNoProjects;
    private TextView txtAddProject;
    private ArrayList<InvitedProject> arrayList = new ArrayList<InvitedProject>();

    private boolean isLoading = false;
    private boolean isLastPage = false;

    private static final int PAGE_START = 0;
    private int TOTAL_PAGES ;
    private int currentPage = PAGE_START;
    private DashboardInvitedProjectAdapter myProjectAdapter;

    private String txtTitle;


    /**
     * Static, so every instance of this fragment shares it, and it outlives each instance until a
     * later createFragment(DashboardProjectResponse) replaces it.
     */
    public static DashboardProjectResponse dashboardProjectResponseGloble;

    private List<InvitedProject> dummyProjectList = new ArrayList<>();
    private List<InvitedProject> dummyProjectListOffline = new ArrayList<>();
    private List<InvitedProject> tempOfflineData = new ArrayList<>();

    /**
     * Sets only the title and leaves the static response untouched, so a response stored earlier
     * still sends onCreateView down the online path.
     */
    public static DashboardInviteProjectFragment createFragment(String title) {
        DashboardInviteProjectFragment frgmnt = new DashboardInviteProjectFragment();
        frgmnt.txtTitle = title;
        return frgmnt;
    }

    /**
     * The response goes into the shared static field, not into the new instance, so this call also
     * changes what any other instance shows the next time it builds its view.
     */
    public static DashboardInviteProjectFragment createFragment(DashboardProjectResponse projectResponse) {
        DashboardInviteProjectFragment frgmnt = new DashboardInviteProjectFragment();
        dashboardProjectResponseGloble = projectResponse;
        return frgmnt;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_invited_project_dashboard, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        messageUtil = new MessageUtil(getActivity());

        rvMyProject = rootView.findViewById(R.id.rvMyProject);
        txtNoProjects  = rootView.findViewById(R.id.txtNoProjects);


        messageUtil = new MessageUtil(getActivity());
        rvMyProject.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMyProject.setLayoutManager(linearLayoutManager);


        fastSave = FastSave.getInstance();
        // Both checks are needed: setInvited dereferences the static response, so a connection
        // alone is not enough to take this branch.
        if (Utility.checkInternetConnection(getActivity()) && dashboardProjectResponseGloble != null) {
            setInvited();

        } else {

            // Offline or no response set: show the invited projects cached by the last online load
            List<InvitedProject> dummyMyProjectDataList = fastSave.getObjectsList("dashmyinvoteProjectList", InvitedProject.class);

            if (dummyMyProjectDataList != null) {
                arrayList = (ArrayList<InvitedProject>) dummyMyProjectDataList;
                myProjectAdapter = new DashboardInvitedProjectAdapter(getActivity(), arrayList, "0", "1");
                rvMyProject.setAdapter(myProjectAdapter);
            } else {
                // Nothing has been cached yet, so no adapter is attached and only the empty-state
                // text is visible.
                txtNoProjects.setVisibility(View.VISIBLE);


            }

        }
          return rootView;
    }


    /**
     * Expects the response's data and project data to be non-null, because the getter chain
     * dereferences them. If the invited list is empty, the cache is not written, so the previously
     * cached list is still what the offline path shows later.
     */
    private void setInvited() {
        dummyProjectList = new ArrayList<>();
        if(dashboardProjectResponseGloble.getData().getProjectData().getInvitedProjects().size()>0) {
            dummyProjectList.addAll(dashboardProjectResponseGloble.getData().getProjectData().getInvitedProjects());
            txtNoProjects.setVisibility(View.GONE);
            // Caches the same list that is displayed, so the next offline or response-less view
            // shows these rows.
            FastSave.getInstance().saveObjectsList("dashmyinvoteProjectList", dashboardProjectResponseGloble.getData().getProjectData().getInvitedProjects());

        }else{
            txtNoProjects.setVisibility(View.VISIBLE);
        }
        // A new adapter is attached even when the list is empty, which replaces any rows shown
        // before.
        myProjectAdapter = new DashboardInvitedProjectAdapter(getActivity(), dummyProjectList, "0", "0");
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
     * Call only after onCreateView has run, because rvMyProject is assigned there. The cached
     * items are copied into a fresh list, and a null read, meaning nothing is cached, leaves that
     * list empty. This path passes "1", "1" to the adapter, while the other two paths pass
     * different values.
     */
    public void getOfflineData() {

        dummyProjectListOffline = new ArrayList<>();

        tempOfflineData =   FastSave.getInstance().getObjectsList("dashmyinvoteProjectList", InvitedProject.class);


        if (tempOfflineData != null) {
            dummyProjectListOffline.addAll(tempOfflineData);
        }

        myProjectAdapter = new DashboardInvitedProjectAdapter(getActivity(), dummyProjectListOffline, "1", "1");
        rvMyProject.setAdapter(myProjectAdapter);
    }



    /**
     * Static, so it can run without a fragment instance, and only the page number is sent. The
     * reply arrives after the method returns. A "success" status overwrites the key that
     * onCreateView and getOfflineData read, and a failure leaves the cache unchanged.
     */
    public static void getMyInviteProjectOffline(int page,String  filter) {

        VLogger.infoLog("-->MY Project<--");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));

        RetrofitClient.getInstance().getmRestClient().getInviteProject(params, new Callback<InviteProjectResponse>() {
            @Override
            public void success(InviteProjectResponse inviteProjectResponse, Response response) {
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
