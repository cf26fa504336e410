/*
 * Shows the user's submitted challenges in a list loaded from the REST client, and keeps a copy in
 * FastSave under "my_challenge_list" to show when there is no connection. The view setup connects
 * three controls to the list: a search field that runs the adapter's Filter, a status-choice
 * dialog that rebuilds the adapter from a subset, and swipe-to-refresh. A load that returns a
 * non-empty list replaces datumArrayList, saves it to the cache and installs a new adapter, which
 * drops any earlier search or status filtering. A local broadcast "my_chall_refresh" only sets a
 * static flag, and the reload happens when the fragment next becomes visible. A static method
 * refreshes the cache without needing a fragment instance.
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
import com.zaltefen.prepr.adapter.MyChallengesAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.MyChallengeResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements MessageRefressListner so that each adapter, which receives this fragment in its
 * constructor, can ask it to reload from the server.
 */
public class SubmittedChallengeFragment extends BaseFragment implements MessageRefressListner {
    private String title;
    private RecyclerView rvMyChallenge;
    private RecyclerView.LayoutManager layoutManager;
    MyChallengesAdapter myChallengesAdapter;
    /**
     * Full list from the last load or from the cache, and the source for every status filter.
     */
    ArrayList<MyChallengeResponse.Datum> datumArrayList = new ArrayList<>();
    /**
     * Subset chosen by setFilterData; after a load or the "All" choice it is the same list object
     * as datumArrayList, not a copy.
     */
    ArrayList<MyChallengeResponse.Datum> datumFilterArrayList = new ArrayList<>();
    SwipeRefreshLayout srlMyChall;
    private ImageView imgSearch;
    EditText edtSearch;
    TextView txtNoChallenge;
    private ImageView imgFilter;
    /**
     * Item preselected when the status dialog opens; setFilterData sets it to 0 for "All", 1 for
     * "New" and 2 for "Closed".
     */
    private int index = 0;

    /**
     * The title is stored straight in the field of the new instance rather than in an arguments
     * Bundle.
     */
    public static SubmittedChallengeFragment createFragment(String title) {
        SubmittedChallengeFragment fragment = new SubmittedChallengeFragment();
        fragment.title = title;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_challenge_fragment, container, false);
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        rvMyChallenge = (RecyclerView) view.findViewById(R.id.rvMyChallenge);
        imgFilter = (ImageView) view.findViewById(R.id.imgFilter);
        imgSearch = (ImageView) view.findViewById(R.id.imgSearch);
        edtSearch = (EditText) view.findViewById(R.id.edtSearch);
        txtNoChallenge = (TextView) view.findViewById(R.id.txtNoChallenge);
        // The keyboard's search action filters with the current text at any length, unlike the
        // search icon, which needs at least three characters. It returns true only for
        // IME_ACTION_SEARCH, so other editor actions keep their default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (myChallengesAdapter != null) {
                        myChallengesAdapter.getFilter().filter(edtSearch.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        srlMyChall = (SwipeRefreshLayout)view.findViewById(R.id.srlMyChall);
        srlMyChall.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlMyChall.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utility.checkInternetConnection(getActivity())) {
                    // Clearing the text before reloading resets the filter.
                    edtSearch.setText("");
                    getAllChallenges();
                    // getAllChallenges only starts an asynchronous request, so the spinner stops
                    // before the new data arrives.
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

        rvMyChallenge.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rvMyChallenge.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvMyChallenge.setLayoutManager(layoutManager);

        // First load: the server when online, otherwise the cached list.
        if (Utility.checkInternetConnection(getActivity())) {
            getAllChallenges();
        } else {
            offlineMyChallenge();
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
                // Filtering starts at three characters, and an empty field resets it. One or two
                // characters leave the last filter result on screen.
                if((edtSearch.getText().length() >= 3 || edtSearch.getText().length() == 0) && myChallengesAdapter != null){
                    myChallengesAdapter.getFilter().filter(edtSearch.getText().toString());
                }
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, "ab" shows the toast and leaves the list as it is, while "abc"
                // filters.
                if(edtSearch.getText().length() >= 3){
                    if (myChallengesAdapter != null) {
                        myChallengesAdapter.getFilter().filter(edtSearch.getText().toString());
                    }
                }else{
                    getMessageUtil().showInformationToast("Enter Sufficient Data");
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Runs asynchronously, and the callbacks update the views later. Status "success" with one or
     * more items stores, caches and shows them. A null or empty list clears the adapter and shows
     * the placeholder text. Status "fail" shows the server message in a toast, and any other
     * status changes nothing. A network or conversion error shows its message in a dialog.
     */
    public void getAllChallenges() {

        VLogger.infoLog("-->Submitted<--");

        if (Utility.checkInternetConnection(getActivity())) {
            RetrofitClient.getInstance().getmRestClient()
                    .getMyChallenges(new Callback<MyChallengeResponse>() {
                        @Override
                        public void success(MyChallengeResponse myChallengeResponse, Response response) {
                            if (myChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                                if (myChallengeResponse.getData() != null) {
                                    if (myChallengeResponse.getData().size() > 0) {
                                        // The cast requires getData to return an ArrayList
                                        // instance.
                                        datumArrayList = (ArrayList<MyChallengeResponse.Datum>) myChallengeResponse.getData();
                                        FastSave.getInstance().saveObjectsList("my_challenge_list", datumArrayList);
                                        datumFilterArrayList = datumArrayList;
                                        // Building a new adapter shows the full list, even if a
                                        // status or search filter was chosen earlier; index is not
                                        // reset, so the dialog still preselects the old choice.
                                        myChallengesAdapter = new MyChallengesAdapter(getActivity(), datumArrayList, SubmittedChallengeFragment.this);
                                        rvMyChallenge.setAdapter(myChallengesAdapter);
                                        txtNoChallenge.setVisibility(View.GONE);
                                    } else {
                                        rvMyChallenge.setAdapter(null);
                                        txtNoChallenge.setText("Save your submitted Challenges here");
                                        txtNoChallenge.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    rvMyChallenge.setAdapter(null);
                                    txtNoChallenge.setVisibility(View.VISIBLE);
                                    txtNoChallenge.setText("Save your submitted Challenges here");
                                }
                            }
                            if (myChallengeResponse.getStatus().equalsIgnoreCase("fail")) {
                                getMessageUtil().showErrorToast(myChallengeResponse.getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            getMessageUtil().showMessageDialog(error.getLocalizedMessage());
                        }
                    });
        } else {
            offlineMyChallenge();
        }
    }

    /**
     * Used when there is no connection. It shows whatever the last successful fetch saved under
     * "my_challenge_list".
     */
    public void offlineMyChallenge() {
        datumArrayList = new ArrayList<>();
        datumArrayList = (ArrayList<MyChallengeResponse.Datum>) FastSave.getInstance().getObjectsList("my_challenge_list", MyChallengeResponse.Datum.class);

        // An empty cache leads to the same placeholder as an empty server response.
        if (datumArrayList.size() > 0) {
            myChallengesAdapter = new MyChallengesAdapter(getActivity(), datumArrayList, SubmittedChallengeFragment.this);
            rvMyChallenge.setAdapter(myChallengesAdapter);
        } else {
            rvMyChallenge.setAdapter(null);
            txtNoChallenge.setVisibility(View.VISIBLE);
            txtNoChallenge.setText("Save your submitted Challenges here");
        }
    }

   /**
    * Opens a single-choice list from R.array.challenge_name with the given item preselected. The
    * chosen item's text goes to setFilterData, so those texts must match its case labels exactly.
    * Returning true accepts the choice.
    */
   public void showCommonDialogChallenge(int index) {
       new MaterialDialog.Builder(getActivity())
                .title("Select Option")
                .items(R.array.challenge_name)
                .itemsCallbackSingleChoice(index, (dialog, view, which, text) -> {
                    setFilterData(text.toString());
                    return true;
                }).show();
    }

    /**
     * Static, so one flag is shared by every instance. The receiver sets it, and
     * setUserVisibleHint clears it after reloading.
     */
    public static boolean isNeedToRefresh = false;

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedToRefresh = true;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, in addition to the load done in onCreateView.
        getAllChallenges();
        // Unregistering first means repeated onResume calls never leave the same receiver
        // registered twice.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter("my_chall_refresh"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver so the broadcast manager no longer holds a reference to this
        // fragment once it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    /**
     * Called when a pager shows or hides this page. A reload happens only if a refresh broadcast
     * arrived since the last reload.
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
     * Keeps the loaded list intact and builds datumFilterArrayList from it. "Closed" keeps items
     * whose status equals "closed" with matching case. "New" keeps items whose isNew equals "1",
     * ignoring case. Example: statuses open, closed, Closed give one item under "Closed". Any
     * other text leaves index and the subset unchanged but still rebuilds the adapter.
     */
    public void setFilterData(String value) {
        switch (value) {
            case "All":
                index = 0;
                datumFilterArrayList = datumArrayList;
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
            case "New":
                index = 1;
                datumFilterArrayList = new ArrayList<>();
                for(int i=0;i<datumArrayList.size();i++){
                    if(datumArrayList.get(i).getIsNew().equalsIgnoreCase("1")){
                        datumFilterArrayList.add(datumArrayList.get(i));
                    }
                }
                break;
        }
        // The new adapter starts unfiltered by search, so text left in edtSearch no longer narrows
        // the list until it is edited again.
        myChallengesAdapter = new MyChallengesAdapter(getActivity(), datumFilterArrayList, SubmittedChallengeFragment.this);
        rvMyChallenge.setAdapter(myChallengesAdapter);
    }

    /**
     * Callback from the adapter; it reloads the whole list from the server.
     */
    @Override
    public void refreshMessage() {
        getAllChallenges();
    }

    /**
     * Static, so it can refresh the cache without a fragment or any views. It calls the same
     * endpoint as getAllChallenges but only writes the result to FastSave.
     */
    public static void getMyChallengesOffline(){

        VLogger.infoLog("-->GetMyChallenges<--");

        RetrofitClient.getInstance().getmRestClient()
                .getMyChallenges(new Callback<MyChallengeResponse>() {
                    @Override
                    public void success(MyChallengeResponse myChallengeResponse, Response response) {
                        if (myChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                            if (myChallengeResponse.getData() != null) {
                                if (myChallengeResponse.getData().size() > 0) {
                                    // Both branches save the list, so an empty result replaces the
                                    // cache with an empty list. Null data leaves the cache
                                    // untouched.
                                    FastSave.getInstance().saveObjectsList("my_challenge_list", (ArrayList<MyChallengeResponse.Datum>) myChallengeResponse.getData());
                                } else {
                                    FastSave.getInstance().saveObjectsList("my_challenge_list", (ArrayList<MyChallengeResponse.Datum>) myChallengeResponse.getData());
                                }
                            }
                        }
                        // A "fail" status and a network error are both ignored here, so the cache
                        // keeps its previous contents.
                        if (myChallengeResponse.getStatus().equalsIgnoreCase("fail")) {

                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }
}
