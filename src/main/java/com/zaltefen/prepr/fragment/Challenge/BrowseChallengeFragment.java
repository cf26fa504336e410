/*
 * Shows the list of challenges in a RecyclerView, loading it from the server when a connection
 * exists and otherwise from the FastSave cache under "challenge_list", which every successful
 * non-empty load overwrites. The search box and search icon narrow the current adapter through its
 * Filter, while the option dialog builds a new adapter from a subset of the full list. Reloads
 * come from swipe-to-refresh, onResume, the adapter through refreshMessage, and a "chall_refresh"
 * local broadcast. The broadcast only sets a static flag, and the reload waits until the page next
 * becomes visible to the user.
 */
package com.zaltefen.prepr.fragment.Challenge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.AllChallengesAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.AllChallengeResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BrowseChallengeFragment extends BaseFragment implements MessageRefressListner {
    ImageView imgSearch;
    AllChallengesAdapter allChallengesAdapter;
    EditText edtSearch;
    private android.widget.ImageView imgFilter;
    private String title;
    private RecyclerView.LayoutManager layoutManager;
    private androidx.recyclerview.widget.RecyclerView rvAllChallenge;
    TextView txtNoChallenge;
    SwipeRefreshLayout srlAllChall;
    /**
     * Full list from the last load; the option dialog always derives its subsets from this, never
     * from a previous subset.
     */
    ArrayList<AllChallengeResponse.Datum> datumArrayList = new ArrayList<>();
    /**
     * Subset chosen in the option dialog; after "All" or a fresh load it is the same list object
     * as datumArrayList, not a copy.
     */
    ArrayList<AllChallengeResponse.Datum> datumFilterArrayList = new ArrayList<>();
    /**
     * Position of the last dialog choice (0 All, 1 New, 2 Closed, set in setFilterData), used to
     * preselect it when the dialog reopens.
     */
    private int index = 0;


    /**
     * Builds the fragment and stores the title directly on the instance field rather than in an
     * arguments Bundle.
     */
    public static com.zaltefen.prepr.fragment.Challenge.BrowseChallengeFragment createFragment(String textTitles) {
        com.zaltefen.prepr.fragment.Challenge.BrowseChallengeFragment mFragent = new com.zaltefen.prepr.fragment.Challenge.BrowseChallengeFragment();
        mFragent.title = textTitles;
        return mFragent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_challenge_fragment, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        rvAllChallenge = (RecyclerView) view.findViewById(R.id.rvAllChallenge);
        imgSearch = (ImageView) view.findViewById(R.id.imgSearch);
        edtSearch = (EditText) view.findViewById(R.id.edtSearch);
        txtNoChallenge = (TextView) view.findViewById(R.id.txtNoChallenge);
        imgFilter = (ImageView) view.findViewById(R.id.imgFilter);

        // The keyboard search action filters at any text length, unlike the watcher and the icon,
        // which need three characters; returning true consumes the action.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The adapter is null until the first load or cache read has set it, so early
                    // input is ignored.
                    if (allChallengesAdapter != null) {
                        allChallengesAdapter.getFilter().filter(edtSearch.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        // The option dialog opens only with a connection and preselects the last chosen option.
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(getActivity())) {
                    showCommonDialogChallenge(index);
                } else {
                    getMessageUtil().showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });

        srlAllChall = (SwipeRefreshLayout) view.findViewById(R.id.srlAllChall);
        srlAllChall.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlAllChall.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the text first makes the watcher see "", which shows the list and clears the filter.
                // Refreshing stops as soon as the request starts, and the progress dialog covers
                // the load.
                if (Utility.checkInternetConnection(getActivity())) {
                    edtSearch.setText("");
                    getAllChallenges();
                    srlAllChall.setRefreshing(false);
                } else {
                    srlAllChall.setRefreshing(false);
                }

            }
        });
        registerForContextMenu(imgFilter);

        // The list is laid out vertically with a divider between rows.
        rvAllChallenge.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rvAllChallenge.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        rvAllChallenge.setLayoutManager(layoutManager);

        // First load; onResume also calls getAllChallenges, so a connected first show requests
        // twice.
        if (Utility.checkInternetConnection(getActivity())) {
            getAllChallenges();
        } else {
            offlineAllChallenge();
        }

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box makes the list visible and clears the filter. Filtering
                // starts at three characters: "ab" does nothing, "abc" filters.
                if (s.toString().equals("")) {
                    rvAllChallenge.setVisibility(View.VISIBLE);
                    if (allChallengesAdapter != null) {
                        allChallengesAdapter.getFilter().filter("");
                    }
                } else {
                    if (s.length() > 2 && allChallengesAdapter != null) {
                        allChallengesAdapter.getFilter().filter(edtSearch.getText().toString());
                    }
                }
            }
        });

        // The search icon needs both a connection and at least three characters; "ab" shows the
        // information toast.
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(getActivity())) {
                    if (edtSearch.getText().length() >= 3) {
                        if (allChallengesAdapter != null) {
                            allChallengesAdapter.getFilter().filter(edtSearch.getText().toString());
                        }
                    } else {
                        getMessageUtil().showInformationToast("Enter Sufficient Data");
                    }
                } else {
                    getMessageUtil().showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });

        return view;
    }


    /**
     * The chosen item's text goes straight to setFilterData, so the entries in
     * R.array.challenge_name must read exactly "All", "New" or "Closed" to select a subset;
     * returning true accepts the choice.
     */
    public void showCommonDialogChallenge(int indexSelected) {
        new MaterialDialog.Builder(getActivity())
                .title("Select Option")
                .items(R.array.challenge_name)
                .itemsCallbackSingleChoice(
                        indexSelected,
                        (dialog, view, which, text) -> {
                            setFilterData(text.toString());
                            return true;
                        })
                .show();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The progress dialog is hidden in both the success and the failure callbacks. Only a
     * "success" status with data replaces the list and the cache. An empty result shows the empty
     * message and leaves the current adapter in place, while a "fail" status shows the server
     * message.
     */
    public void getAllChallenges() {
        VLogger.infoLog("-->Browse<--");
        if (Utility.checkInternetConnection(getActivity())) {
            getMessageUtil().showProgressDialog(getActivity());
            RetrofitClient.getInstance().getmRestClient().getAllChallenges(new Callback<AllChallengeResponse>() {
                @Override
                public void success(AllChallengeResponse response, Response response2) {
                    getMessageUtil().hideProgressDialog();
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        if (response.getData().size() > 0) {
                            // The cast requires getData() to return an ArrayList.
                            datumArrayList = (ArrayList<AllChallengeResponse.Datum>) response.getData();
                            FastSave.getInstance().saveObjectsList("challenge_list", datumArrayList);
                            // A fresh load resets the subset to the full list, but index keeps the
                            // last dialog choice.
                            datumFilterArrayList = datumArrayList;
                            // A new adapter drops any text filter that was applied to the old one.
                            allChallengesAdapter = new AllChallengesAdapter(getActivity(), datumArrayList, BrowseChallengeFragment.this);
                            rvAllChallenge.setAdapter(allChallengesAdapter);
                            txtNoChallenge.setVisibility(View.GONE);
                        } else {
                            txtNoChallenge.setVisibility(View.VISIBLE);
                            txtNoChallenge.setText("No Challenge Available");
                        }
                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        getMessageUtil().hideProgressDialog();
                        getMessageUtil().showErrorToast(response.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    getMessageUtil().hideProgressDialog();
                }
            });
        } else {
            offlineAllChallenge();
        }
    }

    /**
     * Cache path used when there is no connection; it sets no empty-state text, whatever the cache
     * holds.
     */
    public void offlineAllChallenge() {
        datumArrayList = new ArrayList<AllChallengeResponse.Datum>();
        datumArrayList = (ArrayList<AllChallengeResponse.Datum>) FastSave.getInstance().getObjectsList("challenge_list", AllChallengeResponse.Datum.class);
        allChallengesAdapter = new AllChallengesAdapter(getActivity(), datumArrayList, this);
        rvAllChallenge.setAdapter(allChallengesAdapter);
    }

    /**
     * Unregistering before registering keeps repeated resumes from registering the receiver twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAllChallenges();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter("chall_refresh"));
    }

    /**
     * The receiver is removed only here, so broadcasts that arrive while the fragment is paused
     * still set the flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    /**
     * Static, so it is shared by every instance. It is set by the broadcast and cleared only in
     * setUserVisibleHint after a reload is started.
     */
    public static boolean isNeedToRefresh = false;
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;
        }
    };

    /**
     * Reloads when the page becomes visible and a broadcast has asked for it. The flag is cleared
     * right after the asynchronous request is issued, not when it completes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isNeedToRefresh) {
            getAllChallenges();
            isNeedToRefresh = false;
        }
    }


    /**
     * Example: three items whose getIsNew values are "1", "0" and "1" give a "New" subset of two.
     * "Closed" matches the status "closed" exactly and is case-sensitive. An unrecognised name
     * leaves index and the subset unchanged but still rebuilds the adapter.
     */
    public void setFilterData(String filtername) {
        switch (filtername) {
            case "All":
                index = 0;
                datumFilterArrayList = datumArrayList;
                break;
            case "New":
                index = 1;
                datumFilterArrayList = new ArrayList<>();
                for (int i = 0; i < datumArrayList.size(); i++) {
                    if (datumArrayList.get(i).getIsNew().equalsIgnoreCase("1")) {
                        datumFilterArrayList.add(datumArrayList.get(i));
                    }
                }
                break;

            case "Closed":
                index = 2;
                datumFilterArrayList = new ArrayList<>();
                for (int i = 0; i < datumArrayList.size(); i++) {
                    if (datumArrayList.get(i).getStatus().equals("closed")) {
                        datumFilterArrayList.add(datumArrayList.get(i));
                    }
                }
                break;
        }
        // A new adapter is built each time, so text typed in the search box is no longer applied,
        // although the box still shows it.
        allChallengesAdapter = new AllChallengesAdapter(getActivity(), datumFilterArrayList, this);
        rvAllChallenge.setAdapter(allChallengesAdapter);

    }

    /**
     * Called back by the adapter, which receives this fragment as its MessageRefressListner, to
     * reload the list.
     */
    @Override
    public void refreshMessage() {
        getAllChallenges();
    }

    /**
     * Static, and touches no views, so it can refresh the cache without a fragment. Both branches
     * save the data, so an empty "success" result overwrites the cached list with an empty one.
     * Failure and "fail" leave the cache unchanged.
     */
    public static void getAllChallengesOffline() {
        VLogger.infoLog("-->GetAllChallenges<--");
        RetrofitClient.getInstance().getmRestClient().getAllChallenges(new Callback<AllChallengeResponse>() {
            @Override
            public void success(AllChallengeResponse response, Response response2) {
                if (response.getStatus().equalsIgnoreCase("success")) {
                    if (response.getData().size() > 0) {
                        FastSave.getInstance().saveObjectsList("challenge_list", (ArrayList<AllChallengeResponse.Datum>) response.getData());
                    } else {
                        FastSave.getInstance().saveObjectsList("challenge_list", (ArrayList<AllChallengeResponse.Datum>) response.getData());
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
