/*
 * Shows the user's own projects in a vertical list, offers a button that opens AddProjectActivity_
 * in create mode, and plays a one-step showcase that points at that button. As with the invited
 * list, onCreateView calls setMyProjects when the device is online and a static
 * DashboardProjectResponse has been stored. setMyProjects displays that response's projects and
 * caches them under "dashmyProjectList". Otherwise the fragment displays the cached projects, or
 * the empty-state text. getOfflineData rebuilds the list from the same key. The static
 * getMyProjectOffline writes a different key, so it does not change what this fragment shows.
 */
package com.zaltefen.prepr.fragment.Projects;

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
import com.zaltefen.prepr.adapter.DashboardMyProjectAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Project.DashboardProjectResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Project.Project;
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

public class DashboardMyProjectFragment extends BaseFragment {

    public static boolean isNeedToRefresh = false;
    View rootView;
    private static final String SHOWCASE_ID = "seq_5";
    private LinearLayoutManager linearLayoutManager;
    private TextView txtAddProject;
    private RecyclerView rvMyProject;
    private TextView txtNoProject;
    private ArrayList<Project> arrayList = new ArrayList<Project>();

    private boolean isLoading = false;
    private boolean isLastPage = false;

    private static final int PAGE_START = 0;
    private int TOTAL_PAGES = 1;
    private int currentPage = PAGE_START;
    private DashboardMyProjectAdapter myProjectAdapter;

    private String txtTitle;


    /**
     * Static and shared by all instances, so the most recent
     * createFragment(DashboardProjectResponse) call decides the online content of every instance.
     */
    public static DashboardProjectResponse dashboardProjectResponseGloble;

    private List<Project> dummyProjectList = new ArrayList<>();
    private List<Project> dummyProjectListOffline = new ArrayList<>();
    private List<Project> tempOfflineData = new ArrayList<>();

    /**
     * Sets only the title, so a response stored by an earlier call to the other factory still
     * applies.
     */
    public static DashboardMyProjectFragment createFragment(String title) {
        DashboardMyProjectFragment frgmnt = new DashboardMyProjectFragment();
        frgmnt.txtTitle = title;
        return frgmnt;
    }

    /**
     * Writes the shared static field instead of instance state, so the response also reaches any
     * instance that builds its view afterwards.
     */
    public static DashboardMyProjectFragment createFragment(DashboardProjectResponse projectResponse) {
        DashboardMyProjectFragment frgmnt = new DashboardMyProjectFragment();
        dashboardProjectResponseGloble= projectResponse;
        return frgmnt;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_project_dashboard, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        fastSave = FastSave.getInstance();
        messageUtil = new MessageUtil(getActivity());

        rvMyProject = rootView.findViewById(R.id.rvMyProject);
        txtNoProject  = rootView.findViewById(R.id.txtNoProject);
        txtAddProject  = rootView.findViewById(R.id.txtAddProject);

        // Must run after txtAddProject is looked up, because the showcase uses that view as its
        // target.
        presentShowcaseSequence();

        messageUtil = new MessageUtil(getActivity());
        // The response must be non-null because setMyProjects dereferences it, so a connection by
        // itself does not select this branch.
        if (Utility.checkInternetConnection(getActivity()) && dashboardProjectResponseGloble != null) {
            setMyProjects();

        } else {

            // Offline or without a response: show the projects cached by the last online load
            fastSave = FastSave.getInstance();
            // setMyProjects writes this key with Project items. This null check reads it as Data,
            // while the list shown below is read as Project.
            List<MyProjectResponse.Data> dummyMyProjectDataList = fastSave.getObjectsList("dashmyProjectList", MyProjectResponse.Data.class);

            if (dummyMyProjectDataList != null) {
                // Only this Project-typed read fills the list that is displayed.
                arrayList = (ArrayList<Project>) fastSave.getObjectsList("dashmyProjectList", Project.class);
                myProjectAdapter = new DashboardMyProjectAdapter(getActivity(), arrayList, "1", "0");
                rvMyProject.setAdapter(myProjectAdapter);
            } else {

                // No adapter is attached in this case, so the list stays blank beneath the
                // empty-state text.
                txtNoProject.setVisibility(View.VISIBLE);

            }

        }



        // The adapter may already be attached above. Rows are laid out once this layout manager is
        // also set, so setting it after the adapter still shows the list.
        rvMyProject.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMyProject.setLayoutManager(linearLayoutManager);


        // Opens the add-project screen with the extra "from" set to "create".
        txtAddProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddProjectActivity_.class)
                        .putExtra("from", "create");
                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Expects the response's data and project data to be non-null. An empty project list still
     * gets a new adapter, which clears old rows, but the cache is not rewritten, so the previously
     * cached projects remain for offline use.
     */
    private void setMyProjects(){
        dummyProjectList = new ArrayList<>();
        if(dashboardProjectResponseGloble.getData().getProjectData().getProjects().size()>0) {
            dummyProjectList.addAll(dashboardProjectResponseGloble.getData().getProjectData().getProjects());
            txtNoProject.setVisibility(View.GONE);
            // Caches exactly the list that is shown, which the offline branch of onCreateView and
            // getOfflineData read back as Project items.
            FastSave.getInstance().saveObjectsList("dashmyProjectList", dashboardProjectResponseGloble.getData().getProjectData().getProjects());

        }else{
            txtNoProject.setVisibility(View.VISIBLE);
        }
        myProjectAdapter = new DashboardMyProjectAdapter(getActivity(), dummyProjectList, "1", "0");
        rvMyProject.setAdapter(myProjectAdapter);
    }

    /**
     * On any broadcast it receives, it only sets the static isNeedToRefresh flag and touches no
     * views.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;

        }
    };



    /**
     * Builds a sequence identified by SHOWCASE_ID with one rectangular highlight on txtAddProject,
     * dismissed through "CONTINUE", then starts it. The item-shown listener does nothing, so
     * starting the sequence has no effect in this class beyond displaying the showcase.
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

        MaterialShowcaseView bigHelloShowcase = new MaterialShowcaseView.Builder(getActivity())
                .setTarget(txtAddProject)
                .setDismissText("CONTINUE")
                .setContentText("Create a project on your own or with your team. Get started by adding projects you're already working on or planning to submit to a challenge.")
                .withRectangleShape()
                .build();

        sequence.addSequenceItem(bigHelloShowcase);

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
     * Call only after onCreateView, because rvMyProject is assigned there. A null cache read
     * leaves the fresh list empty, so the adapter is replaced with no rows. Copying the items
     * keeps the adapter from holding the list object that FastSave returned.
     */
    public void getOfflineData() {

        dummyProjectListOffline = new ArrayList<>();

        tempOfflineData =   FastSave.getInstance().getObjectsList("dashmyProjectList", Project.class);


        if (tempOfflineData != null) {
            dummyProjectListOffline.addAll(tempOfflineData);
        }

        myProjectAdapter = new DashboardMyProjectAdapter(getActivity(), dummyProjectListOffline, "1", "0");
        rvMyProject.setAdapter(myProjectAdapter);
    }


    public void refreshProjects() {
    }




    /**
     * Static, so it needs no fragment instance, and only the page number goes into the request.
     */
    public static void getMyProjectOffline(int page,String  filter) {

        VLogger.infoLog("-->MY Project<--");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));

        // The result arrives after this method returns. A "success" status replaces the
        // "myProjectList" cache of MyProjectFragment, and a failure leaves it unchanged.
        RetrofitClient.getInstance().getmRestClient().getMyProject(params, new Callback<MyProjectResponse>() {
            @Override
            public void success(MyProjectResponse myProjectResponse, Response response) {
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
