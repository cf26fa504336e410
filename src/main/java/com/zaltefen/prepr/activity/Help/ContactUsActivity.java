/*
 * Collects a contact message and sends it to the server, signed with the stored login token. The
 * generated subclass calls init, which sets up the toolbar and a Saripaar Validator that reports
 * back to this activity. The send button only starts validation: failures show the field errors,
 * and success goes on to contactUs. Each send builds its own OkHttp client and Retrofit instance,
 * and the reply comes back through BaseActivity's shared messageUtil, which hides the progress
 * dialog on every outcome.
 */
package com.zaltefen.prepr.activity.Help;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.net.RestClient;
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

import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Contact form of the help screen: name, email and message, sent as a multipart POST to
 * "contact" with no attachment. ContactUsActivity_ binds the views and clicks and then calls
 * init().
 */
public class ContactUsActivity extends BaseActivity implements Validator.ValidationListener {
    ImageView imgBack;
    Toolbar toolbar;
    TextView txtTitle;
    /**
     * The sequence values set the order of the rules: name, email present, email format, message.
     * contactUs runs only from onValidationSucceeded.
     */
    @NotEmpty(message = "Name is required", sequence = 1)
    EditText edtName;
    @Email(sequence = 3)
    @NotEmpty(message = "Email is required", sequence = 2)
    EditText edtEmail;
    @NotEmpty(message = "Message is required", sequence = 4)
    EditText edtMessage;
    TextView txtSendMessage;
    Validator validator;

    // Called by the generated subclass once the views are bound.
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getString(R.string.toolcontact_us));
        // The Validator reads the Saripaar annotations on this activity's fields and must exist
        // before txtSendMessage is clicked, or validate would run on null.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        // Name and email are prefilled from the stored USERNAME and EMAIL values, so a signed-in
        // member usually only types the message; edtMessage starts empty.
        edtName.setText(fastSave.getString(Constant.USERNAME));
        edtEmail.setText(fastSave.getString(Constant.EMAIL));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before going back so it does not stay over the previous
                // screen.
                Utility.hideKeyboard(ContactUsActivity.this);
                ContactUsActivity.this.onBackPressed();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Override
    public void onValidationSucceeded() {
        contactUs();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Utility.showErrors gets the failed rules exactly as Saripaar reports them, with each
        // error carrying its field and message.
        Utility.showErrors(this, errors);
    }

    public void txtSendMessage() {
        bounceAnimView(txtSendMessage);
        // validate answers through onValidationSucceeded or onValidationFailed, because init
        // registered this activity as the validation listener.
        validator.validate();
    }

    /**
     * Sends the form. With no connection nothing is sent. On "success" the message is cleared and
     * the screen finishes; "fail" toasts the server message.
     */
    public void contactUs() {
        VLogger.infoLog("-->CONTACT US<--");
        if (Utility.checkInternetConnection(ContactUsActivity.this)) {
            messageUtil.showProgressDialog(ContactUsActivity.this);
            // The interceptor reads the token from FastSave when the request is made and adds it
            // as an "Authorization: Bearer" header, so a token saved after this screen opened is
            // still used.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                    Request request = OkHttp3Instrumentation.build(requestBuilder);
                    return chain.proceed(request);
                }
            }).build();
            // Replies are parsed from JSON by Gson into ContactResponse, against VApp.BASE_URL.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(VApp.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Each field goes as its own text/plain part, trimmed.
            Map<String, RequestBody> data = new HashMap<>();
            data.put("name", RequestBody.create(MediaType.parse("text/plain"), edtName.getText().toString().trim()));
            data.put("email", RequestBody.create(MediaType.parse("text/plain"), edtEmail.getText().toString().trim()));
            data.put("message", RequestBody.create(MediaType.parse("text/plain"), edtMessage.getText().toString().trim()));

            // The RestClient interface turns contactUs(data) into the request, sending each map
            // entry as a part named by its key: name, email and message.
            RestClient apiService = retrofit.create(RestClient.class);
            Call<ContactResponse> call = apiService.contactUs(data);
            call.enqueue(new Callback<ContactResponse>() {
                @Override
                public void onResponse(Call<ContactResponse> call, retrofit2.Response<ContactResponse> response) {
                    // The dialog is closed before any branch runs, so it never stays up, even when
                    // the body is missing.
                    messageUtil.hideProgressDialog();
                    // A response without a body (an HTTP error) is reported as a failed send.
                    if (response.body() == null) {
                        messageUtil.showErrorToast("Could not send your message. Please try again.");
                        return;
                    }
                    // The constant is compared first, so a null status matches neither branch; the
                    // screen then stays open with no toast.
                    if ("success".equalsIgnoreCase(response.body().getStatus())) {
                        messageUtil.showSuccessToast(response.body().getMessage());
                        edtMessage.setText("");
                        // Finishing returns the member to the screen that opened the form, after
                        // the success toast is shown.
                        finish();
                    } else if ("fail".equalsIgnoreCase(response.body().getStatus())) {
                        messageUtil.showErrorToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ContactResponse> call, Throwable t) {
                    messageUtil.hideProgressDialog();
                    // Network and parsing failures both arrive as a Throwable and get the same
                    // text as a reply without a body.
                    messageUtil.showErrorToast("Could not send your message. Please try again.");
                }
            });
        }
    }
}
