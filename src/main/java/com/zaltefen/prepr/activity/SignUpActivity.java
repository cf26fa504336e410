/*
 * Registration screen that collects name, username, password, confirmation and email, plus a user
 * type and a status picked from fixed lists in a dialog. It posts them to the register endpoint.
 * Tapping txtSignUp runs the Saripaar validator over the annotated fields, which calls back
 * onValidationSucceeded, and from there getSignup, or onValidationFailed. While the password is
 * typed, onTextChanged reveals the strength panel and updates a label and a progress bar. A
 * successful registration stores the returned user details in fastSave and opens the login screen.
 */
package com.zaltefen.prepr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.SignUpAdapter;
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.LoginModule.ModelStatus;
import com.zaltefen.prepr.newmodel.RegisterModule.RegisterResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.PasswordStrength;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_signup)
public class SignUpActivity extends BaseActivity implements TextWatcher, Validator.ValidationListener, SelectProjectData {

    private static final String TAG = "SignupActivity";

    /**
     * Each annotation's message is what Utility.showErrors receives when that rule fails. The
     * sequence values give the order in which Saripaar runs the rules.
     */
    @NotEmpty(message = "Full name is required", sequence = 1)
    @ViewById
    EditText edtFullName;

    @NotEmpty(message = "Username is required", sequence = 2)
    @ViewById
    EditText edtUsername;

    /**
     * Saripaar's Password rule here requires at least 8 characters that include letters, digits
     * and symbols.
     */
    @NotEmpty(message = "Password is required", sequence = 3)
    @Password(min = 8,
            scheme = Password.Scheme.ALPHA_NUMERIC_SYMBOLS,
            sequence = 4,
            message = "The password must be between 8 and 14 characters and includes at one number and one special character")
    @ViewById
    EditText edtPassword;

    @NotEmpty(message = "ConfirmPassword is required", sequence = 4)
    @ConfirmPassword(message = "Must be Same with password", sequence = 5)
    @ViewById
    EditText edtConfirmPass;

    @NotEmpty(message = "Email is required", sequence = 6)
    @Email(message = "Invalid Email", sequence = 7)
    @ViewById
    EditText edtEmail;

    @ViewById
    TextView txtSignUp, txtUserType, txtStatus, password_strength;

    @ViewById
    RelativeLayout rlLogin, rlPassStrength;

    @ViewById
    ImageView imgBack;

    @ViewById
    ProgressBar progressBar;

    Validator validator;

    /**
     * Keys of the chosen user type and status. The validator does not check them, so if the user
     * never picks one, an empty string is sent.
     */
    String user_type = "";

    String status_type = "";

    /**
     * Holds the most recently built picker dialog so that selectProjectData can dismiss it.
     */
    private Dialog userTypeDialog;

    /**
     * Each ModelStatus pairs the key sent to the server with the label shown to the user. Both
     * lists are handed to every picker adapter.
     */
    ArrayList<ModelStatus> userTypeArrayList = new ArrayList<>();
    ArrayList<ModelStatus> statusTypeArrayList = new ArrayList<>();

    @AfterViews
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        // The lists are cleared first, so running init again does not append duplicates.
        userTypeArrayList.clear();
        userTypeArrayList.add(new ModelStatus("student", "Student"));
        userTypeArrayList.add(new ModelStatus("teacher", "Teacher"));
        userTypeArrayList.add(new ModelStatus("facilitator", "Facilitator"));
        userTypeArrayList.add(new ModelStatus("mentor", "Mentor"));
        userTypeArrayList.add(new ModelStatus("expert", "Expert"));
        userTypeArrayList.add(new ModelStatus("recent_grad", "Recent Grad"));
        userTypeArrayList.add(new ModelStatus("employee", "Employee"));
        userTypeArrayList.add(new ModelStatus("employer", "Employer"));
        userTypeArrayList.add(new ModelStatus("investor", "Investor"));
        userTypeArrayList.add(new ModelStatus("job_seeker", "Job Seeker"));
        userTypeArrayList.add(new ModelStatus("intrapreneur", "Intrapreneur"));
        userTypeArrayList.add(new ModelStatus("aspiring_entrepreneur", "Aspiring Entrepreneur"));
        userTypeArrayList.add(new ModelStatus("learner", "Learner"));
        userTypeArrayList.add(new ModelStatus("innovator", "Innovator"));
        userTypeArrayList.add(new ModelStatus("startup", "Startup"));

        statusTypeArrayList.clear();
        statusTypeArrayList.add(new ModelStatus("looking_mentor", "Looking to mentor projects"));
        statusTypeArrayList.add(new ModelStatus("looking_team", "Looking to join a team"));
        statusTypeArrayList.add(new ModelStatus("looking_teammates", "Looking for team mates"));
        statusTypeArrayList.add(new ModelStatus("looking_invest", "Looking to invest"));
        statusTypeArrayList.add(new ModelStatus("looking_employees", "Looking for employees"));
        statusTypeArrayList.add(new ModelStatus("looking_employers", "Looking for employers"));
        statusTypeArrayList.add(new ModelStatus("looking_to_build_skills", "looking to build skills"));
        statusTypeArrayList.add(new ModelStatus("looking_to_learn", "looking to learn"));
        statusTypeArrayList.add(new ModelStatus("looking_to_solve_problems", "looking to solve problems"));
        statusTypeArrayList.add(new ModelStatus("looking_to_create_social_impact", "looking to create social impact"));
        statusTypeArrayList.add(new ModelStatus("looking_for_investors", "looking for investors"));

        // The activity itself is the password watcher; of the three TextWatcher methods, only
        // onTextChanged does any work.
        edtPassword.addTextChangedListener(this);
        // The Validator reads the annotated fields of this activity and reports to the two
        // listener methods below.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Click
    public void imgBack() {
        onBackPressed();
    }

    @Click
    public void rlLogin() {
        startActivity(new Intent(SignUpActivity.this, LoginActivity_.class));
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The first keystroke reveals the strength panel, and later keystrokes skip this step.
        if (!rlPassStrength.isShown()) {
            rlPassStrength.setVisibility(View.VISIBLE);
            Toast.makeText(SignUpActivity.this, "visble", Toast.LENGTH_SHORT).show();
        }
        updatePasswordStrengthView(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void updatePasswordStrengthView(String password) {

        // This checks the label's own visibility flag, unlike the isShown check on the panel;
        // while the label is not VISIBLE nothing updates.
        if (password_strength.getVisibility() != View.VISIBLE) {
            return;
        }

        // Clearing the field resets the label and the bar to empty.
        if (password.isEmpty()) {
            password_strength.setText("");
            progressBar.setProgress(0);
            return;
        }

        PasswordStrength strength = PasswordStrength.calculateStrength(password);
        password_strength.setText(strength.getText(this));
        password_strength.setTextColor(strength.getColor());

        progressBar.getProgressDrawable().setColorFilter(strength.getColor(), PorterDuff.Mode.SRC_IN);
        // Progress follows the label text: Weak gives 25, Medium 50, Strong 75 and any other text
        // 100. For example, a password rated Medium fills half the bar. The bar is tinted with the
        // same colour as the label.
        if (strength.getText(this).equals("Weak")) {
            progressBar.setProgress(25);
        } else if (strength.getText(this).equals("Medium")) {
            progressBar.setProgress(50);
        } else if (strength.getText(this).equals("Strong")) {
            progressBar.setProgress(75);
        } else {
            progressBar.setProgress(100);
        }

    }

    @Override
    public void onValidationSucceeded() {
        getSignup();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        Utility.showErrors(SignUpActivity.this, errors);
    }

    @Click
    public void txtSignUp() {
        bounceAnimView(txtSignUp);
        // validate() reports through onValidationSucceeded or onValidationFailed, so the request
        // is sent only when every annotated rule passes.
        validator.validate();
    }

    @Click
    public void txtTerms() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://app.example/terms-of-use/"));
        startActivity(intent);
    }


    @Click
    public void txtUserType() {
        showDialogData("User Type");
    }

    @Click
    public void txtStatus() {
        showDialogData("Status Type");
    }

    /**
     * Each call builds a new dialog from dialog_project_data and replaces userTypeDialog. The
     * adapter receives both lists, the title text, and this activity as its SelectProjectData
     * listener.
     */
    public void showDialogData(String text) {


        userTypeDialog = new Dialog(SignUpActivity.this);
        userTypeDialog.setContentView(R.layout.dialog_project_data);
        userTypeDialog.setCanceledOnTouchOutside(true);
        userTypeDialog.setCancelable(true);
        userTypeDialog.show();

        userTypeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        userTypeDialog.show();
        Window window = userTypeDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtTitle = userTypeDialog.findViewById(R.id.txtTitle);
        RecyclerView rvDialog = userTypeDialog.findViewById(R.id.rvPRojectData);
        SignUpAdapter rvSignUpAdapter = new SignUpAdapter(SignUpActivity.this, userTypeArrayList, statusTypeArrayList, text, this);
        rvDialog.setAdapter(rvSignUpAdapter);

        // The title reads, for example, "Select User Type".
        txtTitle.setText("Select " + text);

        userTypeDialog.show();

        ImageView imgCancle = userTypeDialog.findViewById(R.id.imgCancle);

        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userTypeDialog.dismiss();
            }
        });

    }

    /**
     * The title is compared with the two strings that txtUserType and txtStatus pass to
     * showDialogData. On a match it stores the key, shows the label and closes the dialog; any
     * other title changes nothing.
     */
    @Override
    public void selectProjectData(String title, String key, String value) {
        switch (title) {
            case "User Type":
                user_type = key;
                txtUserType.setText(value);
                userTypeDialog.dismiss();
                break;

            case "Status Type":
                status_type = key;
                txtStatus.setText(value);
                userTypeDialog.dismiss();
                break;
        }
    }

    public void getSignup() {
        VLogger.infoLog("-->UserRegister<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            // device_token is the current Firebase instance ID token, which is null if none has
            // been issued yet.
            map.put("device_token", FirebaseInstanceId.getInstance().getToken());
            map.put("username", edtUsername.getText().toString());
            map.put("email", edtEmail.getText().toString());
            map.put("password", edtPassword.getText().toString());
            map.put("password_confirmation", edtConfirmPass.getText().toString());
            map.put("device_platform", "android");
            map.put("name", edtFullName.getText().toString());
            map.put("user_type", user_type);
            map.put("status", status_type);
            // Registration goes through the client without authorization, with the form values and
            // the chosen keys as the request map.
            RetrofitClient.getInstance().getmRestClientWithoutAuthorization().userRegister(map, new Callback<RegisterResponse>() {
                @Override
                public void success(RegisterResponse model, Response response) {
                    messageUtil.hideProgressDialog();
                    // The username, email, id, device token and name saved here come from the
                    // server response, not from the form.
                    if (model.getStatus().equalsIgnoreCase("success")) {
                        fastSave.saveString(Constant.USERNAME, model.getData().getUser().getUsername());
                        fastSave.saveString(Constant.EMAIL, model.getData().getUser().getEmail());
                        fastSave.saveLong(Constant.USERID, model.getData().getUser().getId());
                        fastSave.saveString(Constant.DEVICE_TOKEN, model.getData().getUser().getDeviceToken());
                        fastSave.saveString(Constant.FULL_NAME, model.getData().getUser().getName());

                        messageUtil.showSuccessToast(model.getMessage());
                        Intent intent = new Intent(SignUpActivity.this, LoginActivity_.class);
                        startActivity(intent);
                        finish();
                    }
                    // A fail status shows the server message and also passes it to
                    // Utility.isTokenExpired. Any status other than success or fail only hides the
                    // progress dialog.
                    if (model.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(model.getMessage());
                        Utility.isTokenExpired(getApplicationContext(), model.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            // Offline, no request is made, and the user sees a no-connection toast.
            messageUtil.hideProgressDialog();
            messageUtil.showErrorToast("No internet connection");
        }
    }
}
