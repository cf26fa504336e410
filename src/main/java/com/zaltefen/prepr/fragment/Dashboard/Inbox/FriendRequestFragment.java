/*
 * Loads the current user's pending friend requests and shows them with FriendRequestAdapter.
 * onCreateView inflates the layout and calls initViews, which finds the views and starts
 * getFriendRequestData. With a connection, the list is fetched with slug "requestedUsers", cached
 * under "dashFriendList" and shown. If the call fails or the device is offline, the cached list is
 * shown instead when one exists. setupFriendRequest builds a new adapter each time it runs and
 * toggles the empty-state text.
 */
package com.zaltefen.prepr.fragment.Dashboard.Inbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.RequestUsers.DashboardRequestUserResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.RequestUsers.RequestedUser;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FriendRequestFragment extends BaseFragment {

    View v;
    RecyclerView rvFriendRequest;
    FriendRequestAdapter friendRequestAdapter;
    ArrayList<RequestedUser> requestedUsers = new ArrayList<>();

    private TextView txtNoProjects;
    /**
     * Holds the list read back from FastSave; requestedUsers then receives a copy of its entries.
     */
    private ArrayList<RequestedUser> tmpMembrs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_friend_request, container, false);


        initViews();


        return v;
    }

    private void initViews() {

        // messageUtil is a field inherited from BaseFragment. It must be set here, before
        // getFriendRequestData shows the progress dialog.
        messageUtil = new MessageUtil(getActivity());
        rvFriendRequest = (RecyclerView) v.findViewById(R.id.rvFriendRequest);
        txtNoProjects = (TextView) v.findViewById(R.id.txtNoProjects);

        getFriendRequestData();

    }

    public void setupFriendRequest() {

        // An empty list shows txtNoProjects. The new adapter is still attached, so rows from an
        // earlier list are cleared.
        if (requestedUsers.size() == 0){
            txtNoProjects.setVisibility(View.VISIBLE);
        }else {
            txtNoProjects.setVisibility(View.GONE);
        }

        // A fresh adapter replaces any earlier one, because requestedUsers may now be a different
        // list object from the one the old adapter holds.
        friendRequestAdapter = new FriendRequestAdapter(getActivity(), requestedUsers);
        rvFriendRequest.setAdapter(friendRequestAdapter);
    }


    public void getFriendRequestData() {
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            HashMap<String, String> map = new HashMap<>();
            map.put("slug","requestedUsers");
            RetrofitClient.getInstance().getmRestClient().getDashboardRequestUserData(map, new Callback<DashboardRequestUserResponse>() {
                @Override
                public void success(DashboardRequestUserResponse response, Response response2) {

                    messageUtil.hideProgressDialog();

                    // Any other status leaves the screen unchanged. The cast below requires the
                    // response list to be an ArrayList.
                    if (response.getStatus().equalsIgnoreCase("success")){

                        requestedUsers = (ArrayList<RequestedUser>) response.getData().getRequestedUsers();
                        // The list is cached so that a later failed or offline load can still show
                        // these requests.
                        FastSave.getInstance().saveObjectsList("dashFriendList", requestedUsers);

                        setupFriendRequest();
                    }

                }


                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // After a failure the cached list is shown if one exists, and the message
                    // dialog appears in either case.
                    tmpMembrs = (ArrayList<RequestedUser>) FastSave.getInstance().getObjectsList("dashFriendList", RequestedUser.class);
                    if (tmpMembrs != null) {
                        requestedUsers = new ArrayList<>();
                        requestedUsers.addAll(tmpMembrs);
                        setupFriendRequest();
                    }
                    messageUtil.showMessageDialog("Unable to load friend requests.");
                }
            });

        } else {


            tmpMembrs = new ArrayList<>();

            // When offline, the message appears only if no cached list exists.
            tmpMembrs = (ArrayList<RequestedUser>) FastSave.getInstance().getObjectsList("dashFriendList",RequestedUser.class);

            if (tmpMembrs != null) {
                requestedUsers = new ArrayList<>();
                requestedUsers.addAll(tmpMembrs);
                setupFriendRequest();
            }else{
                messageUtil.showMessageDialog("Enable Data Connection.");
            }
        }
    }
}
