/*
 * Inflates a vertical list and, when online, requests all resources through RetrofitClient's
 * Retrofit 1 client, setting a ResourcesAdapter over the returned data. Offline, or when the
 * request fails, the list stays without an adapter, with no retry, cache or message.
 */
package com.zaltefen.prepr.fragment.Onboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.ResourcesAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceListResponse;
import com.zaltefen.prepr.utills.Utility;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The resources onboarding page's content: the learning resources a new member can start with.
 */
public class OnboardFragmentResourcesContent extends BaseFragment {

    private RecyclerView rvResources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboard_resources, container, false);
        // These BaseFragment fields are set here although this page itself does not read them.
        fastSave = FastSave.getInstance();
        messageUtil = getMessageUtil();
        rvResources = view.findViewById(R.id.rvResources);
        rvResources.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (Utility.checkInternetConnection(getContext())) {
            RetrofitClient.getInstance().getmRestClient().getAllResources(new Callback<ResourceListResponse>() {
                @Override
                public void success(ResourceListResponse response, Response r) {
                    // The reply can come after the fragment is removed, when getActivity would be
                    // null; isAdded guards against building the adapter then.
                    if (response.getStatus().equalsIgnoreCase("success") && isAdded()) {
                        rvResources.setAdapter(new ResourcesAdapter(getActivity(), (ArrayList<ResourceListResponse.Datum>) response.getData()));
                    }
                }

                // Failures are ignored, so the list stays empty.
                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
        return view;
    }
}
