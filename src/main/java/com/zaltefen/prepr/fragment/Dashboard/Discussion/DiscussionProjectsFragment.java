/*
 * Shows the project discussion comments from the dashboard in a RecyclerView and lets the user
 * attach a file to a project as a new comment. When online it fetches the comments from the server
 * and caches them in FastSave. When offline it shows the cached list instead. The adapter also
 * gets "@username" and "#lab" lists, built from FastSave before loading starts. A local
 * "UPLOAD_PROJECT_ATTACH" broadcast stores the project id and opens the upload screen with request
 * code 555. onActivityResult then fills the photo or document list, and commentProject posts it as
 * multipart and reloads the comments on success.
 */
package com.zaltefen.prepr.fragment.Dashboard.Discussion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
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
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Project.DashboardDiscussionProjectResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Project.ProjectComment;
import com.zaltefen.prepr.newmodel.DashboardModule.Lab.Lab;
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
 * Implements MessageRefressListner so the adapter can trigger a reload through refreshMessage; the
 * uploadAttachment callback is left empty because uploads start from the broadcast receiver.
 */
public class DiscussionProjectsFragment extends BaseFragment implements MessageRefressListner, uploadAttachment {

    View v;

    RecyclerView rvData;
    FastSave fastSave;
    DiscussionProjectAdapter discussionProjectAdapter;
    /**
     * Replaced as a whole on each load rather than updated in place, so a new adapter is built
     * around the new list each time.
     */
    ArrayList<ProjectComment> projectComments = new ArrayList<>();

    private ArrayList<BasicMemberResponse.Datum> memberArrayList = new ArrayList<>();
    private ArrayList<BasicLabResponse.Datum> userLabsList = new ArrayList<>();
    private List<String> memberList = new ArrayList<>();
    /**
     * Holds "#name" entries for every cached lab, in cache order.
     */
    private ArrayList<String> copyAllLabList = new ArrayList<>();
TextView txtNoData;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_discussion_projects, container, false);

        initviews(v);
        return v;
    }

    private void initviews(View v) {
txtNoData =(TextView) v.findViewById(R.id.txtNoData);

        fastSave = FastSave.getInstance();
        messageUtil = new MessageUtil(getActivity());
        // Runs on the calling thread before the background load starts, so both mention lists are
        // filled before any adapter is built.
        setMembersList();
        messageUtil = new MessageUtil(getActivity());
        rvData = v.findViewById(R.id.rvData);

        // The load runs off the main thread, which is why setProjects and the offline branch post
        // their view changes through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getProjectCommentData();
            }
        }).start();
    }

    private void setMembersList() {
        memberArrayList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);

        for (int h = 0; h < memberArrayList.size(); h++) {
            // Skips the entry whose id matches the stored USERID, so the user cannot mention
            // themselves.
            if (memberArrayList.get(h).getId() != fastSave.getLong(Constant.USERID)) {
                memberList.add("@" + memberArrayList.get(h).getUsername());
            }
        }

        // Compares names after dropping the leading "@" with substring(1) and passing the rest
        // through Utility.uncap1stChar, so the "@" prefix plays no part in the order.
        Collections.sort(memberList, new Comparator<String>() {
            @Override
            public int compare(final String object1, final String object2) {
                return Utility.uncap1stChar(object1.substring(1)).compareTo(Utility.uncap1stChar(object2.substring(1)));
            }
        });
        userLabsList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
        copyAllLabList = new ArrayList<>();
        // An empty lab cache leaves copyAllLabList empty, and the adapter still gets a non-null
        // list.
        if (userLabsList.size() > 0) {
            for (int j = 0; j < userLabsList.size(); j++) {
                copyAllLabList.add("#" + userLabsList.get(j).getName());
            }
        }
    }

    private void setProjects() {
        // With an empty response the no-data label is shown, but the adapter is still set with the
        // empty list below.
        if (projectComments.size() == 0) {
            txtNoData.setVisibility(View.VISIBLE);
        }

        // Runs from the network callback or from the worker thread that started the load, so the
        // adapter swap is posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                discussionProjectAdapter = new DiscussionProjectAdapter(getActivity(), projectComments, (ArrayList<String>) memberList, copyAllLabList, DiscussionProjectsFragment.this);
                rvData.setAdapter(discussionProjectAdapter);
            }
        });

    }

    public void getProjectCommentData() {

        // Online: fetch from the server and refresh the cache. Offline: fall back to whatever was
        // cached by an earlier successful fetch.
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            HashMap<String, String> params = new HashMap<>();
            // The "slug" value selects the project comments feed from the shared dashboard
            // discussion endpoint.
            params.put("slug", "projectComments");

            RetrofitClient.getInstance().getmRestClient().getDashboardDiscussionProjectData(params, new Callback<DashboardDiscussionProjectResponse>() {
                @Override
                public void success(DashboardDiscussionProjectResponse dashboardDiscussionProjectResponse, Response response) {

                    messageUtil.hideProgressDialog();

                    // Any status other than "success" leaves the current list and adapter
                    // unchanged; the progress dialog is already hidden above.
                    if (dashboardDiscussionProjectResponse.getStatus().equalsIgnoreCase("success")) {

                        projectComments = (ArrayList<ProjectComment>) dashboardDiscussionProjectResponse.getData().getProjectComments();
                        // Saved under the key the offline branch reads, so the last successful
                        // result can be shown without a connection.
                        fastSave.saveObjectsList("dashDiscussionCommentProjectList", projectComments);

                        setProjects();
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        }else{
            fastSave = FastSave.getInstance();
            // Acts only as a presence check: the entries are read again as ProjectComment when
            // this lookup returns non-null.
            List<Lab> dash_comment_stream= fastSave.getObjectsList("dashDiscussionCommentProjectList", Lab.class);
            if (dash_comment_stream!=null){
                projectComments = (ArrayList<ProjectComment>) fastSave.getObjectsList("dashDiscussionCommentProjectList", ProjectComment.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        discussionProjectAdapter = new DiscussionProjectAdapter(getActivity(), projectComments, (ArrayList<String>) memberList, copyAllLabList,DiscussionProjectsFragment.this);
                        rvData.setAdapter(discussionProjectAdapter);
                    }
                });
            }else {
                // Nothing cached and no connection: only the no-data label is shown and no adapter
                // is set.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Set by the receiver when the upload screen opens; commentProject later sends it as
     * "project_id".
     */
    public String projectId = "";
    BroadcastReceiver uploadAttachMentReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For a broadcast whose "id" is "42", projectId becomes "42". The same value goes to
            // the upload screen as COMMENT_ID and later to the server as project_id.
            projectId = intent.getStringExtra("id");
            Intent uploadIntent = new Intent(context, UploadProjectComment_.class);
            uploadIntent.putExtra("from", "project");
            uploadIntent.putExtra("come_from", "discuss_project");
            uploadIntent.putExtra("COMMENT_ID", intent.getStringExtra("id"));
            uploadIntent.putExtra("is_reply", "0");
            // Request code 555 is the one onActivityResult matches; the "come_from" extra set
            // above is checked there too.
            getActivity().startActivityForResult(uploadIntent, 555);
        }
    };


    @Override
    public void uploadAttachment(String id) {

    }

    @Override
    public void refreshMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getProjectCommentData();
            }
        }).start();
    }


    /**
     * Only the first entry of either list is uploaded by commentProject.
     */
    private ArrayList<String> photoPaths_comment = new ArrayList<>();
    private ArrayList<String> docs_comment = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 555) {
            if (data != null) {
                if (data.getStringExtra("come_from") != null) {
                    if (data.getStringExtra("come_from").equalsIgnoreCase("discuss_project")) {
                        Log.d("TAG", "onActivityResult: " + data.getExtras());

                        // A non-null "photos" extra takes precedence; "docs" is read only when no
                        // photos came back.
                        if (data.getSerializableExtra("photos") != null) {
                            photoPaths_comment = (ArrayList<String>) data.getSerializableExtra("photos");
                            if (photoPaths_comment != null) {
                                commentProject();
                            }
                        } else {
                            // photos picked earlier must not take the place of the chosen document
                            photoPaths_comment = new ArrayList<>();
                            docs_comment = (ArrayList<String>) data.getSerializableExtra("docs");
                            if (docs_comment != null) {
                                commentProject();
                            }
                        }
                    }
                }
            }
        }
    }

    public void commentProject() {

        VLogger.infoLog("-->CommentProject<--");

        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            // A new client is built for each upload; its interceptor reads the token from FastSave
            // at request time and adds it as a Bearer Authorization header.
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
            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            Map<String, RequestBody> map = new HashMap<>();
            // Both text fields travel as plain-text parts: the stored project id and the fixed
            // comment type "attachment".
            RequestBody reqBdy = RequestBody.create(MediaType.parse("text/plain"), projectId);
            map.put("project_id", reqBdy);

            RequestBody reqBdyPinID = RequestBody.create(MediaType.parse("text/plain"), "attachment");
            map.put("comment_type", reqBdyPinID);

            // Precondition: whichever list is used must hold at least one path, otherwise get(0)
            // throws IndexOutOfBoundsException before any request is sent.
            if (photoPaths_comment.size() > 0) {
                parts.add(prepareFilePart("attachment", photoPaths_comment.get(0)));
            } else {

                parts.add(prepareFilePart("attachment", docs_comment.get(0)));
            }

            RestClient client = retrofit.create(RestClient.class);
            Call<SuccessResponse> response = client.commentProject(parts, map);
            response.enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {

                    // A missing body, or a status that is neither "success" nor "fail", only hides
                    // the dialog and shows the user nothing.
                    if (response.body() == null || (!response.body().getStatus().equalsIgnoreCase("success") && !response.body().getStatus().equalsIgnoreCase("fail"))) {
                        messageUtil.hideProgressDialog();
                        return;
                    }

                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        // On success the whole list is fetched again, so the new attachment
                        // comment appears through the normal load path.
                        getProjectCommentData();
                    }

                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        //showing response message as a toast
                        messageUtil.showErrorToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    messageUtil.hideProgressDialog();
                    // Network or conversion failures show a fixed message, while a "fail" status
                    // shows the server's own message.
                    messageUtil.showErrorToast("Comment could not be posted");
                }
            });

        } else {
            messageUtil.showToast("No Internet!!");
        }

    }

    private MultipartBody.Part prepareFilePart(String partName, String fileUri) {

        // The MIME type comes from the content resolver for a FileProvider URI with authority
        // APP_PACKAGE_NAME + ".provider". For "/files/report.pdf" the part is sent as field
        // "attachment" with file name "report.pdf".
        File file = new File(fileUri);
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse(
                                getActivity().getContentResolver().getType(
                                        FileProvider.getUriForFile(getActivity(), VApp.APP_PACKAGE_NAME + ".provider", file))),
                        file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is active only between onResume and onPause, so upload broadcasts sent
        // while the fragment is paused are not handled.
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(uploadAttachMentReciver, new IntentFilter("UPLOAD_PROJECT_ATTACH"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(uploadAttachMentReciver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(uploadAttachMentReciver);
    }

}
