/*
 * Loads the member's challenge discussions with their comments and posts a file comment on one of
 * them. getChallengeCommentData fetches the list through the callback-based retrofit client,
 * caches it with FastSave and falls back to that cache when offline or on failure. setChallenges
 * then builds a fresh adapter over the list together with the mention and lab name lists. Posting
 * runs in three steps that share fields: uploadAttachment, reached from the adapter or the
 * broadcast receiver, stores challengeId and opens the picker; onActivityResult fills
 * photoPaths_comment or docs_comment; commentChallenge sends the first file as multipart through
 * the retrofit2 API and reloads the list when the server reports success.
 */
package com.zaltefen.prepr.fragment.Dashboard.Discussion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.MyProject.UploadProjectComment_;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RestClient;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Challenge.ChallengeComment;
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Challenge.DashboardDiscussionChallengeResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VApp;
import com.zaltefen.prepr.utills.VLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Dashboard discussion page of challenge comments: lists the challenges the member discusses with
 * their comments, and posts an attachment comment on a challenge when a row asks for one through
 * the "UPLOAD_CHALLENGE_ATTACH" local broadcast.
 */
public class DiscussionChallengeFragment extends BaseFragment implements MessageRefressListner, uploadAttachment {

    /**
     * Request code of the attachment picker; its result is matched together with come_from.
     */
    private static final int RC_UPLOAD_ATTACHMENT = 555;
    /**
     * Sent to the picker as come_from and expected back unchanged; a result carrying any other
     * value is ignored, even with the matching request code.
     */
    private static final String COME_FROM = "discuss_challenge";
    /**
     * FastSave key of the last list fetched, shown when there is no connection.
     */
    private static final String CACHE_KEY = "dashDiscussionCommentChallengeList";

    View v;

    RecyclerView rvData;
    TextView txtNoData;
    DiscussionChallengeAdapter discussionChallengeAdapter;
    /**
     * Replaced by a new list on every load rather than cleared, so each adapter keeps the list it
     * was built with until setChallenges builds the next one.
     */
    ArrayList<ChallengeComment> challengeComments = new ArrayList<>();

    private ArrayList<BasicMemberResponse.Datum> memberArrayList = new ArrayList<>();
    /**
     * Labs read from the cache; only their names are used, through copyAllLabList.
     */
    private ArrayList<BasicLabResponse.Datum> userLabsList = new ArrayList<>();
    /**
     * Mention suggestions, each an "@" followed by a username, sorted in setMembersList.
     */
    private ArrayList<String> memberList = new ArrayList<>();
    /**
     * Lab names prefixed with "#", in the cached order.
     */
    private ArrayList<String> copyAllLabList = new ArrayList<>();

    /**
     * Set by the broadcast receiver and sent later by commentChallenge as "challenge_id".
     */
    public String challengeId = "";

    /**
     * Paths from the last picker result; onActivityResult leaves one of the two lists empty, and
     * commentChallenge reads them afterwards.
     */
    private ArrayList<String> photoPaths_comment = new ArrayList<>();
    private ArrayList<String> docs_comment = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        v = inflater.inflate(R.layout.fragment_discussion_challenge, container, false);
        initviews(v);
        return v;
    }

    /**
     * The mention and lab lists are built before the fetch, because every adapter built later
     * receives them.
     */
    private void initviews(View v) {
        txtNoData = (TextView) v.findViewById(R.id.txtNoData);
        rvData = v.findViewById(R.id.rvData);
        // fastSave and messageUtil must be set here, before setMembersList and the fetch use them.
        fastSave = FastSave.getInstance();
        messageUtil = new MessageUtil(getActivity());
        setMembersList();
        getChallengeCommentData();
    }

    private void setMembersList() {
        // Members and labs are read from lists cached under other keys; the casts require
        // getObjectsList to return ArrayList instances.
        memberArrayList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        memberList = new ArrayList<>();
        for (int h = 0; h < memberArrayList.size(); h++) {
            // The signed-in member is left out of the mention suggestions.
            if (memberArrayList.get(h).getId() != fastSave.getLong(Constant.USERID)) {
                memberList.add("@" + memberArrayList.get(h).getUsername());
            }
        }
        // Sorts on the names without their "@" prefix, each passed through Utility.uncap1stChar
        // before comparing.
        Collections.sort(memberList, new Comparator<String>() {
            @Override
            public int compare(final String object1, final String object2) {
                return Utility.uncap1stChar(object1.substring(1)).compareTo(Utility.uncap1stChar(object2.substring(1)));
            }
        });

        userLabsList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
        copyAllLabList = new ArrayList<>();
        for (int j = 0; j < userLabsList.size(); j++) {
            copyAllLabList.add("#" + userLabsList.get(j).getName());
        }
    }

    /**
     * Shows the empty text when there is nothing to list, and replaces the adapter with one over
     * the current list.
     */
    private void setChallenges() {
        // The fragment may be detached by the time a network callback calls this; without an
        // activity there is nothing to update.
        if (getActivity() == null) {
            return;
        }
        // The rows call size() on each challenge's comments, so a missing list counts as empty.
        for (ChallengeComment challengeComment : challengeComments) {
            if (challengeComment.getGetComment() == null) {
                challengeComment.setGetComment(new ArrayList<>());
            }
        }
        // View changes are posted to the UI thread, so this method can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtNoData.setVisibility(challengeComments.size() == 0 ? View.VISIBLE : View.GONE);
                // A new adapter is built on every call, over the current list and the two name
                // lists from setMembersList.
                discussionChallengeAdapter = new DiscussionChallengeAdapter(getActivity(), challengeComments, memberList, copyAllLabList, DiscussionChallengeFragment.this);
                rvData.setAdapter(discussionChallengeAdapter);
            }
        });
    }

    /**
     * Online, the "challengeComments" slug of the dashboard is fetched and cached; offline, the
     * list cached under CACHE_KEY is shown instead.
     */
    public void getChallengeCommentData() {
        // Without a connection there is no dialog and no request; the cached list is shown
        // straight away.
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            HashMap<String, String> params = new HashMap<>();
            params.put("slug", "challengeComments");

            RetrofitClient.getInstance().getmRestClient().getDashboardDiscussionChallengeData(params, new Callback<DashboardDiscussionChallengeResponse>() {
                @Override
                public void success(DashboardDiscussionChallengeResponse dashboardDiscussionChallengeResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Any status other than "success" leaves the current list untouched.
                    if (dashboardDiscussionChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                        // A success with no data gives an empty list, which is cached too and
                        // replaces the older cached list.
                        challengeComments = new ArrayList<>();
                        if (dashboardDiscussionChallengeResponse.getData() != null
                                && dashboardDiscussionChallengeResponse.getData().getChallengeComments() != null) {
                            challengeComments.addAll(dashboardDiscussionChallengeResponse.getData().getChallengeComments());
                        }
                        // The cache is written before display, so the offline path shows exactly
                        // what was last fetched.
                        fastSave.saveObjectsList(CACHE_KEY, challengeComments);
                        setChallenges();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // On a failed request the cached list is shown, as in the offline branch
                    // below.
                    challengeComments = (ArrayList<ChallengeComment>) fastSave.getObjectsList(CACHE_KEY, ChallengeComment.class);
                    setChallenges();
                }
            });
        } else {
            challengeComments = (ArrayList<ChallengeComment>) fastSave.getObjectsList(CACHE_KEY, ChallengeComment.class);
            setChallenges();
        }
    }

    /**
     * On "UPLOAD_CHALLENGE_ATTACH", opens the attachment picker for the challenge id in the
     * broadcast.
     */
    BroadcastReceiver uploadAttachMentReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "id" extra is passed on as it is; a missing extra arrives as null.
            uploadAttachment(intent.getStringExtra("id"));
        }
    };

    @Override
    public void uploadAttachment(String id) {
        // Kept in a field because the picker result is not read for it; commentChallenge sends
        // this value.
        challengeId = id;
        Intent intent = new Intent(getActivity(), UploadProjectComment_.class);
        intent.putExtra("from", "challenge");
        // come_from must come back in the result for onActivityResult to accept it.
        intent.putExtra("come_from", COME_FROM);
        intent.putExtra("COMMENT_ID", id);
        intent.putExtra("is_reply", "0");
        startActivityForResult(intent, RC_UPLOAD_ATTACHMENT);
    }

    @Override
    public void refreshMessage() {
        // Reloads the whole list from the server, or from the cache when offline.
        getChallengeCommentData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is accepted only for this request code, with non-null data and with come_from
        // matching COME_FROM.
        if (requestCode == RC_UPLOAD_ATTACHMENT && data != null
                && COME_FROM.equalsIgnoreCase(data.getStringExtra("come_from"))) {
            // The picker returns "photos" when a photo was chosen, and "docs" otherwise.
            if (data.getSerializableExtra("photos") != null) {
                photoPaths_comment = (ArrayList<String>) data.getSerializableExtra("photos");
                docs_comment = new ArrayList<>();
            } else {
                photoPaths_comment = new ArrayList<>();
                docs_comment = data.getSerializableExtra("docs") != null
                        ? (ArrayList<String>) data.getSerializableExtra("docs") : new ArrayList<String>();
            }
            // With no "photos" extra and no "docs" extra, both lists end up empty and nothing is
            // posted.
            if (photoPaths_comment.size() > 0 || docs_comment.size() > 0) {
                commentChallenge();
            }
        }
    }

    /**
     * Posts one attachment comment on challengeId, then reloads the list on success. Only the
     * first picked file is sent.
     */
    public void commentChallenge() {
        VLogger.infoLog("-->CommentChallenge<--");

        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            // A new OkHttp client is built for each post; its interceptor reads the token from
            // FastSave when the request runs and adds it as a Bearer Authorization header.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN)).build());
                        }
                    }).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(VApp.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            List<MultipartBody.Part> parts = new ArrayList<>();
            Map<String, RequestBody> map = new HashMap<>();
            // Text fields go as text/plain parts in the map, and the file goes as a separate
            // MultipartBody.Part.
            map.put("challenge_id", RequestBody.create(MediaType.parse("text/plain"), challengeId));
            map.put("comment_type", RequestBody.create(MediaType.parse("text/plain"), "attachment"));

            if (photoPaths_comment.size() > 0) {
                // Photos take precedence over documents; when called from onActivityResult with no
                // photo, docs_comment is non-empty, so get(0) has an element.
                parts.add(prepareFilePart("attachment", photoPaths_comment.get(0)));
            } else {
                parts.add(prepareFilePart("attachment", docs_comment.get(0)));
            }

            RestClient client = retrofit.create(RestClient.class);
            // commentChallange receives the file parts and the text map in one multipart request.
            Call<SuccessResponse> call = client.commentChallange(parts, map);
            call.enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                    messageUtil.hideProgressDialog();
                    // retrofit2 gives a null body for a non-2xx response; the dialog is already
                    // hidden and nothing is shown.
                    if (response.body() == null) {
                        return;
                    }
                    // Only "success" reloads the list and only "fail" shows the server's message;
                    // any other status does nothing.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        getChallengeCommentData();
                    }
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    messageUtil.hideProgressDialog();
                    // onFailure covers transport errors, such as no connection or a response that
                    // could not be read.
                    messageUtil.showErrorToast("Could not post the attachment, please try again.");
                }
            });
        } else {
            // Offline, nothing is sent, but the picked paths and challengeId stay in their fields.
            messageUtil.showToast("No Internet!!");
        }
    }

    /**
     * Sends the file under the form field partName with its own file name; the MIME type comes
     * from the app's FileProvider.
     */
    private MultipartBody.Part prepareFilePart(String partName, String filePath) {
        File file = new File(filePath);
        // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the paths
        // configured for this authority, so the path must lie inside them.
        String mimeType = getActivity().getContentResolver().getType(
                FileProvider.getUriForFile(getActivity(), VApp.APP_PACKAGE_NAME + ".provider", file));
        RequestBody requestFile = RequestBody.create(
                MediaType.parse(mimeType != null ? mimeType : "application/octet-stream"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * The receiver is registered only while the page is resumed, so each broadcast opens one
     * picker.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(uploadAttachMentReciver, new IntentFilter("UPLOAD_CHALLENGE_ATTACH"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(uploadAttachMentReciver);
    }
}
