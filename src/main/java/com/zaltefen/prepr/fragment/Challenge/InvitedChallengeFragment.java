/*
 * Shows the challenges the user was invited to in a swipe-refreshable list, loaded from the
 * challenge invitation endpoint when online or from the "challenge_list" cache when not. A
 * successful non-empty fetch overwrites the cache and builds a new adapter over the full list. The
 * filter dialog then builds another adapter over a subset of that same list, while the search box
 * hands text matching to the adapter's own filter. Reloads come from a swipe, the local
 * "invited_challenge_ref" broadcast, the MessageRefressListner callback, and becoming visible
 * while the static flag is set.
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

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.InvitedChallengesAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.InvitedChallengeResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InvitedChallengeFragment extends BaseFragment implements MessageRefressListner {

    ImageView imgSearch;
    EditText edtSearch;
    private String title;
    InvitedChallengesAdapter invitedChallengesAdapter;
    TextView txtNoChallenge;
    private RecyclerView rvInvitedChallenge;
    /**
     * Full list from the last load; each load replaces it with a new object instead of changing it
     * in place.
     */
    ArrayList<InvitedChallengeResponse.Datum> datumArrayList = new ArrayList<>();
    /**
     * Subset chosen in the filter dialog; after "All" or a successful load it is the same object
     * as datumArrayList, not a copy.
     */
    ArrayList<InvitedChallengeResponse.Datum> datumFilterArrayList = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private ImageView imgFilter;
    /**
     * Position of the current filter option, given to the dialog as its preselected item;
     * setFilterData keeps it in step as 0 All, 1 New, 2 Closed.
     */
    private int index = 0;
    SwipeRefreshLayout srlAllChall;

    /**
     * Static, so every instance shares it; the broadcast receiver sets it and setUserVisibleHint
     * clears it.
     */
    public static boolean isNeedToRefresh = false;

    public static InvitedChallengeFragment createFragment(String title) {
        InvitedChallengeFragment fragment = new InvitedChallengeFragment();
        fragment.title = title;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invited_challenge_fragment, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        rvInvitedChallenge = (RecyclerView) view.findViewById(R.id.rvInvitedChallenge);

        imgSearch = (ImageView) view.findViewById(R.id.imgSearch);
        edtSearch = (EditText) view.findViewById(R.id.edtSearch);
        txtNoChallenge = (TextView) view.findViewById(R.id.txtNoChallenge);
        imgFilter = view.findViewById(R.id.imgFilter);

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action filters at any length and with no connectivity check,
                // unlike the search icon; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (invitedChallengesAdapter != null) {
                        invitedChallengesAdapter.getFilter().filter(edtSearch.getText().toString());
                    }
                    return true;
                }
                return false; // Return false if the action wasn't handled
            }
        });

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkInternetConnection(getActivity())) {
                    // The dialog opens with the current filter option already selected.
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
                if (Utility.checkInternetConnection(getActivity())) {
                    // Clearing the box fires afterTextChanged with an empty string, which resets
                    // the current adapter's filter so the search box and the reloaded list agree.
                    edtSearch.setText("");
                    getAllChallenges();
                    // The swipe spinner stops at once; the progress dialog from getAllChallenges
                    // shows the wait instead.
                    srlAllChall.setRefreshing(false);
                } else {
                    srlAllChall.setRefreshing(false);
                }
            }
        });

        registerForContextMenu(imgFilter);
        rvInvitedChallenge.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        //set row divider line
        rvInvitedChallenge.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvInvitedChallenge.setLayoutManager(layoutManager);

        // First load: network when connected, cached list otherwise.
        if (Utility.checkInternetConnection(getActivity())) {
            getAllChallenges();
        } else {
            offlineAllChallenge();
        }

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Clearing the text makes the list visible and resets the filter.
                // Lengths 1 and 2 do nothing, and filtering starts at 3 characters, the same
                // minimum the search icon enforces.
                if (editable.toString().equals("")) {
                    rvInvitedChallenge.setVisibility(View.VISIBLE);
                    if (invitedChallengesAdapter != null) {
                        invitedChallengesAdapter.getFilter().filter("");
                    }
                } else if (editable.length() > 2 && invitedChallengesAdapter != null) {
                    invitedChallengesAdapter.getFilter().filter(edtSearch.getText().toString());
                }
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkInternetConnection(getActivity())) {
                    if (edtSearch.getText().length() >= 3) {
                        if (invitedChallengesAdapter != null) {
                            invitedChallengesAdapter.getFilter().filter(edtSearch.getText().toString());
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
     * Option labels come from R.array.challenge_name, and the chosen label's text goes straight to
     * setFilterData.
     */
    public void showCommonDialogChallenge(int selectedIndex) {
        new MaterialDialog.Builder(getActivity())
                .title("Select Option")
                .items(R.array.challenge_name)
                .itemsCallbackSingleChoice(selectedIndex, (dialog, view, which, text) -> {
                        // The label must equal "All", "New" or "Closed" exactly, since
                        // setFilterData switches on the string.
                        setFilterData(text.toString());
                    return true;
                })
                .show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void getAllChallenges() {
        VLogger.infoLog("-->Browse<--");
        if (Utility.checkInternetConnection(getActivity())) {
            getMessageUtil().showProgressDialog(getActivity());
            // The request runs asynchronously, so this method returns before the list changes; all
            // view updates happen in the callbacks.
            RetrofitClient.getInstance().getmRestClient().challengeInvitationList(new Callback<InvitedChallengeResponse>() {
                @Override
                public void success(InvitedChallengeResponse invitedChallengeResponse, Response response) {
                    getMessageUtil().hideProgressDialog();
                    if (invitedChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                        if (invitedChallengeResponse.getData().size() > 0) {
                            // The cast relies on getData returning an ArrayList.
                            datumArrayList = (ArrayList<InvitedChallengeResponse.Datum>) invitedChallengeResponse.getData();
                            // The cache is written only on a non-empty success, so the offline
                            // path shows the last non-empty list.
                            FastSave.getInstance().saveObjectsList("challenge_list", datumArrayList);
                            // Resets the category subset to the full list, but index keeps its old
                            // value, so the dialog may preselect a category that is no longer
                            // applied.
                            datumFilterArrayList = datumArrayList;
                            invitedChallengesAdapter = new InvitedChallengesAdapter(getActivity(), datumArrayList, InvitedChallengeFragment.this);
                            rvInvitedChallenge.setAdapter(invitedChallengesAdapter);
                            txtNoChallenge.setVisibility(View.GONE);
                        } else {
                            // No old row stays shown, nor comes back through setFilterData.
                            datumArrayList = new ArrayList<>();
                            rvInvitedChallenge.setAdapter(null);
                            txtNoChallenge.setVisibility(View.VISIBLE);
                            txtNoChallenge.setText("No Challenge Available");
                        }
                    }
                    // A separate check: a status that is neither "success" nor "fail" only hides
                    // the progress dialog and leaves the list as it was.
                    if (invitedChallengeResponse.getStatus().equalsIgnoreCase("fail")) {
                        getMessageUtil().hideProgressDialog();
                        getMessageUtil().showErrorToast(invitedChallengeResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    getMessageUtil().hideProgressDialog();
                    // On a network error the list falls back to the cached copy.
                    offlineAllChallenge();
                }
            });
        } else {
            offlineAllChallenge();
        }


    }

    public void offlineAllChallenge() {
        datumArrayList = new ArrayList<>();
        // Reads the cache saved by either fetch method; txtNoChallenge is left untouched, so its
        // visibility stays as the last online load set it.
        datumArrayList = (ArrayList<InvitedChallengeResponse.Datum>) FastSave.getInstance().getObjectsList("challenge_list", InvitedChallengeResponse.Datum.class);
        invitedChallengesAdapter = new InvitedChallengesAdapter(getActivity(), datumArrayList, InvitedChallengeFragment.this);
        rvInvitedChallenge.setAdapter(invitedChallengesAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register mRefreshReceiver to receive refresh broadcasts.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver,
                new IntentFilter("invited_challenge_ref"));
    }


    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Setting the flag also makes the next visibility change reload once more.
            isNeedToRefresh = true;
            getAllChallenges();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed; the flag is cleared only after the fetch has started.
        if (isVisibleToUser && isNeedToRefresh) {
            getAllChallenges();
            isNeedToRefresh = false;
        }
    }

    /**
     * Builds the subset from the full datumArrayList, not from the search-filtered adapter
     * contents, so a chosen category replaces any text search. Example: with 5 rows of which 2
     * have isNew "1", choosing "New" shows those 2 and sets index to 1. An unmatched label leaves
     * index and the subset as they were but still rebuilds the adapter.
     */
    public void setFilterData(String type) {
        switch (type) {
            case "All":
                index = 0;
                datumFilterArrayList = datumArrayList;
                break;
            case "New":
                index = 1;
                datumFilterArrayList = new ArrayList<>();
                for (int i = 0; i < datumArrayList.size(); i++) {
                    // isNew is compared to "1" ignoring case.
                    if (datumArrayList.get(i).getIsNew().equalsIgnoreCase("1"))
                        datumFilterArrayList.add(datumArrayList.get(i));
                }
                break;
            case "Closed":
                index = 2;
                datumFilterArrayList = new ArrayList<>();
                for (int i = 0; i < datumArrayList.size(); i++) {
                    // status is compared exactly, so only the lowercase "closed" matches.
                    if (datumArrayList.get(i).getStatus().equals("closed"))
                        datumFilterArrayList.add(datumArrayList.get(i));
                }
                break;
        }
        // A new adapter each time drops any text filter set on the old one, even though the search
        // box keeps its text.
        invitedChallengesAdapter = new InvitedChallengesAdapter(getActivity(), datumFilterArrayList, InvitedChallengeFragment.this);
        rvInvitedChallenge.setAdapter(invitedChallengesAdapter);
    }

    @Override
    public void refreshMessage() {
        getAllChallenges();
    }

    /**
     * Static refresh of the cache only, usable with no fragment instance or views. Unlike
     * getAllChallenges, it also saves an empty result, so an empty server list clears the cached
     * one. A failed request leaves the cache as it was.
     */
    public static void getAllChallengesOffline() {
        VLogger.infoLog("-->GetAllChallenges<--");
        RetrofitClient.getInstance().getmRestClient().challengeInvitationList(new Callback<InvitedChallengeResponse>() {
            @Override
            public void success(InvitedChallengeResponse invitedChallengeResponse, Response response) {
                if (invitedChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                    if (invitedChallengeResponse.getData().size() > 0) {
                        FastSave.getInstance().saveObjectsList("challenge_list", (ArrayList<InvitedChallengeResponse.Datum>) invitedChallengeResponse.getData());
                    } else {
                        FastSave.getInstance().saveObjectsList("challenge_list", (ArrayList<InvitedChallengeResponse.Datum>) invitedChallengeResponse.getData());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
