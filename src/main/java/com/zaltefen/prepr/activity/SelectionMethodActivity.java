/*
 * Lets the user choose whether a one-time code goes to the stored phone number or to email. It
 * then asks the server to send the code and opens the verification screen. init reads the launch
 * extras and prepares both options. The two option handlers record the choice in otpType and swap
 * the highlight. txtSubmit calls sendOTPThrew only once a choice exists, and the request uses the
 * username stored in fastSave.
 */
package com.zaltefen.prepr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_selection_otp)
public class SelectionMethodActivity extends BaseActivity {

    @ViewById
    TextView txtPhone, txtEmail, txtSubmit;
    /**
     * otpType is "" until a choice is made, then "mobile" or "email". The same value goes to the
     * server and on to VerifyOtpActivity_.
     */
    private String otpType, from, referral;

    @AfterViews
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        from = getIntent().getStringExtra("from");
        referral = getIntent().getStringExtra("referral_code");
        otpType = "";

        txtEmail.setText(R.string.get_a_code_sent_to_your_email);

        // With no stored phone number the phone option is hidden, so email is the only choice.
        // Otherwise the number is shown from index 6 onward behind a fixed mask, e.g. 0123456789
        // appears as ******* 6789.
        if (fastSave.getString(Constant.USER_PHONE_NUMBER).equalsIgnoreCase(""))
            txtPhone.setVisibility(View.GONE);
        else {
            txtPhone.setVisibility(View.VISIBLE);
            txtPhone.setText("Get a code texted to: ******* " +
                    fastSave.getString(Constant.USER_PHONE_NUMBER).substring(6));
        }

    }

    @Click
    public void txtPhone() {
        otpType = "mobile";
        // A green border marks the chosen option and gray marks the other, so only one ever looks
        // selected; tapping the same option again reapplies the same state.
        txtPhone.setBackground(getResources().getDrawable(R.drawable.rounded_border_green));
        txtEmail.setBackground(getResources().getDrawable(R.drawable.rounded_gray));

    }

    @Click
    public void txtEmail() {
        otpType = "email";
        txtEmail.setBackground(getResources().getDrawable(R.drawable.rounded_border_green));
        txtPhone.setBackground(getResources().getDrawable(R.drawable.rounded_gray));
    }

    @Click
    public void txtSubmit() {
        bounceAnimView(txtSubmit);
        // Submitting before either option is tapped only shows a toast; no request is made.
        if (otpType.equalsIgnoreCase(""))
            messageUtil.showErrorToast("You must be select one option.");
        else {
            sendOTPThrew();
        }
    }

    public void sendOTPThrew() {
        VLogger.infoLog("-->SEND OTP THEREW<--");
        // Without a connection the method returns without sending anything or showing a progress
        // dialog.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("username", fastSave.getString(Constant.USERNAME));
            map.put("type", otpType);

            RetrofitClient.getInstance().getmRestClient().sendOTPTo(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse mOtpModel, Response response) {
                    messageUtil.hideProgressDialog();
                    // A fail status shows the server message and resets both stored login flags to
                    // false, and the screen stays open. A status other than fail or success only
                    // hides the progress dialog.
                    if (mOtpModel.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(mOtpModel.getMessage());
                        fastSave.saveBoolean(Constant.IS_SOCIAL_LOGIN, false);
                        fastSave.saveBoolean(Constant.IS_LOGIN, false);
                    } else if (mOtpModel.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast("Acme code send successfully");
                        // The verify screen always receives "normal" as its origin rather than the
                        // from extra this screen got. It also receives the referral code and the
                        // chosen type. finish removes this screen from the back stack.
                        Intent intent = new Intent(SelectionMethodActivity.this, VerifyOtpActivity_.class);
                        intent.putExtra("from", "normal");
                        intent.putExtra("referral_code", referral);
                        intent.putExtra("type", otpType);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network error shows an error message and keeps the selection, so the user
                    // can submit again.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Something went wrong, please try again");
                }
            });
        }
    }
}
