/*
 * Shows the user's chat list and keeps it current: onCreateView loads it from the server, or from
 * the "inboxList" cache when offline, and a 5-second polling loop on a WeakHandler then calls
 * getMyChats(false). Each successful non-empty answer swaps in a new InboxAdapter while carrying
 * over the scroll position and the previous adapter's saved state. onStart and onStop start and
 * stop the polling loop, and a local broadcast named "inbox_refresh" sets the static
 * isNeedToRefresh flag, which onResume turns into a full reload. A floating button opens the
 * new-chat screen.
 */
package com.zaltefen.prepr.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Inbox.NewChatActivity_;
import com.zaltefen.prepr.adapter.InboxAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChatModule.MyChatResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.zaltefen.prepr.utills.WeakHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import su.levenetc.android.badgeview.BadgeView;

public class InboxFragment extends BaseFragment {

    /**
     * Static, so a broadcast received by any instance is seen by every instance; onResume clears
     * it after acting on it.
     */
    public static boolean isNeedToRefresh;
    private RecyclerView rvInbox;
    private InboxAdapter inboxAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private BadgeView badgeInbox, badgeSent, badgeStarred, badgeArchieved, badgeTrash;
    SwipeRefreshLayout srlNoti;
    TextView txtNoMessage;
    private FloatingActionButton fabNewChat;

    public static InboxFragment newInstance(String text) {
        return new InboxFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inbox, container, false);
        fastSave = FastSave.getInstance();
        // Hides the Intercom launcher that the explore and help screens make visible.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);


        rvInbox = rootView.findViewById(R.id.rvInbox);
        fabNewChat = rootView.findViewById(R.id.fabNewChat);
        rvInbox.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rvInbox.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvInbox.setLayoutManager(layoutManager);


        badgeInbox = rootView.findViewById(R.id.badgeInbox);
        badgeSent = rootView.findViewById(R.id.badgeSent);
        badgeStarred = rootView.findViewById(R.id.badgeStarred);
        badgeArchieved = rootView.findViewById(R.id.badgeArchieve);
        badgeTrash = rootView.findViewById(R.id.badgeTrash);

        txtNoMessage = rootView.findViewById(R.id.txtNoMessage);

        srlNoti = rootView.findViewById(R.id.srlInbox);
        srlNoti.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlNoti.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyChats(true);
                // The spinner is hidden as soon as the request is sent, not when its answer
                // arrives.
                srlNoti.setRefreshing(false);
            }
        });


        messageUtil = new MessageUtil(getActivity());


        fabNewChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewChatActivity_.class);
                // Tells the new-chat screen which screen opened it.
                intent.putExtra("from", "inbox");
                startActivity(intent);
            }
        });

        // Offline, the cached list is shown without any dialog; with no cache the list stays
        // empty.
        if (Utility.checkInternetConnection(getActivity())) {
            getMyChats(true);
        } else {
            fastSave = FastSave.getInstance();
            if (fastSave.getObjectsList("inboxList", MyChatResponse.Datum.class) != null) {
                // The cast requires the cached list object to be an ArrayList at run time.
                inboxArrayList = (ArrayList<MyChatResponse.Datum>) fastSave.getObjectsList("inboxList", MyChatResponse.Datum.class);
                inboxAdapter = new InboxAdapter(getActivity(), inboxArrayList);
                rvInbox.setAdapter(inboxAdapter);
            }
        }

        // Start the initial runnable task by posting through the handler
        messageHandler.postDelayed(updateMessageThread, 5000);

        return rootView;
    }

    private WeakHandler messageHandler = new WeakHandler();
    /**
     * Reschedules itself after each poll, so it keeps running every 5000 ms until removeCallbacks
     * is called in onStop or onDestroy.
     */
    private Runnable updateMessageThread = new Runnable() {
        public void run() {
            getMyChats(false);
            messageHandler.postDelayed(this, 5000);
        }
    };

    ArrayList<MyChatResponse.Datum> inboxArrayList;

    private ArrayList<MyChatResponse.Datum> tmpMembrs;

    /**
     * isFirstTime decides only whether the result is cached. Polling passes false, so the cache
     * changes only on first load, swipe, or refreshInbox. A "fail" status and network failures are
     * ignored. An empty success shows the no-message text over an empty list. Offline,
     * it falls back to the cache, or shows a dialog if there is none.
     */
    public void getMyChats(boolean isFirstTime) {
        VLogger.infoLog("-->GET MY CHATS<--");
        if (Utility.checkInternetConnection(getActivity())) {
            RetrofitClient.getInstance().getmRestClient().getMyChats(new Callback<MyChatResponse>() {
                @Override
                public void success(MyChatResponse myChatResponse, Response response) {
                    if (myChatResponse.getStatus().equalsIgnoreCase("fail")) {
                    } else if (myChatResponse.getStatus().equalsIgnoreCase("success")) {
                        if (myChatResponse.getData().size() > 0) {
                            inboxArrayList = new ArrayList<>();
                            // The cast requires the server's list to be an ArrayList at run time.
                            inboxArrayList = (ArrayList<MyChatResponse.Datum>) myChatResponse.getData();
                            rvInbox.setHasFixedSize(false);
                            // Scroll state and adapter state are captured before the adapter is
                            // replaced and restored after it is set, so that each poll, which
                            // builds a new adapter, keeps the reader's place in the list.
                            Parcelable listState = layoutManager.onSaveInstanceState();
                            Bundle adapterState = new Bundle();
                            if (inboxAdapter != null)
                                inboxAdapter.saveStates(adapterState);
                            inboxAdapter = new InboxAdapter(getActivity(), inboxArrayList);
                            // The new adapter takes over the states of the one it replaces; on the
                            // first load there is none and the bundle stays empty.
                            inboxAdapter.restoreStates(adapterState);
                            rvInbox.setAdapter(inboxAdapter);
                            layoutManager.onRestoreInstanceState(listState);

                            if (isFirstTime)
                                FastSave.getInstance().saveObjectsList("inboxList", inboxArrayList);

                            txtNoMessage.setVisibility(View.GONE);
                        } else {
                            // An empty answer empties the list too, whichever adapter shows it.
                            rvInbox.setAdapter(null);
                            txtNoMessage.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        } else {
            tmpMembrs = new ArrayList<>();
            tmpMembrs = (ArrayList<MyChatResponse.Datum>) FastSave.getInstance().getObjectsList("inboxList", MyChatResponse.Datum.class);
            if (tmpMembrs != null) {
                inboxArrayList = new ArrayList<>();
                // Copied into a new list, so inboxArrayList and the list returned by the cache are
                // separate objects.
                inboxArrayList.addAll(tmpMembrs);
                inboxAdapter = new InboxAdapter(getActivity(), inboxArrayList);
                rvInbox.setAdapter(inboxAdapter);

            } else if (isFirstTime) {
                messageUtil.showMessageDialog("Enable Data Connection.");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The adapter's states go into the fragment's own bundle, next to whatever the superclass
        // saved.
        if (inboxAdapter != null)
            inboxAdapter.saveStates(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Takes effect only when an adapter already exists at this point, such as one built from
        // the cache in onCreateView; a server answer arrives later.
        if (inboxAdapter != null)
            inboxAdapter.restoreStates(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh requested by broadcast while the screen was away runs here; clearing the flag
        // stops the next resume from repeating it.
        if (isNeedToRefresh) {
            refreshInbox();
            isNeedToRefresh = false;
        }
        // Unregistering first keeps a single registration however often onResume runs; the
        // receiver stays registered through pause and stop, so broadcasts in that time still set
        // the flag.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mRefreshReceiver, new IntentFilter("inbox_refresh"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageHandler.removeCallbacks(updateMessageThread);

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);

    }

    @Override
    public void onPause() {
        // Polling is not stopped here; only onStop and onDestroy remove it.
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Polling resumes when the fragment is visible again.
        messageHandler.removeCallbacks(updateMessageThread);
        // The removeCallbacks just above leaves a single pending run, including when onCreateView
        // has already posted one.
        messageHandler.postDelayed(updateMessageThread, 5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        messageHandler.removeCallbacks(updateMessageThread);
    }


    /**
     * Passes true, so the result is also written to the cache, and clears the flag for callers
     * outside onResume.
     */
    public void refreshInbox() {
        getMyChats(true);
        isNeedToRefresh = false;
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only marks the flag; the reload waits for the next onResume even if the screen is
            // currently resumed.
            isNeedToRefresh = true;

        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding or showing the fragment does not touch polling; only onStart, onStop and
        // onDestroy do.
        super.onHiddenChanged(hidden);
    }
}
