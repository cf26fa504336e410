/*
 * Form screen that creates a project under a challenge and then opens its details. Once views are
 * bound, init sets the toolbar title and fills the start date with today. It also copies an
 * optional challenge_name extra and opens a date picker when the date field is tapped. Tapping
 * txtCreateProject calls createProject, which checks connectivity and the project name, then posts
 * a multipart request carrying a bearer token. On success it opens ProjectDetailsActivity_ with
 * the returned project id and finishes this screen.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.net.RestClient;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VApp;
import com.zaltefen.prepr.utills.VLogger;
import com.zaltefen.prepr.utills.Validator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChallengeCreateProjectActivity extends BaseActivity {
    @ViewById(R.id.txtTitle)
    TextView txtTitle;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.edtChallengeName)
    EditText edtChallengeName;
    @ViewById(R.id.edtProjectName)
    EditText edtProjectName;
    @ViewById(R.id.edtStartDate)
    EditText edtStartDate;

    /**
     * simpleDateFormat is the on-screen format and simpleDateFormatO is the form sent as
     * startdate. A value is parsed with the first and reformatted with the second before upload.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
    SimpleDateFormat simpleDateFormatO = new SimpleDateFormat("yyyy-MM-dd");

    @AfterViews
    public void init() {
        setupToolbar(getResources().getString(R.string.create_project));
        edtStartDate.setText(simpleDateFormat.format(new Date()));
        // The challenge_name extra is optional; when it is absent the field keeps its layout text.
        if (getIntent().getStringExtra("challenge_name") != null) {
            edtChallengeName.setText(getIntent().getStringExtra("challenge_name"));
        }

        edtStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }


    /**
     * This field is static, so it is shared by every instance of the activity. It only holds the
     * moment the picker opens, which supplies the dialog's starting year, month and day.
     */
    private static Calendar newCalendar;


    public void showDatePicker() {
        newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {

                Calendar startDate = Calendar.getInstance();
                // Calendar months are zero-based, matching the month the dialog hands back, so
                // they can be set directly. The time of day stays at the current time.
                startDate.set(year, month, dayOfMonth);

                edtStartDate.setText(simpleDateFormat.format(startDate.getTime()));

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Days before today cannot be picked, because the minimum is the current instant.
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog.show();
    }

    @Click(R.id.txtCreateProject)
    public void txtCreateProject() {
        createProject();
    }


    public void createProject() {
        // messageUtil is rebuilt on each call and is shared with the async callbacks below, which
        // use it to hide the progress dialog.
        messageUtil = new MessageUtil(this);
        VLogger.infoLog("-->ADD PROJECT<--");
        // With no connection, or a blank project name (which validateInput marks on the field),
        // the method returns without sending a request or showing a progress dialog.
        if (Utility.checkInternetConnection(this)) {
            if (validateInput()) {
                messageUtil.showProgressDialog(this);
                // A fresh client is built per request with 120-second connect, write and read
                // timeouts. The interceptor reads the token from FastSave each time a request is
                // sent and adds it as an Authorization bearer header.
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .connectTimeout(120, TimeUnit.SECONDS)
                        .writeTimeout(120, TimeUnit.SECONDS)
                        .readTimeout(120, TimeUnit.SECONDS)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request newRequest = chain.request().newBuilder()
                                        .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN))
                                        .build();
                                return chain.proceed(newRequest);
                            }
                        })
                        .build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(VApp.BASE_URL)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                // Fields are sent as text/plain multipart parts. description carries the same
                // trimmed project name as title, and challenge comes from the challenge_id extra.
                Map<String, RequestBody> partMap = new HashMap<>();
                partMap.put("title", RequestBody.create(MediaType.parse("text/plain"), edtProjectName.getText().toString().trim()));
                partMap.put("description", RequestBody.create(MediaType.parse("text/plain"), edtProjectName.getText().toString().trim()));
                partMap.put("challenge", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("challenge_id")));
                try {
                    // The displayed date is parsed with the on-screen format and re-emitted as
                    // yyyy-MM-dd. If parsing fails, the stack trace is printed, the startdate part
                    // is omitted, and the request still goes out.
                    Log.d("TAG", "createProject: "+simpleDateFormatO.format(simpleDateFormat.parse(edtStartDate.getText().toString())));
                    partMap.put("startdate", RequestBody.create(MediaType.parse("text/plain"), simpleDateFormatO.format(simpleDateFormat.parse(edtStartDate.getText().toString()))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // No file parts are attached; the list is passed empty.
                List<MultipartBody.Part> parts = new ArrayList<>();
                RestClient apiService = retrofit.create(RestClient.class);
                final Call<SuccessResponse> call = apiService.createProject(parts, partMap);
                call.enqueue(new Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                        Log.d("createProject", "onResponse");
                        // A 200 with status success clears the name, opens ProjectDetailsActivity_
                        // with the id as a string extra named ID, and finishes. A status of fail
                        // shows the server message. Both status comparisons ignore case.
                        if (response.code() == 200) {
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showSuccessToast(response.body().getMessage());
                                edtProjectName.setText("");
                                Intent projectIntent = new Intent(ChallengeCreateProjectActivity.this, ProjectDetailsActivity_.class);
                                projectIntent.putExtra("ID", "" + response.body().getProject_id());
                                startActivity(projectIntent);
                                finish();
                            }
                            if (response.body().getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showErrorToast(response.body().getMessage());
                            }
                        } else {
                            // Non-200 responses only hide the dialog and log the error body; the
                            // user sees no message.
                            messageUtil.hideProgressDialog();
                            Log.e("onResponse: ", response.errorBody().toString());
                        }

                    }

                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        // On a network failure, the progress dialog is hidden and an error toast
                        // is shown.
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast("Project could not be created. Please try again.");
                    }
                });
            }
        }
    }

    /**
     * Only the project name is checked, via Validator.validateString. On failure the field shows
     * an inline error and the false result stops createProject.
     */
    private boolean validateInput() {

        if (!Validator.validateString(edtProjectName.getText().toString())) {
            edtProjectName.setError("Project name is required");
            return false;
        }

        return true;
    }
}
