/*
 * Shows one organization's profile, challenges and labs as three switchable panels, loaded from
 * the server by the id passed in the "ord_id" extra. init selects the profile panel, reads the id
 * and calls getOrgDetail. Its success callback stores the response in the static organizationModel
 * and hands it to setUpData. setUpData fills the header, the social links, the about text and the
 * lab and challenge lists. The follow button reads the follow flag from organizationModel and
 * calls followOrg or unFollowOrg. Both post to the same endpoint and reload the details on
 * success, which refreshes the button label.
 */
package com.zaltefen.prepr.activity.Organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.OrganizationChallengeAdapter;
import com.zaltefen.prepr.adapter.OrganizationLabsAdapter;
import com.zaltefen.prepr.adapter.SocialLinksOrgAdapter;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.OrganizationModule.OrgDetailsResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrganizationDetailActivity extends BaseActivity {

    @ViewById(R.id.imgCoverProfile)
    ImageView imgCoverProfile;

    @ViewById(R.id.imgBack)
    ImageView imgBack;

    @ViewById(R.id.imgProfile)
    CustomCircleImageView imgProfile;

    @ViewById(R.id.txtUserName)
    TextView txtUserName;

    @ViewById(R.id.txtFollow)
    TextView txtFollow;

    @ViewById(R.id.txtAboutUsDetail)
    TextView txtAboutUsDetail;

    @ViewById(R.id.txtTorontoCanada)
    TextView txtTorontoCanada;

    @ViewById(R.id.txtCryptoCurrency)
    TextView txtCryptoCurrency;

    @ViewById(R.id.txtChallenges)
    TextView txtChallenges;
    @ViewById(R.id.line12)
    View line12;

    @ViewById(R.id.txtLabs)
    TextView txtLabs;

    @ViewById(R.id.txtProfile)
    TextView txtProfile;

    @ViewById(R.id.rlProfile)
    RelativeLayout rlProfile;

    @ViewById(R.id.rlChallenges)
    RelativeLayout rlChallenges;

    @ViewById(R.id.rlLabs)
    RelativeLayout rlLabs;

    @ViewById(R.id.rlMain)
    RelativeLayout rlMain;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.txtTitle)
    TextView txtTitle;

    @ViewById(R.id.rvLabs)
    RecyclerView rvLabs;

    @ViewById(R.id.rvSocialLinks)
    RecyclerView rvSocialLinks;

    @ViewById(R.id.rvChallenges)
    RecyclerView rvChallenges;

    /**
     * Rebuilt by setUpData on each successful load.
     */
    OrganizationLabsAdapter organizationLabsAdapter;
    OrganizationChallengeAdapter organizationChallengeAdapter;
    SocialLinksOrgAdapter socialLinksOrgAdapter;
    /**
     * Both lists are replaced with fresh empty lists on every detail response, so setUpData's
     * addAll never stacks items from an earlier load.
     */
    ArrayList<OrgDetailsResponse.Data.Challange> arrayChallange;
    ArrayList<OrgDetailsResponse.Data.Lab> arrayLabs;
    /**
     * Kept across loads and cleared inside setUpData; its order is the website link first (if
     * any), then the server's social links.
     */
    ArrayList<OrgDetailsResponse.Data.SocialLink> datumArrayList = new ArrayList<>();
    /**
     * If the extra is absent this stays null, and getOrgDetail then sends the text "null" as
     * org_id.
     */
    String Org_ID;

    /**
     * Static, so every instance of this activity shares it. It stays null until the first detail
     * response arrives, and txtFollow ignores clicks until then.
     */
    public static OrgDetailsResponse organizationModel;

    @AfterViews
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        // The starting state is the same one txtProfile() sets: profile panel shown and its tab
        // highlighted.
        rlProfile.setVisibility(View.VISIBLE);
        rlChallenges.setVisibility(View.GONE);
        rlLabs.setVisibility(View.GONE);

        txtProfile.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        txtChallenges.setBackgroundColor(getResources().getColor(R.color.white));
        txtLabs.setBackgroundColor(getResources().getColor(R.color.white));

        Org_ID = getIntent().getStringExtra("ord_id");
        arrayLabs = new ArrayList<>();
        arrayChallange = new ArrayList<>();
        txtProfile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_user_profile_selected, 0, 0);
        txtChallenges.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_challange_history, 0, 0);
        txtLabs.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project, 0, 0);
        // Runs last, after Org_ID and the lists are set, because the callback and setUpData depend
        // on them.
        getOrgDetail();
    }

    /**
     * Each tab method shows exactly one of the three panels and gives its tab select_bg_color and
     * a _selected icon, while the other two get white backgrounds and plain icons.
     */
    @Click(R.id.txtProfile)
    public void txtProfile() {
        rlProfile.setVisibility(View.VISIBLE);
        rlChallenges.setVisibility(View.GONE);
        rlLabs.setVisibility(View.GONE);

        txtProfile.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        txtChallenges.setBackgroundColor(getResources().getColor(R.color.white));
        txtLabs.setBackgroundColor(getResources().getColor(R.color.white));
        txtProfile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_user_profile_selected, 0, 0);
        txtChallenges.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_challange_history, 0, 0);
        txtLabs.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project, 0, 0);
    }

    @Click(R.id.txtChallenges)
    public void txtChallenges() {
        rlProfile.setVisibility(View.GONE);
        rlChallenges.setVisibility(View.VISIBLE);
        rlLabs.setVisibility(View.GONE);

        txtProfile.setBackgroundColor(getResources().getColor(R.color.white));
        txtChallenges.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        txtLabs.setBackgroundColor(getResources().getColor(R.color.white));
        txtProfile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_user_profile, 0, 0);
        txtChallenges.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_challange_history_selected, 0, 0);
        txtLabs.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project, 0, 0);
    }

    @Click(R.id.txtLabs)
    public void txtLabs() {
        rlProfile.setVisibility(View.GONE);
        rlChallenges.setVisibility(View.GONE);
        rlLabs.setVisibility(View.VISIBLE);

        txtProfile.setBackgroundColor(getResources().getColor(R.color.white));
        txtChallenges.setBackgroundColor(getResources().getColor(R.color.white));
        txtLabs.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        txtProfile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overview, 0, 0);
        txtChallenges.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_challange_history, 0, 0);
        txtLabs.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_selected, 0, 0);
    }

    @Click(R.id.txtFollow)
    public void txtFollow() {
        // The animation plays even when no data has loaded yet.
        bounceAnimView(txtFollow);

        if (organizationModel == null) {
            return;
        }
        // "0" means not followed, so it follows; "1" unfollows; any other flag value leaves the
        // click with no request.
        if (organizationModel.getData().getIsFollow().equals("0")) {
            followOrg(Org_ID);
        } else if (organizationModel.getData().getIsFollow().equalsIgnoreCase("1")) {
            unFollowOrg(Org_ID);
        }
    }

    /**
     * Differs from unFollowOrg only by sending unFollow "0". A "success" status reloads the
     * details, and getOrgDetail shows its own progress dialog. A status that is neither "success"
     * nor "fail" only hides the dialog.
     */
    public void followOrg(String id) {
        VLogger.infoLog("-->JoinLabs<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("org_id", id);
            map.put("unFollow", "0");

            RetrofitClient.getInstance().getmRestClient().followOrg(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse succesResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (succesResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(succesResponse.getMessage());
                        synchronized (this) {
                            getOrgDetail();
                        }
                    }
                    if (succesResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(succesResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        } else {
            // With no connection nothing is sent and only this toast appears.
            messageUtil.showToast("No Internet!!");
        }
    }

    /**
     * Same endpoint as followOrg with unFollow "1". The reload after success sets the flag back to
     * "0", so the next click follows again.
     */
    public void unFollowOrg(String id) {
        VLogger.infoLog("-->JoinLabs<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("org_id", id);
            map.put("unFollow", "1");
            RetrofitClient.getInstance().getmRestClient().followOrg(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse succesResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (succesResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(succesResponse.getMessage());
                        synchronized (this) {
                            getOrgDetail();
                        }
                    }
                    if (succesResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(succesResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        } else {
            messageUtil.showToast("No Internet!!");
        }
    }

    /**
     * Hides rlMain while the request is pending and shows it again in any success callback,
     * whatever the status. With no connection it does nothing and shows no message.
     */
    public void getOrgDetail() {
        VLogger.infoLog("-->GetOrganizationDetail<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            rlMain.setVisibility(View.GONE);
            Map<String, String> map = new HashMap<>();
            map.put("org_id", "" + Org_ID);
            RetrofitClient.getInstance().getmRestClient().getOrganizationDetail(map, new Callback<OrgDetailsResponse>() {
                @Override
                public void success(OrgDetailsResponse orgDetailsResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    rlMain.setVisibility(View.VISIBLE);
                    // Stored even when the status is "fail", so txtFollow can then act on a failed
                    // response.
                    organizationModel = orgDetailsResponse;
                    arrayLabs = new ArrayList<OrgDetailsResponse.Data.Lab>();
                    arrayChallange = new ArrayList<OrgDetailsResponse.Data.Challange>();
                    // Only a "success" status fills the views; with "fail" the previous contents
                    // stay and a toast appears.
                    if (orgDetailsResponse.getStatus().equalsIgnoreCase("success")) {
                        setUpData(orgDetailsResponse);
                    }
                    if (orgDetailsResponse.getStatus().equalsIgnoreCase("fail")) {
                        Toast.makeText(OrganizationDetailActivity.this, "failure", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Expects getData() and its name, image, website and follow fields to be non-null, because
     * string methods are called on them directly.
     */
    public void setUpData(OrgDetailsResponse orgDetailsResponse) {
        setupToolbar(orgDetailsResponse.getData().getName());
        txtUserName.setText(orgDetailsResponse.getData().getName());
        // An empty URL loads the local placeholder; a URL that fails to load falls back to the
        // same drawable.
        if (orgDetailsResponse.getData().getProfileImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user).into(imgProfile);
        } else {
            Picasso.get().load(orgDetailsResponse.getData().getProfileImage()).error(R.drawable.ic_temp_user).into(imgProfile);
        }
        // Only "1" gives the UnFollow label; any other value shows Follow.
        if (orgDetailsResponse.getData().getIsFollow().equalsIgnoreCase("1")) {
            txtFollow.setText("UnFollow");
        } else {
            txtFollow.setText("Follow");
        }
        txtTorontoCanada.setText(orgDetailsResponse.getData().getAddress());
        txtCryptoCurrency.setText(orgDetailsResponse.getData().getCategory());
        if (orgDetailsResponse.getData().getCoverImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(imgCoverProfile);
        } else {
            Picasso.get().load(orgDetailsResponse.getData().getCoverImage()).error(R.drawable.ic_placeholder).into(imgCoverProfile);
        }

        // The website, when present, is shown as the first social link
        if (datumArrayList.size() != 0) {
            // Clearing here lets a reload after follow or unfollow rebuild the list instead of
            // appending to it. After the clear this branch builds the same list as the else
            // branch. For example, website set and two social links gives three entries, website
            // first.
            datumArrayList.clear();
            if (!orgDetailsResponse.getData().getWebsite().equalsIgnoreCase("")) {
                new OrgDetailsResponse();
                new OrgDetailsResponse.Data();
                // The website URL goes in the fourth constructor argument and its icon in the
                // seventh; every other field is empty.
                OrgDetailsResponse.Data.SocialLink link = new OrgDetailsResponse.Data.SocialLink("", "", "", orgDetailsResponse.getData().getWebsite(), "", "", orgDetailsResponse.getData().getWebsiteIcon());
                datumArrayList.add(link);
                datumArrayList.addAll(orgDetailsResponse.getData().getSocialLinks());
            } else {
                datumArrayList.addAll(orgDetailsResponse.getData().getSocialLinks());
            }
        } else {
            if (!orgDetailsResponse.getData().getWebsite().equalsIgnoreCase("")) {
                new OrgDetailsResponse();
                new OrgDetailsResponse.Data();
                OrgDetailsResponse.Data.SocialLink link = new OrgDetailsResponse.Data.SocialLink("", "", "", orgDetailsResponse.getData().getWebsite(), "", "", orgDetailsResponse.getData().getWebsiteIcon());
                datumArrayList.add(link);
                datumArrayList.addAll(orgDetailsResponse.getData().getSocialLinks());
            } else {
                datumArrayList.addAll(orgDetailsResponse.getData().getSocialLinks());
            }
        }
        // The divider line12 shows only when there is at least one link; a null adapter removes
        // links left from an earlier load.
        if (datumArrayList.size() > 0) {
            socialLinksOrgAdapter = new SocialLinksOrgAdapter(this, datumArrayList);
            rvSocialLinks.setAdapter(socialLinksOrgAdapter);
            line12.setVisibility(View.VISIBLE);
        } else {
            rvSocialLinks.setAdapter(null);
            line12.setVisibility(View.GONE);
        }

        txtAboutUsDetail.setText(orgDetailsResponse.getData().getAbout());
        // Labs
        if (orgDetailsResponse.getData().getLabs() != null) {
            arrayLabs.addAll(orgDetailsResponse.getData().getLabs());
            organizationLabsAdapter = new OrganizationLabsAdapter(this, arrayLabs);
            rvLabs.setAdapter(organizationLabsAdapter);
        }
        // Challenge
        if(orgDetailsResponse.getData().getChallanges()!=null) {
            arrayChallange.addAll(orgDetailsResponse.getData().getChallanges());
            organizationChallengeAdapter = new OrganizationChallengeAdapter(this, arrayChallange);
            rvChallenges.setAdapter(organizationChallengeAdapter);
        }

    }

    /**
     * Runs on every successful load, so the back listener is attached again each time. The action
     * bar title is blanked and the up button disabled, so only txtTitle and imgBack appear.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }
}
