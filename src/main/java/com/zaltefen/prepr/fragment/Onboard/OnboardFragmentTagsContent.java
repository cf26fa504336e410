/*
 * Shows every tag in a two-column grid and marks the ones the user already follows. onCreateView
 * reads the user id from FastSave and, only when Utility reports a connection, starts two
 * independent Retrofit requests: getTags for the followed tag ids and getAllTags for the full
 * list. The getAllTags callback builds the OnboardingTagsAdapter over allTags and tagIDs. The
 * getTags callback appends to tagIDs and refreshes whatever adapter is already attached. The
 * responses can arrive in either order, and both paths work on the same tagIDs list object.
 */
package com.zaltefen.prepr.fragment.Onboard;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.OnboardingTagsAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProfileModule.FollowTagResponse;
import com.zaltefen.prepr.newmodel.ProfileModule.GetAllTagsResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OnboardFragmentTagsContent extends BaseFragment {

    private RecyclerView rvFollowTags;

    private ArrayList<GetAllTagsResponse> allTags = new ArrayList<>();
    /**
     * tagIDs only grows here: each successful getTags response is appended, and this class has no
     * clear() for it.
     */
    private ArrayList<String> tagIDs = new ArrayList<>();

    public static OnboardFragmentTagsContent newInstance(String param1) {

        return new OnboardFragmentTagsContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_tags, container, false);
        fastSave = FastSave.getInstance();
        messageUtil = getMessageUtil();

        rvFollowTags = view.findViewById(R.id.rvFollowTags);
        // The stored long is turned into a decimal string for both the user_id parameter and the
        // adapter; for example, 42L becomes "42".
        final String userID = String.valueOf(fastSave.getLong(Constant.USERID));
        final Map<String, String> tagIdsHttpParams = new HashMap<>();

        // When there is no connection, neither request is sent and no adapter is set on
        // rvFollowTags, so no tags are listed.
        if (Utility.checkInternetConnection(getContext())) {

            tagIdsHttpParams.put("user_id", userID);
            RetrofitClient.getInstance().getmRestClient().getTags(tagIdsHttpParams,
                    new Callback<FollowTagResponse>() {
                        @Override
                        public void success(FollowTagResponse tagIds, Response response) {
                            // All four callbacks hide messageUtil's progress dialog, whether they
                            // succeed or fail.
                            messageUtil.hideProgressDialog();
                            Log.d("TAG", "success: " + new Gson().toJson(tagIds));
                            // If getAllTags has not succeeded yet, no adapter exists, and the null
                            // check below skips the refresh. The ids still appear later, because
                            // that adapter is created over this same list.
                            tagIDs.addAll(tagIds.getData().getFollowedTags());
                            if (rvFollowTags.getAdapter() != null) rvFollowTags.getAdapter().notifyDataSetChanged();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failed getTags call only logs the error details and hides the
                            // dialog, so tagIDs keeps whatever it already held.
                            Log.d("TAG", "failure: " + error.getLocalizedMessage());
                            Log.d("TAG", "failure: " + error.getResponse());
                            Log.d("TAG", "failure: " + error.getCause());
                            Log.d("TAG", "failure: " + error.getMessage());
                            Log.d("TAG", "failure: " + error.getKind());
                            Log.d("TAG", "failure: " + error.getStackTrace());
                            messageUtil.hideProgressDialog();
                        }
                    });

            RetrofitClient.getInstance().getmRestClient().getAllTags(new Callback<List<GetAllTagsResponse>>() {
                @Override
                public void success(List<GetAllTagsResponse> tagList, Response response) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(tagList));
                    // allTags is a field kept across view recreation, so it is emptied before
                    // refilling.
                    allTags.clear();
                    allTags.addAll(tagList);

                    // A new adapter is built on each success, over the refilled allTags, the
                    // shared tagIDs and the user id string.
                    OnboardingTagsAdapter onboardingTagsAdapter = new OnboardingTagsAdapter(getActivity(), allTags, tagIDs, userID);
                    // spanCount 2 with vertical orientation lays the tags out in two columns,
                    // filled row by row; for example, 5 tags take three rows.
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
                    rvFollowTags.setLayoutManager(layoutManager);
                    rvFollowTags.setAdapter(onboardingTagsAdapter);
                    onboardingTagsAdapter.notifyDataSetChanged();
                }

                @Override
                public void failure(RetrofitError error) {
                    // When this request fails, rvFollowTags never gets an adapter. A later getTags
                    // success then finds a null adapter and skips its refresh.
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    Log.d("TAG", "failure: " + error.getResponse());
                    Log.d("TAG", "failure: " + error.getCause());
                    Log.d("TAG", "failure: " + error.getMessage());
                    Log.d("TAG", "failure: " + error.getKind());
                    Log.d("TAG", "failure: " + error.getStackTrace());
                    messageUtil.hideProgressDialog();

                }
            });

        }
        return view;
    }
}
