/*
 * Shows the list of resources in a RecyclerView, loading it from the server when connected and
 * otherwise from the FastSave cache under "resources_list". The loaded list sits in a static field
 * shared with the static getAllResounceOffline. That method refreshes the list and the cache with
 * no view, so an adapter that is already built keeps the list it was given. A search box filters
 * the current adapter, and a showcase sequence points the user at that box when the view is
 * created.
 */
package com.zaltefen.prepr.fragment;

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
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.ResourcesAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceListResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResourceFragment extends BaseFragment {
    /**
     * Title set by createFragment.
     */
    private String txtTitle;

    private LinearLayoutManager layoutManager;
    EditText edtSearch;
    private TextView txtNoNoti;
    ResourcesAdapter resourcesAdapter;
    /**
     * Static, so it outlives any instance; each load or cache read replaces the reference rather
     * than changing the old list.
     */
    public static ArrayList<ResourceListResponse.Datum> datumArrayList = new ArrayList<>();
    /**
     * Key under which the showcase sequence is created.
     */
    private static final String SHOWCASE_ID = "seq_8";

    private RecyclerView rvResource;
    private android.widget.TextView txtAddProject;

    public static ResourceFragment newInstance(String param1) {
        return new ResourceFragment();
    }

    public static ResourceFragment createFragment(String text) {
        ResourceFragment mFragment = new ResourceFragment();
        mFragment.txtTitle = text;
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource, container, false);
        fastSave = FastSave.getInstance();
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        rvResource = (RecyclerView) view.findViewById(R.id.rvResource);
        edtSearch = (EditText) view.findViewById(R.id.edtSearch);
        txtNoNoti = (TextView) view.findViewById(R.id.txtNoNoti);
        rvResource.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rvResource.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        rvResource.setLayoutManager(layoutManager);

        // The keyboard search action filters at any length, including an empty box.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (resourcesAdapter != null) {
                        resourcesAdapter.filter(edtSearch.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        // The list is loaded before the showcase starts and before the text watcher is attached.
        if (Utility.checkInternetConnection(getActivity())) {
            getAllResounce();
        } else {
            getOfflineResource();
        }

        // Runs after edtSearch is bound, because the showcase targets that view.
        presentShowcaseSequence();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // no list loaded yet, nothing to filter
                if (resourcesAdapter == null) {
                    return;
                }
                // Non-empty text filters only while the list has items, and clearing the box
                // always filters with "". Example: typing "a" into an empty list does nothing, but
                // deleting it back to "" still calls filter.
                if (datumArrayList.size() > 0 && s.length() > 0) {
                    resourcesAdapter.filter(edtSearch.getText().toString());
                } else if (s.length() == 0) {
                    resourcesAdapter.filter(edtSearch.getText().toString());
                }

            }
        });

        return view;
    }

    /**
     * One showcase item, placed on the search box with no highlight shape, and a 500 ms delay from
     * the config. The per-item shown listener does nothing.
     */
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500L); // half second between each showcase view

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOWCASE_ID);

        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });

        sequence.setConfig(config);
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(edtSearch)
                .setDismissText("CONTINUE")
                .setContentText("Visit Resources to explore different learning packages created by Prepr or other companies that will allow you to advance your projects, while earning points. Earn more points to unlock resources.")
                .withoutShape()
                .build());
        sequence.start();
    }

    /**
     * The progress dialog is hidden in both callbacks. A "fail" status shows the server message. A
     * non-empty "success" replaces the static list and the cache and builds a new adapter. An
     * empty "success" shows the empty-state text, and nothing in this class hides it again.
     */
    public void getAllResounce() {
        VLogger.infoLog("-->get Notification<--");
        if (Utility.checkInternetConnection(getActivity())) {
            getMessageUtil().showProgressDialog(getActivity());
            RetrofitClient.getInstance().getmRestClient().getAllResources(new Callback<ResourceListResponse>() {
                @Override
                public void success(ResourceListResponse response, Response response2) {
                    getMessageUtil().hideProgressDialog();
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        getMessageUtil().showErrorToast(response.getMessage());
                    } else if (response.getStatus().equalsIgnoreCase("success")) {
                        if (response.getData().size() > 0) {
                            // The cast requires getData() to return an ArrayList.
                            datumArrayList = (ArrayList<ResourceListResponse.Datum>) response.getData();
                            FastSave.getInstance().saveObjectsList("resources_list", (ArrayList<ResourceListResponse.Datum>) response.getData());
                            resourcesAdapter = new ResourcesAdapter(getActivity(), datumArrayList);
                            rvResource.setAdapter(resourcesAdapter);

                        } else {
                            txtNoNoti.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    getMessageUtil().hideProgressDialog();
                }
            });
        } else {
            getOfflineResource();
        }
    }

    /**
     * Cache path used when offline; it builds the adapter from whatever list the cache returns and
     * sets no empty-state text.
     */
    public void getOfflineResource() {
        datumArrayList = (ArrayList<ResourceListResponse.Datum>) FastSave.getInstance().getObjectsList("resources_list", ResourceListResponse.Datum.class);
        resourcesAdapter = new ResourcesAdapter(getActivity(), datumArrayList);
        rvResource.setAdapter(resourcesAdapter);
    }

    /**
     * Static, with no views and no progress dialog. Only a non-empty "success" changes the static
     * list and the cache, and failures are ignored. An adapter that is already built keeps its old
     * list until a new adapter is created.
     */
    public static void getAllResounceOffline() {
        VLogger.infoLog("-->get Notification<--");
        RetrofitClient.getInstance().getmRestClient().getAllResources(new Callback<ResourceListResponse>() {
            @Override
            public void success(ResourceListResponse response, Response response2) {
                if (response.getStatus().equalsIgnoreCase("fail")) {
                    return;
                } else if (response.getStatus().equalsIgnoreCase("success")) {
                    if (response.getData().size() > 0) {
                        datumArrayList = (ArrayList<ResourceListResponse.Datum>) response.getData();
                        FastSave.getInstance().saveObjectsList("resources_list", (ArrayList<ResourceListResponse.Datum>) response.getData());

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
