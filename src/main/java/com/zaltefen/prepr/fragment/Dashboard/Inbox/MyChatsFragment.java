/*
 * Shows the user's inbox conversations on the dashboard through InboxAdapter and offers a link to
 * the full inbox. onCreateView inflates the layout, and initViews finds the views, starts
 * getInboxData and wires txtViewAll. With a connection, the inbox is fetched with slug "inbox",
 * cached under "dashInboxList" and shown. A failed call or an offline device falls back to that
 * cache when it exists. setupInbox builds a new adapter on each call and toggles the empty-state
 * text.
 */
package com.zaltefen.prepr.fragment.Dashboard.Inbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Inbox.DashboardInboxResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Inbox.Inbox;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyChatsFragment extends BaseFragment {

    View v;
    RecyclerView rvInbox;
    InboxAdapter inboxAdapter;
    ArrayList<Inbox> inboxArrayList = new ArrayList<>();

    TextView txtViewAll, txtNoProjects;
    private ArrayList<Inbox> tmpMembrs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_my_chats, container, false);


        initViews();


        return v;
    }

    private void initViews() {

        // messageUtil comes from BaseFragment. It must be set here, before getInboxData shows the
        // progress dialog.
        messageUtil = new MessageUtil(getActivity());
        rvInbox = v.findViewById(R.id.rvInbox);
        txtViewAll = v.findViewById(R.id.txtViewAll);
        txtNoProjects = v.findViewById(R.id.txtNoProjects);

        getInboxData();

        // The button sends a local "go_to_inbox" broadcast with no extras; any receiver registered
        // for that action handles the switch.
        txtViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bCast = new Intent("go_to_inbox");

                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(bCast);
            }
        });

    }

    public void setupInbox() {

        // With no conversations the empty text is shown, and the new adapter has no rows.
        if (inboxArrayList.size() == 0) {
            txtNoProjects.setVisibility(View.VISIBLE);
        } else {
            txtNoProjects.setVisibility(View.GONE);
        }

        inboxAdapter = new InboxAdapter(getActivity(), inboxArrayList);
        rvInbox.setAdapter(inboxAdapter);

    }


    public void getInboxData() {
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            HashMap<String, String> map = new HashMap<>();
            map.put("slug", "inbox");
            RetrofitClient.getInstance().getmRestClient().getDashboardInboxData(map, new Callback<DashboardInboxResponse>() {
                @Override
                public void success(DashboardInboxResponse response, Response response2) {

                    messageUtil.hideProgressDialog();


                    // Only a "success" status, in any casing, updates the list; otherwise nothing
                    // changes beyond the hidden progress dialog. The cast requires the response
                    // list to be an ArrayList.
                    if (response.getStatus().equalsIgnoreCase("success")) {

                        inboxArrayList = (ArrayList<Inbox>) response.getData().getInbox();
                        // The list is cached so that the failure and offline paths below can show
                        // the last loaded inbox.
                        FastSave.getInstance().saveObjectsList("dashInboxList", inboxArrayList);

                        setupInbox();
                    }

                }


                @Override
                public void failure(RetrofitError error) {
                    // On failure the progress dialog is hidden, the cached list is shown if there
                    // is one, and a message is shown.
                    messageUtil.hideProgressDialog();
                    tmpMembrs = (ArrayList<Inbox>) FastSave.getInstance().getObjectsList("dashInboxList", Inbox.class);
                    if (tmpMembrs != null) {
                        inboxArrayList = new ArrayList<>();
                        inboxArrayList.addAll(tmpMembrs);
                        setupInbox();
                    }
                    messageUtil.showMessageDialog("Unable to load inbox.");
                }
            });

        } else {


            tmpMembrs = new ArrayList<>();

            tmpMembrs = (ArrayList<Inbox>) FastSave.getInstance().getObjectsList("dashInboxList",Inbox.class);

            // When offline, a cached inbox is copied into a new list and shown. The message dialog
            // appears only when there is no cached inbox.
            if (tmpMembrs != null) {
                inboxArrayList = new ArrayList<>();
                inboxArrayList.addAll(tmpMembrs);
                setupInbox();
            }else{
                messageUtil.showMessageDialog("Enable Data Connection.");
            }
        }
    }


}
