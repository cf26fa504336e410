/*
 * Help screen that sends a bug or contact message with name, email, category, message text and an
 * optional photo. After the views are bound, init shows the Intercom launcher, sets up the
 * toolbar, pre-fills name and email from FastSave, builds the Saripaar validator and starts
 * loading project data and open challenges. The send button runs the validator, and only if every
 * rule passes does submitBug post a multipart request with a bearer token. A successful reply
 * clears the form and closes the screen. The category comes from a single-choice dialog and the
 * photo path from UploadProject_ through onActivityResult.
 */
package com.zaltefen.prepr.activity.Help;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.activity.MyProject.UploadProject_;
import com.zaltefen.prepr.adapter.ProjectDataAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.interfaces.SelectProjectLabData;
import com.zaltefen.prepr.net.RestClient;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.AllChallengeResponse;
import com.zaltefen.prepr.newmodel.CommonModule.CommonProjectData;
import com.zaltefen.prepr.newmodel.CommonModule.ContactResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VApp;
import com.zaltefen.prepr.utills.VLogger;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SubmitBugActivity extends BaseActivity implements Validator.ValidationListener, SelectProjectData,
        SelectProjectLabData {
    ImageView imgBack, imgPhoto;
    /**
     * The sequence values 1 to 5 order the rules across fields: name, email present, email format,
     * category, then message.
     */
    @NotEmpty(message = "Name is required", sequence = 1)
    EditText edtName;
    @Email(sequence = 3)
    @NotEmpty(message = "Email is required", sequence = 2)
    EditText edtEmail;
    Toolbar toolbar;
    TextView txtTitle;
    /**
     * The category is a TextView filled only by the category dialog, so this rule forces a choice
     * before sending.
     */
    @NotEmpty(message = "Category is required", sequence = 4)
    TextView txtCategory;
    @NotEmpty(message = "Message is required", sequence = 5)
    EditText edtMessage;
    TextView txtUpload, txtSendMessage;
    Validator validator;
    /**
     * Replaced by the "photos" extra in onActivityResult; submitBug attaches only the first path.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Set by selectProjectData and cleared after a successful send.
     */
    private String categoryId = "";
    /**
     * These lists are filled by getProjectData and handed to ProjectDataAdapter in showDialogData.
     */
    ArrayList<CommonProjectData.Data.ProjectCategory> categoryArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectStage> stageArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectStatus> statusArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectType> typeArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectIndustry> industryArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectVertical> verticalArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.AssociateLab> associateLabArrayList = new ArrayList<>();
    Dialog projectDataDialog;
    /**
     * Only challenges whose status is exactly "open" are appended here.
     */
    ArrayList<AllChallengeResponse.Datum> activeChallengeArrayList = new ArrayList<>();
    /**
     * Index of the last category picked, checked again when the dialog reopens; 0 checks the first
     * item the first time.
     */
    private int selectedCategory = 0;

    // Called by the generated subclass once the views are bound.
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getString(R.string.toolhelp));
        // The validator checks the annotated fields of this activity, and its results go to
        // onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);
        getProjectData();
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        // Name and email are pre-filled from stored values, so a signed-in user usually only
        // enters the category and message.
        edtName.setText(fastSave.getString(Constant.USERNAME));
        edtEmail.setText(fastSave.getString(Constant.EMAIL));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboard(SubmitBugActivity.this);
                SubmitBugActivity.this.onBackPressed();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar title is cleared, leaving txtTitle as the only visible heading.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Override
    public void onValidationSucceeded() {
        submitBug();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        Utility.showErrors(this, errors);
    }

    public void txtSendMessage() {
        // Sending happens only through the validation listener, which calls submitBug once every
        // rule passes.
        bounceAnimView(txtSendMessage);
        validator.validate();
    }

    public void txtCategory() {
        // Passing selectedCategory keeps the previous choice checked when the dialog is reopened.
        showCommonDialog(R.array.submit_bug_dlg, "Categroy", selectedCategory);
    }

    public void txtUpload() {
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(new Intent(this, UploadProject_.class).putExtra("from", "submitbug"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked here; resultCode is not.
        if (requestCode == 1 && data != null) {
            photoPaths.clear();
            photoPaths = data.getStringArrayListExtra("photos");
            if (photoPaths.size() > 0) {
                // The preview loads only when Utility accepts the first file as under 5 MB, but
                // the path stays in photoPaths and submitBug still attaches it.
                if (Utility.isFileLessthan5Mb(photoPaths.get(0))) {
                    Picasso.get()
                            .load(new File(photoPaths.get(0)))
                            .into(imgPhoto);
                }
            }

        }
    }

    public void submitBug() {
        VLogger.infoLog("-->SubmitABug<--");
        // With no connection the method does nothing and shows no message.
        if (Utility.checkInternetConnection(SubmitBugActivity.this)) {
            messageUtil.showProgressDialog(SubmitBugActivity.this);
            // A new client is built on each send; its interceptor reads the token from FastSave
            // when the request runs and adds it as a bearer Authorization header.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));

                    // The modified request is built through the New Relic OkHttp3 instrumentation
                    // before it is passed down the chain.
                    Request request = OkHttp3Instrumentation.build(requestBuilder);
                    return chain.proceed(request);
                }
            }).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(VApp.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Name, email and message are sent trimmed as text/plain parts; the category is sent
            // under "type" as its displayed text, untrimmed.
            Map<String, RequestBody> data = new HashMap<>();
            data.put("name", RequestBody.create(MediaType.parse("text/plain"), edtName.getText().toString().trim()));
            data.put("email", RequestBody.create(MediaType.parse("text/plain"), edtEmail.getText().toString().trim()));
            data.put("message", RequestBody.create(MediaType.parse("text/plain"), edtMessage.getText().toString().trim()));
            data.put("type", RequestBody.create(MediaType.parse("text/plain"), txtCategory.getText().toString()));


            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            RestClient apiService = retrofit.create(RestClient.class);
            Call<ContactResponse> call;
            // At most one file goes out, the first path, under the part name "attachment"; without
            // a photo the overload that takes only the text parts is used.
            if (photoPaths.size() > 0) {
                parts.add(prepareFilePart("attachment", photoPaths.get(0)));
                call = apiService.contactUs(parts, data);
            } else {
                call = apiService.contactUs(data);
            }
            call.enqueue(new Callback<ContactResponse>() {
                @Override
                public void onResponse(Call<ContactResponse> call, retrofit2.Response<ContactResponse> response) {
                    messageUtil.hideProgressDialog();
                    // An empty body only hides the dialog, with no message shown.
                    if (response.body() == null) {
                        return;
                    }
                    // "success" is matched exactly, while "fail" is matched ignoring case; any
                    // other status shows nothing.
                    if (response.body().getStatus().equals("success")) {
                        messageUtil.showSuccessToast(response.body().getMessage());
                        edtName.setText("");
                        edtEmail.setText("");
                        edtMessage.setText("");
                        txtCategory.setText("");
                        categoryId = "";
                        imgPhoto.setImageDrawable(null);
                        finish();
                    }
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ContactResponse> call, Throwable t) {
                    // A network failure hides the progress dialog and shows the error message.
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(t.getMessage());
                }
            });

        }
    }

    /**
     * The path becomes a content Uri through the FileProvider authority packageName + ".provider",
     * so the ContentResolver can report its MIME type, which becomes the part's media type. For
     * "/pics/shot.jpg" the form data is named "shot.jpg".
     */
    private MultipartBody.Part prepareFilePart(String partName, String fileUri) {
        File file = new File(fileUri);
        Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        String fileType = getContentResolver().getType(photoURI);
        RequestBody requestFile = RequestBody.create(MediaType.parse(fileType), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * The title tells ProjectDataAdapter which list to show and forms the heading "Select " +
     * title; a pick returns through selectProjectData.
     */
    public void showDialogData(String title) {
        projectDataDialog = new Dialog(SubmitBugActivity.this);
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txtTitle = projectDataDialog.findViewById(R.id.txtTitle);
        RecyclerView rvPRojectData = projectDataDialog.findViewById(R.id.rvPRojectData);
        ProjectDataAdapter projectDataAdapter = new ProjectDataAdapter(SubmitBugActivity.this, categoryArrayList,
                stageArrayList, statusArrayList, typeArrayList, industryArrayList, verticalArrayList,
                associateLabArrayList, activeChallengeArrayList, title, this, this);
        rvPRojectData.setAdapter(projectDataAdapter);
        txtTitle.setText("Select " + title);
        projectDataDialog.show();
        ImageView imgCancle = projectDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDataDialog.dismiss();
            }
        });

    }

    /**
     * Both requests start at once and each hides the same progress dialog on success or failure,
     * so it closes when the first one finishes.
     */
    public void getProjectData() {
        VLogger.infoLog("-->GET PROJECT DATA<--");
        if (Utility.checkInternetConnection(SubmitBugActivity.this)) {
            messageUtil.showProgressDialog(SubmitBugActivity.this);
            RetrofitClient.getInstance().getmRestClient().getProjectData(new retrofit.Callback<CommonProjectData>() {
                @Override
                public void success(CommonProjectData commonProjectData, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    // On any other status the lists keep their earlier contents, empty on the
                    // first load.
                    if (commonProjectData.getStatus().equalsIgnoreCase("success")) {
                        // The casts require the model's getters to return ArrayList instances.
                        categoryArrayList = (ArrayList<CommonProjectData.Data.ProjectCategory>) commonProjectData.getData().getProjectCategory();
                        stageArrayList = (ArrayList<CommonProjectData.Data.ProjectStage>) commonProjectData.getData().getProjectStage();
                        statusArrayList = (ArrayList<CommonProjectData.Data.ProjectStatus>) commonProjectData.getData().getProjectStatus();
                        typeArrayList = (ArrayList<CommonProjectData.Data.ProjectType>) commonProjectData.getData().getProjectType();
                        industryArrayList = (ArrayList<CommonProjectData.Data.ProjectIndustry>) commonProjectData.getData().getProjectIndustry();
                        verticalArrayList = (ArrayList<CommonProjectData.Data.ProjectVertical>) commonProjectData.getData().getProjectVerticals();
                        associateLabArrayList = (ArrayList<CommonProjectData.Data.AssociateLab>) commonProjectData.getData().getAssociateLabs();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getMessage());

                }
            });
            RetrofitClient.getInstance().getmRestClient().getAllChallenges(new retrofit.Callback<AllChallengeResponse>() {
                @Override
                public void success(AllChallengeResponse model, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    if (model.getStatus().equalsIgnoreCase("success")) {
                        ArrayList<AllChallengeResponse.Datum> data = (ArrayList<AllChallengeResponse.Datum>) model.getData();
                        // Matching items are appended, not replacing earlier ones; with statuses
                        // "open", "closed" and null, only the first item is kept.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getStatus() != null) {
                                if (data.get(i).getStatus().equals("open")) {
                                    activeChallengeArrayList.add(data.get(i));
                                }
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getMessage());

                }
            });
        }
    }

    /**
     * The seven-argument selection callback has no effect on this screen.
     */
    @Override
    public void selectProjectData(String type, String name, String id, String stage,
                                  String status, String typeValue, String industry) {

    }

    @Override
    public void selectProjectData(String type, String id, String name) {
        // This needs showDialogData to have run first, because it dismisses the dialog that method
        // stores in projectDataDialog.
        projectDataDialog.dismiss();
        categoryId = id;
        txtCategory.setText(name);

    }

    /**
     * arrayId is a string-array resource and itemPreSelection is the index checked at start. Picking an item sets
     * txtCategory and remembers its index; returning true accepts the choice.
     */
    public void showCommonDialog(int arrayId, String title, int itemPreSelection) {
        new MaterialDialog.Builder(this)
                .title("Select " + title)
                .canceledOnTouchOutside(true)
                .items(getResources().getStringArray(arrayId))
                .itemsCallbackSingleChoice(itemPreSelection, (dialog, itemView, which, text) -> {
                    txtCategory.setText(text);
                    selectedCategory = which;
                    return true;
                })
                .show();
    }
}
