/*
 * Lists the challenges linked to one project. init() reads the project id from the launching
 * Intent, sets up the toolbar and a vertical divided list, and, when online, calls
 * getAllChallenges. That method fetches the list from the server and either shows it through a new
 * adapter or shows the empty label. The same fetch runs again through refreshMessage, which the
 * adapter can trigger because this activity is passed to it as its listener. The view fields are
 * used without being assigned here, so they must be bound before init() runs.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Assesment.ProjectAssesmentActivity_;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.ChallengesFromProjectsAdapter;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.ResponseChallengeList;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChallengeFromProjectDetailsActivity extends BaseActivity implements MessageRefressListner {
 private RecyclerView.LayoutManager layoutManager;

    Toolbar toolbar;
    TextView txtTitle;
    ImageView imgBack;
    private String TAG  = ChallengeFromProjectDetailsActivity.class.getSimpleName();
    ArrayList<ResponseChallengeList.ModelChallengeData> datumArrayList = new ArrayList<>();
    RecyclerView rvAllChallenge;
    ChallengesFromProjectsAdapter allChallengesAdapter;

    private int index = 0;
    private ImageView imgFilter;
    TextView txtNoChallenge;
    SwipeRefreshLayout srlAllChall;

    private String currentProjectID;
    public static boolean isNeedToRefresh;

    public void init()
    {
        setupToolbar(getString(R.string.toolChalleges));
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);

        // May be null if the launcher left out the extra; in that case the null is sent as is in
        // the request.
        currentProjectID = getIntent().getStringExtra("currentProjectID");

        rvAllChallenge.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        rvAllChallenge.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        rvAllChallenge.setLayoutManager(layoutManager);

        // getAllChallenges repeats this check itself, which also covers calls that arrive through
        // refreshMessage.
        if (Utility.checkInternetConnection(this)) {
            getAllChallenges();
        }
    }

    public void txtAssesment() {
        startActivity(new Intent(this, ProjectAssesmentActivity_.class));
    }

    private void setupToolbar(String title) {

        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
    }

    public void getAllChallenges()
    {
        VLogger.infoLog("-->Project Detail<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", currentProjectID);
            map.put("type", "challange_list");
            // The request is asynchronous and its callbacks run later. The progress dialog is
            // shown first, and every callback path hides it.
            RetrofitClient.getInstance().getmRestClient().getChallangeList(currentProjectID, "challange_list", new Callback<ResponseChallengeList>() {
                @Override
                public void success(ResponseChallengeList responseChallengeList, Response response) {
                    messageUtil.hideProgressDialog();

                    // Only the statuses "success" and "fail" change the screen. Any other status
                    // hides the dialog and leaves the list as it was.
                    if (responseChallengeList.getStatus().equalsIgnoreCase("success")) {

                        // The cast requires getData() to return an ArrayList. The result replaces
                        // the previous list rather than adding to it, so a refresh shows only the
                        // latest results.
                        datumArrayList = (ArrayList<ResponseChallengeList.ModelChallengeData>)responseChallengeList.getData();

                        // A new adapter is built on every fetch that returns items, instead of
                        // updating the old adapter.
                        if(datumArrayList.size() > 0) {
                            txtNoChallenge.setVisibility(View.GONE);
                            allChallengesAdapter = new ChallengesFromProjectsAdapter(ChallengeFromProjectDetailsActivity.this,
                                    datumArrayList, ChallengeFromProjectDetailsActivity.this, currentProjectID);
                            rvAllChallenge.setAdapter(allChallengesAdapter);
                        } else {
                            // The empty label is shown and any adapter set earlier is detached.
                            rvAllChallenge.setAdapter(null);
                            txtNoChallenge.setVisibility(View.VISIBLE);
                        }
                    }
                    // On a "fail" status the server message is shown as a toast and also passed to
                    // Utility.isTokenExpired for its check on that text.
                    if(responseChallengeList.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(responseChallengeList.getMessage());
                        Utility.isTokenExpired(getApplicationContext(), responseChallengeList.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network and conversion errors are only logged. The screen keeps whatever it
                    // showed before.
                    Log.d(TAG, "failure: " + error.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    @Override
    public void refreshMessage() {
        // Refresh callback. It re-runs the whole fetch, including the connectivity check, the
        // progress dialog and the replacement of the list.
        getAllChallenges();
    }

}
