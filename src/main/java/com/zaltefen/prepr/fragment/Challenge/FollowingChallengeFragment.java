/*
 * Loads the followed challenges into a RecyclerView, either from the server or from the cache, and
 * reloads them on resume, on pull-to-refresh, on an adapter callback and after a refresh broadcast
 * once the page is visible again. Every load replaces datumArrayList and builds a new
 * FollowChallengesAdapter. Search text goes through that adapter's Filter. The All/New/Closed
 * choice instead builds a subset of datumArrayList and gives it to a fresh adapter. The static
 * getMyChallengesOffline only refreshes the cache and touches no view.
 */
package com.zaltefen.prepr.fragment.Challenge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.FollowChallengesAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.MyFollowChallengeResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the challenges the user follows, with a text search and an All/New/Closed filter. The last
 * successful server list is cached under "my_followin_list" and shown when there is no
 * connection.
 */
public class FollowingChallengeFragment extends BaseFragment implements MessageRefressListner {

    private String title;
    FollowChallengesAdapter myChallengesAdapter;
    /**
     * Latest full list from the server or the cache, and the source for each status filter;
     * setFilterData always reads this list and never the filtered one.
     */
    ArrayList<MyFollowChallengeResponse.Datum> datumArrayList = new ArrayList<>();
    /**
     * Subset shown under the current status filter; after a load or under "All" it is the same
     * list object as datumArrayList, not a copy.
     */
    ArrayList<MyFollowChallengeResponse.Datum> datumFilterArrayList = new ArrayList<>();
    private ImageView imgFilter, imgSearch;
    /**
     * Position of the last chosen filter item, 0 All, 1 New, 2 Closed; it is passed back to the
     * dialog so the current choice comes up preselected.
     */
    private int index = 0;
    private RecyclerView rvMyChallenge;
    private RecyclerView.LayoutManager layoutManager;
    SwipeRefreshLayout srlMyChall;
    TextView txtNoChallenge;
    EditText edtSearch;
    /**
     * Static, so one flag is shared by every instance; the refresh broadcast sets it and
     * setUserVisibleHint uses it up.
     */
    public static boolean isNeedToRefresh;

    /**
     * The title is only stored on the instance, not in arguments, so it is not kept if the system
     * recreates the fragment.
     */
    public static FollowingChallengeFragment createFragment(String title) {
        FollowingChallengeFragment fragment = new FollowingChallengeFragment();
        fragment.title = title;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_challenge_fragment, container, false);

        //Intercom
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        rvMyChallenge = (RecyclerView) v.findViewById(R.id.rvMyChallenge);
        imgFilter = (ImageView) v.findViewById(R.id.imgFilter);
        imgSearch = (ImageView) v.findViewById(R.id.imgSearch);
        edtSearch = (EditText) v.findViewById(R.id.edtSearch);
        txtNoChallenge = (TextView) v.findViewById(R.id.txtNoChallenge);

        srlMyChall = (SwipeRefreshLayout) v.findViewById(R.id.srlMyChall);
        // getColor(int) on Resources is the older API without a theme argument.
        srlMyChall.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));

        srlMyChall.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utility.checkInternetConnection(getActivity())) {
                    // Clearing the text resets the filter. The full list then comes back
                    // through the new adapter built by getAllChallenges.
                    edtSearch.setText("");//resetting search
                    getAllChallenges();
                    // The spinner is stopped right after the request is queued, not when its
                    // callback runs, so it does not wait for the response.
                    srlMyChall.setRefreshing(false);
                } else {
                    srlMyChall.setRefreshing(false);
                }
            }
        });

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommonDialogChallenge(index);
            }
        });

        registerForContextMenu(imgFilter);

        // The list length changes with each load and filter, so the view is not told its size is
        // fixed.
        rvMyChallenge.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rvMyChallenge.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvMyChallenge.setLayoutManager(layoutManager);
        // First load: from the server when online, otherwise from the cache saved by an earlier
        // successful load.
        if (Utility.checkInternetConnection(getActivity())) {
            getAllChallenges();
        } else {
            offlineMyChallenge();
        }
        //search functionality for following challenges
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing filters only from three characters on; clearing the field resets the
                // filter. One or two characters leave the last filter applied.
                if ((edtSearch.getText().length() >= 3 || edtSearch.getText().length() == 0) && myChallengesAdapter != null) {
                    myChallengesAdapter.getFilter().filter(edtSearch.getText().toString());
                }
            }
        });

        // The keyboard's search key filters at any length, so "ab" plus search filters here even
        // though typing it did not.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (myChallengesAdapter != null) {
                        myChallengesAdapter.getFilter().filter(edtSearch.getText().toString());
                    }
                    // Returning true marks the search action as handled; any other action returns
                    // false and is left to the default handling.
                    return true;
                }
                return false;
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The search icon needs at least three characters: "ab" only shows the toast,
                // while "abc" filters the list.
                if (edtSearch.getText().length() >= 3) {
                    if (myChallengesAdapter != null) {
                        myChallengesAdapter.getFilter().filter(edtSearch.getText().toString());
                    }
                } else {
                    getMessageUtil().showInformationToast("Enter Sufficient Data");
                }
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Also called from onResume, refreshMessage and setUserVisibleHint; its own connection check
     * sends each of them to the cache when offline.
     */
    public void getAllChallenges() {
        VLogger.infoLog("-->Following<--");
        if (Utility.checkInternetConnection(getActivity())) {
            RetrofitClient.getInstance().getmRestClient().getFollowingChallegne(new Callback<MyFollowChallengeResponse>() {
                @Override
                public void success(MyFollowChallengeResponse myFollowChallengeResponse, Response response) {
                    // Statuses are compared case-insensitively; a status that is neither "success"
                    // nor "fail" changes nothing and shows no message.
                    if (myFollowChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                        if (myFollowChallengeResponse.getData() != null) {
                            if (myFollowChallengeResponse.getData().size() > 0) {
                                // The cast needs the response list to be an ArrayList at runtime.
                                datumArrayList = (ArrayList<MyFollowChallengeResponse.Datum>) myFollowChallengeResponse.getData();
                                // The cache is written for every successful result, so an empty
                                // server list also replaces the previous cached list.
                                FastSave.getInstance().saveObjectsList("my_followin_list", datumArrayList);
                                datumFilterArrayList = datumArrayList;
                                // The fragment is passed as the MessageRefressListner, so the
                                // adapter can call refreshMessage, which reloads the whole list.
                                myChallengesAdapter = new FollowChallengesAdapter(getActivity(), datumArrayList, FollowingChallengeFragment.this);
                                rvMyChallenge.setAdapter(myChallengesAdapter);
                                txtNoChallenge.setVisibility(View.GONE);
                            } else {
                                datumArrayList = new ArrayList<MyFollowChallengeResponse.Datum>();
                                datumFilterArrayList = datumArrayList;
                                FastSave.getInstance().saveObjectsList("my_followin_list", datumArrayList);
                                // Setting the adapter to null turns off searching, because the
                                // text listeners check for a null adapter.
                                myChallengesAdapter = null;
                                rvMyChallenge.setAdapter(null);
                                txtNoChallenge.setVisibility(View.VISIBLE);
                                txtNoChallenge.setText("Save your followed Challenges here");
                            }
                        } else {
                            // A null data list clears the adapter and shows the empty message.
                            rvMyChallenge.setAdapter(null);
                            txtNoChallenge.setVisibility(View.VISIBLE);
                            txtNoChallenge.setText("Save your followed Challenges here");
                        }
                    }
                    // A "fail" response shows the server message as a toast and leaves the current
                    // list and adapter as they are.
                    if (myFollowChallengeResponse.getStatus().equalsIgnoreCase("fail")) {
                        getMessageUtil().showErrorToast(myFollowChallengeResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError e) {
                    // Network or parsing errors show the Retrofit error text in a dialog; the list
                    // on screen stays as it was.
                    getMessageUtil().showMessageDialog(e.getLocalizedMessage());
                }
            });
        } else {
            offlineMyChallenge();
        }
    }

    /**
     * Shows the cached list without a network call; datumFilterArrayList is not updated here, and
     * status filtering always starts from datumArrayList.
     */
    public void offlineMyChallenge() {
        datumArrayList = new ArrayList<MyFollowChallengeResponse.Datum>();
        // The cached list replaces the empty list made on the line above; the cast needs
        // getObjectsList to return an ArrayList.
        datumArrayList = (ArrayList<MyFollowChallengeResponse.Datum>) FastSave.getInstance().getObjectsList("my_followin_list", MyFollowChallengeResponse.Datum.class);
        // A non-empty cache gets a new adapter; an empty cache shows the same empty message as an
        // empty server reply.
        if (datumArrayList.size() > 0) {
            myChallengesAdapter = new FollowChallengesAdapter(getActivity(), datumArrayList, this);
            rvMyChallenge.setAdapter(myChallengesAdapter);
        } else {
            rvMyChallenge.setAdapter(null);
            txtNoChallenge.setVisibility(View.VISIBLE);
            txtNoChallenge.setText("Save your followed Challenges here");
        }
    }

    /**
     * The item labels come from R.array.challenge_name and must read exactly "All", "New" or
     * "Closed" for setFilterData to match them.
     */
    public void showCommonDialogChallenge(int index) {
        new MaterialDialog.Builder(getActivity())
                .title("Select Option")
                .items(R.array.challenge_name)
                .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        setFilterData(text.toString());
                        // Returning true accepts the choice; the filter is applied when an item is
                        // chosen.
                        return true;
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAllChallenges();
        // Unregistering first keeps repeated resumes from registering the same receiver twice;
        // unregistering a receiver that is not registered is harmless.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver,
                new IntentFilter("my_chall_refresh"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver stays registered from the first resume until destroy, so broadcasts that
        // arrive while the fragment is paused still set the flag.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    /**
     * With a ViewPager, this runs when the page becomes the visible one; the list reloads only if
     * a broadcast arrived since the last such reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isNeedToRefresh) {
                getAllChallenges();
                isNeedToRefresh = false;
            }
        }
    }

    /**
     * Only sets the flag; the reload waits until the page is shown again.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;
        }
    };

    /**
     * Text that matches no case leaves index and the filtered list unchanged, but the adapter is
     * still rebuilt over the previous subset.
     */
    public void setFilterData(String text) {
        switch (text) {
            case "All":
                index = 0;
                datumFilterArrayList = datumArrayList;
                break;
            case "New":
                index = 1;
                datumFilterArrayList = new ArrayList<MyFollowChallengeResponse.Datum>();
                for (int i = 0; i < datumArrayList.size(); i++) {
                    // "New" keeps items whose isNew flag equals "1" with case ignored; for example
                    // flags "1","0","1" leave two items.
                    if (datumArrayList.get(i).getIsNew().equalsIgnoreCase("1")) {
                        datumFilterArrayList.add(datumArrayList.get(i));
                    }
                }
                break;
            case "Closed":
                index = 2;
                datumFilterArrayList = new ArrayList<MyFollowChallengeResponse.Datum>();
                for (int i = 0; i < datumArrayList.size(); i++) {
                    // "Closed" compares the status case-sensitively, so "Closed" or "CLOSED" is
                    // left out.
                    if (datumArrayList.get(i).getStatus().equals("closed")) {
                        datumFilterArrayList.add(datumArrayList.get(i));
                    }
                }
                break;
        }
        // A new adapter replaces the old one, so any narrowing done by the search filter is not
        // carried over; the text in edtSearch is applied again only on the next edit or search.
        myChallengesAdapter = new FollowChallengesAdapter(getActivity(), datumFilterArrayList, this);
        rvMyChallenge.setAdapter(myChallengesAdapter);
    }

    /**
     * Called back through the adapter; it goes through getAllChallenges, so offline it falls back
     * to the cache.
     */
    @Override
    public void refreshMessage() {
        getAllChallenges();
    }

    /**
     * Static and bound to no view: it only refreshes the offline cache. Like getAllChallenges it
     * also stores an empty list, so the cache can become empty. A "fail" status and network errors
     * are ignored.
     */
    public static void getMyChallengesOffline() {
        VLogger.infoLog("-->GetMyChallenges<--");
        // Uses the same endpoint as getAllChallenges; a null data list leaves the cache as it is.
        RetrofitClient.getInstance().getmRestClient().getFollowingChallegne(new Callback<MyFollowChallengeResponse>() {
            @Override
            public void success(MyFollowChallengeResponse myFollowChallengeResponse, Response response) {
                if (myFollowChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                    if (myFollowChallengeResponse.getData() != null) {
                        if (myFollowChallengeResponse.getData().size() > 0) {
                            FastSave.getInstance().saveObjectsList("my_followin_list", (ArrayList<MyFollowChallengeResponse.Datum>) myFollowChallengeResponse.getData());
                        } else {
                            FastSave.getInstance().saveObjectsList("my_followin_list", (ArrayList<MyFollowChallengeResponse.Datum>) myFollowChallengeResponse.getData());
                        }
                    }
                }
                if (myFollowChallengeResponse.getStatus().equalsIgnoreCase("fail")) {
                }
            }

            @Override
            public void failure(RetrofitError e) {

            }
        });
    }
}
