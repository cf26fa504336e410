/*
 * Shows two tabbed grids, friends and followers, loaded from one of two sources chosen by the from
 * extra. With profile, the lists arrive as serialized extras and the friends grid is filled. With
 * notification, the user_id extra is sent to the profile detail endpoint, and the followers tab
 * opens once the response arrives. txtFriends and txtFollower switch tabs: each rebuilds the
 * matching adapter from the stored list, toggles the two grids and the empty-list labels, and
 * colors the selected tab black.
 */
package com.zaltefen.prepr.activity.Profile;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.FollowerAdapter;
import com.zaltefen.prepr.adapter.FriendsAdapter;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FriendsActivity extends BaseActivity {

    TextView txtTitle;
    ImageView imgBack;
    Toolbar toolbar;
    TextView txtFriends;
    TextView txtNoFriends;
    TextView txtFollower;
    GridView gvFriends;
    TextView txtNoFollowers;
    GridView gvFollowers;
    /**
     * Profile id sent to the server. It stays empty unless from is notification.
     */
    String userID = "";

    private FriendsAdapter friendsAdapter;
    private FollowerAdapter followerAdapter;

    /**
     * Both lists start empty rather than null, so the size checks in the tab handlers work even
     * when no data was loaded.
     */
    ArrayList<ProfileResponse.Data.Friend> friendArrayList = new ArrayList<>();
    ArrayList<ProfileResponse.Data.Follower> followerArrayList = new ArrayList<>();

    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getString(R.string.friends));
        getIntentData();

    }

    private void getIntentData() {
        if (getIntent() != null) {
            // The from extra must be present, and the match ignores case. Any value other than
            // profile or notification leaves both lists empty and sets no adapter.
            if (getIntent().getStringExtra("from").equalsIgnoreCase("profile")) {
                // The extra must hold an ArrayList, as the cast requires. Only the friends grid
                // gets an adapter here; the followers adapter is built when that tab is chosen.
                friendArrayList = (ArrayList<ProfileResponse.Data.Friend>) getIntent().getSerializableExtra("friends");
                if (friendArrayList.size() == 0) {
                    txtNoFriends.setVisibility(View.VISIBLE);
                } else {
                    txtNoFriends.setVisibility(View.GONE);
                }
                txtFriends.setTextColor(getResources().getColor(R.color.black));
                txtFollower.setTextColor(getResources().getColor(R.color.app_underline_color));
                friendsAdapter = new FriendsAdapter(FriendsActivity.this, R.layout.raw_friends, friendArrayList);
                gvFriends.setAdapter(friendsAdapter);

                followerArrayList = (ArrayList<ProfileResponse.Data.Follower>) getIntent().getSerializableExtra("followers");
            } else if (getIntent().getStringExtra("from").equalsIgnoreCase("notification")) {
                userID = getIntent().getStringExtra("user_id");
                // Nothing is shown until the getProfile callback fills the lists.
                getProfile();
            }


        }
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
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);

        }
    }

    /**
     * Friends tab handler. It builds a new FriendsAdapter on each call, so the grid always
     * reflects the current friendArrayList, including lists replaced by getProfile.
     */
    public void txtFriends() {
        if (friendArrayList.size() == 0) {
            txtNoFriends.setVisibility(View.VISIBLE);
            txtNoFollowers.setVisibility(View.GONE);
        } else {
            txtNoFriends.setVisibility(View.GONE);
            txtNoFollowers.setVisibility(View.GONE);
        }
        bounceAnimView(txtFriends);
        friendsAdapter = new FriendsAdapter(FriendsActivity.this, R.layout.raw_friends, friendArrayList);

        gvFriends.setAdapter(friendsAdapter);
        txtFriends.setTextColor(getResources().getColor(R.color.black));
        txtFollower.setTextColor(getResources().getColor(R.color.app_underline_color));
        gvFriends.setVisibility(View.VISIBLE);
        gvFollowers.setVisibility(View.GONE);
    }

    /**
     * Followers counterpart of txtFriends. Here the no-friends label is always hidden, and the
     * no-followers label shows only when the list is empty.
     */
    public void txtFollower() {
        if (followerArrayList.size() == 0) {
            txtNoFriends.setVisibility(View.GONE);
            txtNoFollowers.setVisibility(View.VISIBLE);
        } else {
            txtNoFriends.setVisibility(View.GONE);
            txtNoFollowers.setVisibility(View.GONE);
        }
        bounceAnimView(txtFollower);
        followerAdapter = new FollowerAdapter(FriendsActivity.this, R.layout.raw_followers, followerArrayList);

        gvFollowers.setAdapter(followerAdapter);
        txtFriends.setTextColor(getResources().getColor(R.color.app_underline_color));
        txtFollower.setTextColor(getResources().getColor(R.color.black));
        gvFriends.setVisibility(View.GONE);
        gvFollowers.setVisibility(View.VISIBLE);
    }

    public void getProfile() {

        VLogger.infoLog("-->ProfileDetail<--");

        // Without a connection the method returns with no dialog, no request and no message.
        if (Utility.checkInternetConnection(this)) {

            messageUtil.showProgressDialog(this);

            long id = fastSave.getLong(Constant.USERID);

            Map<String, String> map = new HashMap<>();
            // Only user_id is sent, and it is the value taken from the notification Intent.
            map.put("user_id", userID);

            // The callback runs after the request completes. The progress dialog opened above is
            // hidden on every outcome.
            RetrofitClient.getInstance().getmRestClient().getProfileDetail(map, new Callback<ProfileResponse>() {
                @Override
                public void success(ProfileResponse profileResponse, Response response) {

                    messageUtil.hideProgressDialog();
                    if (profileResponse.getStatus().equalsIgnoreCase("success")) {

                        // Replaces both stored lists, so later tab switches show server data. The
                        // casts require the response lists to be ArrayLists.
                        friendArrayList = (ArrayList<ProfileResponse.Data.Friend>) profileResponse.getData().getFriend();
                        followerArrayList = (ArrayList<ProfileResponse.Data.Follower>) profileResponse.getData().getFollower();

                        if (followerArrayList.size() == 0) {
                            txtNoFriends.setVisibility(View.GONE);
                            txtNoFollowers.setVisibility(View.VISIBLE);
                        }

                        followerAdapter = new FollowerAdapter(FriendsActivity.this, R.layout.raw_followers, followerArrayList);

                        gvFollowers.setAdapter(followerAdapter);
                        // Unlike the profile path, which fills the friends grid, this path opens
                        // on the followers tab.
                        txtFriends.setTextColor(getResources().getColor(R.color.app_underline_color));
                        txtFollower.setTextColor(getResources().getColor(R.color.black));
                        gvFriends.setVisibility(View.GONE);
                        gvFollowers.setVisibility(View.VISIBLE);

                    }
                    // This is checked separately from success. A status matching neither value
                    // leaves the screen unchanged once the dialog closes.
                    if (profileResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(profileResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // The RetrofitError message is shown as is, whatever kind of failure it
                    // reports.
                    messageUtil.showErrorToast(error.getMessage());
                }
            });
        }
    }
}
