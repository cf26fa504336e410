/*
 * Shows a pull-to-refresh list of submitted projects for one skill, using ids and a title passed
 * as intent extras. init sets up the toolbar, requests the list, and installs the layout manager
 * and refresh handler. Each request shows a progress dialog and, on a "success" status, replaces
 * the adapter with a new SubmittedProjectAdapter over the returned data.
 */
package com.zaltefen.prepr.activity.MyProject;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.SubmittedProjectAdapter;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProjectModule.SubmittedProjectResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SkillRelatedProjectActivity extends BaseActivity {

  RecyclerView rvSkillProject;
  SwipeRefreshLayout srlNewsFeed;
  private LinearLayoutManager linearLayoutManager;
  private SubmittedProjectAdapter submittedProjectAdapter;
  ImageView imgBack;
  TextView txtTitle;
  Toolbar toolbar;

  /**
   * Dereferences the view fields, so they must be set before init is called; the request started
   * here is asynchronous, so its adapter is attached after the layout manager below is in place.
   */
  public void init() {
    Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
    setupToolbar(getIntent().getStringExtra("TITLE"));
    getSkillRelatedProject();
    rvSkillProject.setHasFixedSize(false);
    linearLayoutManager = new LinearLayoutManager(this);
    rvSkillProject.setLayoutManager(linearLayoutManager);
    srlNewsFeed.setColorSchemeColors(getResources().getColor(R.color.app_green));
    srlNewsFeed.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getSkillRelatedProject();
        // Stops the swipe spinner at once rather than when the response arrives; the progress
        // dialog covers the wait instead.
        srlNewsFeed.setRefreshing(false);
      }
    });
  }

  private void setupToolbar(String s) {
    setSupportActionBar(toolbar);
    txtTitle.setText(s);
    imgBack.setOnClickListener(view -> onBackPressed());
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle("");
      // Title and back navigation come from txtTitle and imgBack, so the action bar's own title
      // and home button are cleared.
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setHomeButtonEnabled(false);
    }
  }

  public void getSkillRelatedProject() {
    VLogger.infoLog("-->Get Skill Related Project<--");
    // With no connection the method returns without a request, dialog or message, and the current
    // list stays.
    if (Utility.checkInternetConnection(this)) {
      messageUtil.showProgressDialog(this);
      Map<String, String> map = new HashMap<>();
      // The "ID" extra is sent as challenge_id; a missing extra puts a null value into the map.
      map.put("challenge_id", getIntent().getStringExtra("ID"));
      map.put("user_id", getIntent().getStringExtra("user_id"));
      map.put("skill_id", getIntent().getStringExtra("skill_id"));

      RetrofitClient.getInstance().getmRestClient().getSubmitProjectBySkill(map, new Callback<SubmittedProjectResponse>() {
        @Override
        public void success(SubmittedProjectResponse submittedProjectResponse, Response response) {
          messageUtil.hideProgressDialog();
          // A status other than "success" or "fail" only hides the dialog and leaves the list
          // unchanged.
          if (submittedProjectResponse.getStatus().equalsIgnoreCase("success")) {
            submittedProjectAdapter = new SubmittedProjectAdapter(SkillRelatedProjectActivity.this, submittedProjectResponse.getData(), getIntent().getStringExtra("TITLE"));
            rvSkillProject.setAdapter(submittedProjectAdapter);
          }
          if (submittedProjectResponse.getStatus().equalsIgnoreCase("fail")) {
            messageUtil.showErrorToast(submittedProjectResponse.getMessage());
          }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
          Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
          messageUtil.hideProgressDialog();
          messageUtil.showMessageDialog(retrofitError.getLocalizedMessage());
        }
      });
    }
  }

}
