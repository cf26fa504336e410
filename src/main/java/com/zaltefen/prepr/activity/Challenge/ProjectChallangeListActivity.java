/*
 * Lists the projects of the challenge named by the "challenge_id" intent extra, fetching them one
 * page at a time. init() sets up the toolbar and the list and requests the first page. Each
 * successful reply appends its items to one shared list, creates the adapter on the first page
 * only, adds or withholds a loading footer, and installs a fresh scroll listener. When the list
 * nears its end, the listener raises currentPage and, after a one-second delay, requests that page
 * with "next". isLoading and isLastPage, which the listener reads live, stop overlapping or extra
 * requests.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.activity.MyProject.AddProjectActivity_;
import com.zaltefen.prepr.adapter.ProjectChallangeAdapter;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProjectModule.MyProjectResponse;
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

public class ProjectChallangeListActivity extends BaseActivity {
    private String TAG = ProjectChallangeListActivity.class.getSimpleName();

    Toolbar toolbar;
    TextView txtTitle, txtCreateNewProject, txtNoProjects;
    ImageView imgBack;
    private RecyclerView rvMyProject;
    private ProjectChallangeAdapter myProjectAdapter;
    /**
     * Holds every loaded item across pages; the adapter is built on this list, and later pages are
     * appended to it.
     */
    private List<MyProjectResponse.Data> dummyProjectList = new ArrayList<>();
    private static final int PAGE_START = 0;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Set from each successful reply's total_page; zero until the first reply arrives.
     */
    private int TOTAL_PAGES;
    /**
     * Zero-based index of the last page requested; raised before a "next" call and lowered again
     * if that call fails.
     */
    private int currentPage = PAGE_START;
    private String from;

    private LinearLayoutManager linearLayoutManager;

    public void init() {
        setupToolbar(getString(R.string.tool_my_projects));
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        from = getIntent().getStringExtra("from");
        rvMyProject = findViewById(R.id.rvMyProject);
        messageUtil = new MessageUtil(this);
        // The request is asynchronous and its reply is handled on the main thread after init()
        // returns, by which time the layout manager below is set.
        getMyProject(PAGE_START, "first");
        rvMyProject.setHasFixedSize(false);

        linearLayoutManager = new LinearLayoutManager(this);
        rvMyProject.setLayoutManager(linearLayoutManager);
    }

    public void txtCreateNewProject() {
        Intent addProject = new Intent(this, AddProjectActivity_.class);
        addProject.putExtra("from", "create");
        startActivity(addProject);
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    public void getMyProject(int page, final String callPage) {
        VLogger.infoLog("-->MY Project<--");
        // Without a connection nothing is sent, no dialog is shown and no state changes here.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            // challenge_id is taken straight from the intent, and page is the zero-based index.
            params.put("challenge_id", getIntent().getStringExtra("challenge_id"));

            RetrofitClient.getInstance().getmRestClient().getMyProject(params, new Callback<MyProjectResponse>() {
                @Override
                public void success(MyProjectResponse myProjectResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // A "next" reply removes the loading footer and clears isLoading so the
                    // listener may ask for another page.
                    if (callPage.equals("next")) {
                        myProjectAdapter.removeLoadingFooter();
                        isLoading = false;
                    }
                    // Statuses other than "fail" and "success" only dismiss the progress dialog.
                    if (myProjectResponse.getStatus().equalsIgnoreCase("fail")) messageUtil.showMessageDialog(myProjectResponse.getMessage());
                    else if (myProjectResponse.getStatus().equalsIgnoreCase("success")) {
                        TOTAL_PAGES = myProjectResponse.getTotal_page();
                        if (myProjectResponse.getData().size() > 0) {
                            dummyProjectList.addAll(myProjectResponse.getData());
                            txtNoProjects.setVisibility(View.GONE);
                            txtCreateNewProject.setVisibility(View.GONE);
                        } else {
                            // The empty-state views appear only when the first page is empty; an
                            // empty later page leaves them as they are.
                            if (callPage.equals("first")) {
                                txtNoProjects.setVisibility(View.VISIBLE);
                                txtCreateNewProject.setVisibility(View.VISIBLE);
                            }
                        }

                        // The adapter is built once; "next" calls reuse it and the shared list, so
                        // a "next" reply depends on the first call having succeeded.
                        if (callPage.equals("first")) {
                            myProjectAdapter = new ProjectChallangeAdapter(ProjectChallangeListActivity.this, dummyProjectList, from);
                            rvMyProject.setAdapter(myProjectAdapter);
                        }

                        // Example with total_page 2: after page 0 loads, a footer is added. After
                        // page 1 loads, currentPage is 1, which is the last page and sets isLastPage.
                        if (currentPage < TOTAL_PAGES - 1) myProjectAdapter.addLoadingFooter();
                        else isLastPage = true;

                        // Clears the previous listener so that only one is active after each
                        // reply.
                        rvMyProject.clearOnScrollListeners();
                        rvMyProject.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                isLoading = true;
                                currentPage += 1;

                                // Load the next page after a short delay
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads currentPage when the delay ends, which is the
                                        // value raised in loadMoreItems.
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
                    // On failure of a "next" call the page can be requested again. The footer stays,
                    // since the next successful "next" call removes it.
                    messageUtil.hideProgressDialog();
                    // A failed first call only dismisses the dialog: no message, adapter or scroll
                    // listener is set.
                    if (callPage.equals("next")) {
                        currentPage -= 1;
                        isLoading = false;
                        messageUtil.showMessageDialog(error.getMessage());
                    }
                }
            });
        }
    }
}
