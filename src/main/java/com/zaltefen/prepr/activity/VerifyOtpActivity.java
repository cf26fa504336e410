/*
 * Code-entry screen. init() reads the "from" and "type" extras and sets the prompt text. The
 * submit handler checks the field and calls verifyOTP(), and the resend handler calls resend(). A
 * successful verification sets the login flags that SplashActivity reads later, then moves on to
 * the dashboard or the referral-code screen. Both requests show a progress dialog first and hide
 * it on every path, including the offline one.
 */
package com.zaltefen.prepr.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.RegisterModule.VerifyOtpResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VerifyOtpActivity extends BaseActivity {

    /**
     * Login source from the launching intent; verifyOTP compares it to "social" and "normal".
     */
    private String from;
    /**
     * Code channel from the launching intent. It picks the prompt text and is sent back on resend.
     */
    private String type;
    /**
     * These view fields are assigned by VerifyOtpActivity_ before init() runs.
     */
    RelativeLayout rlLogin;
    TextView txtSubmit,txtTitle;
    EditText edtOTP;

    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        from = getIntent().getStringExtra("from");
        type = getIntent().getStringExtra("type");

        // The check ignores case, so "Mobile" also selects the phone text; any other value gets
        // the email text.
        if(type.equalsIgnoreCase("mobile")){
            txtTitle.setText("Code has been sent to your registered phone number. Please enter it below");
        }else {
            txtTitle.setText("Code has been sent to your registered email. Please enter it below");
        }
    }

    public void rlLogin() {
        bounceAnimView(rlLogin);
        resend();
    }

    public void txtSubmit() {
        bounceAnimView(txtSubmit);
        // Only the emptiness check trims; verifyOTP sends the field text as typed, so " 1234 "
        // passes and is sent with its spaces.
        if (!edtOTP.getText().toString().trim().equalsIgnoreCase("")) {
            verifyOTP();
        } else {
            edtOTP.setError("Please enter OTP");
            messageUtil.showErrorToast("Please Enter OTP");
        }
    }

    public void verifyOTP() {
        VLogger.infoLog("-->Verify OTP<--");
        // Shown before the connectivity check, so the offline branch below must hide it.
        messageUtil.showProgressDialog(this);

        if (Utility.checkInternetConnection(this)) {

            Map<String, String> map = new HashMap<>();
            // The code is checked against the stored email, while resend identifies the user by
            // the stored username.
            map.put("email", fastSave.getString(Constant.EMAIL));
            map.put("two_factor_otp", edtOTP.getText().toString());

            // Uses the client without authorization, unlike resend.
            RetrofitClient.getInstance().getmRestClientWithoutAuthorization().verifyOTP(map,
                    new Callback<VerifyOtpResponse>() {
                        @Override
                        public void success(VerifyOtpResponse otpModel, Response response) {
                            messageUtil.hideProgressDialog();
                            if (otpModel.getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.showMessageDialog(otpModel.getMessage());
                                // Clearing both flags stops SplashActivity from routing to the
                                // dashboard on the next launch.
                                fastSave.saveBoolean(Constant.IS_SOCIAL_LOGIN, false);
                                fastSave.saveBoolean(Constant.IS_LOGIN, false);
                            } else if (otpModel.getStatus().equalsIgnoreCase("success")) {

                                // A "from" value other than social or normal leaves both flags
                                // unchanged.
                                if (from.equalsIgnoreCase("social")) {
                                    fastSave.saveBoolean(Constant.IS_SOCIAL_LOGIN, true);
                                    fastSave.saveBoolean(Constant.IS_LOGIN, false);
                                }else if (from.equalsIgnoreCase("normal")) {
                                    fastSave.saveBoolean(Constant.IS_SOCIAL_LOGIN, false);
                                    fastSave.saveBoolean(Constant.IS_LOGIN, true);
                                }
                                // "1" and any other unmatched value go to the dashboard; only "0"
                                // goes to the referral screen. finish() removes this screen from
                                // the back stack.
                                if (fastSave.getString(Constant.IS_REFERRAL_OPEN).equalsIgnoreCase("1")) {
                                    Intent intent = new Intent(VerifyOtpActivity.this, DashboardActivity_.class);
                                    startActivity(intent);
                                    finish();

                                } else if (fastSave.getString(Constant.IS_REFERRAL_OPEN).equalsIgnoreCase("0")) {
                                    Intent intent = new Intent(VerifyOtpActivity.this, ReferralCodeActivity_.class);
                                    // Tells the referral screen it was opened from code
                                    // verification.
                                    intent.putExtra("from", "v_otp");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(VerifyOtpActivity.this, DashboardActivity_.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showErrorToast("Something went wrong, please try again");
                        }
                    });
        } else {
            // Offline: the dialog is closed and no message is shown.
            messageUtil.hideProgressDialog();
        }
    }

    /**
     * Asks the server to send the OTP again for the stored username and OTP type.
     */
    public void resend() {
        VLogger.infoLog("-->Resend OTP<--");
        messageUtil.showProgressDialog(this);

        if (Utility.checkInternetConnection(this)) {

            Map<String, String> map = new HashMap<>();
            map.put("username", fastSave.getString(Constant.USERNAME));
            // Sends the same type value that chose the prompt text in init().
            map.put("type", type);

            RetrofitClient.getInstance().getmRestClient().sendOTPTo(map,
                    new Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse sendOtpSuccessModel, Response response) {
                            messageUtil.hideProgressDialog();
                            // Statuses other than fail or success only close the dialog.
                            if (sendOtpSuccessModel.getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.showMessageDialog(sendOtpSuccessModel.getMessage());
                            } else if (sendOtpSuccessModel.getStatus().equalsIgnoreCase("success")) {
                                messageUtil.showSuccessToast("Prepr code send successfully");
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showErrorToast("Something went wrong, please try again");
                        }
                    });
        } else {
            messageUtil.hideProgressDialog();
        }
    }
}
