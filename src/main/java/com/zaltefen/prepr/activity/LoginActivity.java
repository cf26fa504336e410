/*
 * Signs a member in against the server and hands off to the one-time-code choice. txtLogin
 * validates the two fields and calls login(), which posts them with the stored device token. On
 * success the token and profile fields go into fastSave before the next screen starts.
 * txtForgotPassword reuses the first field to request a reset, and txtSignUp opens registration on
 * top of this screen.
 */
package com.zaltefen.prepr.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.LoginModule.LoginResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.Map;

import io.intercom.android.sdk.Intercom;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sign-in form: username or e-mail and password. A successful login stores the member and the
 * token, then the one-time code is chosen in SelectionMethodActivity_.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById
    EditText edtUsername, edtPassword;

    @ViewById
    TextView txtLogin, txtForgotPassword, txtSignUp;

    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
    }

    @Click
    public void txtLogin() {
        bounceAnimView(txtLogin);
        // Only the first empty field gets an error: with both empty, just the username is flagged.
        // The username is trimmed but the password is not, so a password of spaces passes and is
        // sent as typed.
        if (edtUsername.getText().toString().trim().isEmpty()) {
            edtUsername.setError("Please enter username or email");
        } else if (edtPassword.getText().toString().isEmpty()) {
            edtPassword.setError("Please enter password");
        } else {
            login();
        }
    }

    @Click
    public void txtSignUp() {
        // This screen is not finished, so back from sign-up returns to the login form.
        startActivity(new Intent(LoginActivity.this, SignUpActivity_.class));
    }

    public void login() {
        VLogger.infoLog("-->User Login<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("username", edtUsername.getText().toString().trim());
            map.put("password", edtPassword.getText().toString());
            map.put("device_token", fastSave.getString(Constant.DEVICE_TOKEN));
            map.put("device_platform", "android");

            // The client without authorization is used; the token is saved only in the success
            // branch below.
            RetrofitClient.getInstance().getmRestClientWithoutAuthorization().userLogin(map, new Callback<LoginResponse>() {
                @Override
                public void success(LoginResponse model, Response response) {
                    messageUtil.hideProgressDialog();
                    // Status is compared case-insensitively; a status other than fail or success
                    // just closes the progress dialog, with nothing shown or saved.
                    if (model.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(model.getMessage());
                    } else if (model.getStatus().equalsIgnoreCase("success")) {
                        LoginResponse.User user = model.getData().getUser();
                        // The token is saved with the profile before the next screen starts, so
                        // screens opened from there can read it.
                        fastSave.saveString(Constant.TOKEN, model.getData().getToken());
                        fastSave.saveLong(Constant.USERID, user.getId());
                        fastSave.saveString(Constant.USERNAME, user.getUsername());
                        fastSave.saveString(Constant.EMAIL, user.getEmail());
                        fastSave.saveString(Constant.FULL_NAME, user.getName());
                        fastSave.saveString(Constant.IMAGE, user.getProfileImage());
                        fastSave.saveString(Constant.USER_PHONE_NUMBER, user.getPhoneNumber() == null ? "" : user.getPhoneNumber());
                        fastSave.saveString(Constant.IS_REFERRAL_OPEN, user.getIsReferralOpen());
                        // The next screen gets the extra from=normal; finish() removes the login
                        // form from the back stack.
                        startActivity(new Intent(LoginActivity.this, SelectionMethodActivity_.class).putExtra("from", "normal"));
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // A network or HTTP error; the form keeps what was typed.
                    messageUtil.showErrorToast("Login failed. Please try again.");
                }
            });
        } else {
            // Without a connection no request is made and no dialog opens.
            messageUtil.showErrorToast("No internet connection");
        }
    }

    /** Sends the reset link to the e-mail (or username) typed in the first field. */
    @Click
    public void txtForgotPassword() {
        // Only emptiness is checked; the text is not validated as an address.
        if (edtUsername.getText().toString().trim().isEmpty()) {
            edtUsername.setError("Please enter your email");
            return;
        }
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            // The trimmed first field goes under the key email, whether a username or an e-mail
            // was typed.
            map.put("email", edtUsername.getText().toString().trim());
            RetrofitClient.getInstance().getmRestClientWithoutAuthorization().forgotPassword(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse model, Response response) {
                    messageUtil.hideProgressDialog();
                    // The server's message is shown whatever its status, so a rejected address is
                    // reported in the same dialog.
                    messageUtil.showMessageDialog(model.getMessage());
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Could not send the reset link. Please try again.");
                }
            });
        } else {
            messageUtil.showErrorToast("No internet connection");
        }
    }
}
