/*
 * Collects an optional referral code and posts it as the single field referral_code through the
 * shared Retrofit client, with a progress dialog shown for the length of the call. Only a reply
 * whose status is success moves on. A fail status or a network error shows a dialog and leaves the
 * member on this screen to retry or skip. Skipping and a successful submit both go through
 * openOnboarding.
 */
package com.zaltefen.prepr.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Asks a newly verified member for the referral code of whoever invited them; it can be skipped.
 * Either way the onboarding (OnboardActivity_) opens next, and the screen is not offered again.
 */
@EActivity(R.layout.activity_referral_code)
public class ReferralCodeActivity extends BaseActivity {

    @ViewById
    EditText edtReferralCode;

    @ViewById
    TextView txtSubmit, txtSkip;

    /**
     * Left empty, but ReferralCodeActivity_ calls it once the views are bound.
     */
    public void init() {
    }

    @Click
    public void txtSubmit() {
        bounceAnimView(txtSubmit);
        // Whitespace-only input counts as empty, and the same trimmed text is what gets sent.
        if (edtReferralCode.getText().toString().trim().isEmpty()) {
            edtReferralCode.setError("Please enter referral code");
        } else if (Utility.checkInternetConnection(this)) {
            VLogger.infoLog("-->Referral Code<--");
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("referral_code", edtReferralCode.getText().toString().trim());
            RetrofitClient.getInstance().getmRestClient().sendReferralCode(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse model, Response response) {
                    messageUtil.hideProgressDialog();
                    // Status is compared ignoring case; a status that is neither fail nor success
                    // only hides the progress dialog and stays here.
                    if (model.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(model.getMessage());
                    } else if (model.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(model.getMessage());
                        openOnboarding();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // The member stays on this screen and can submit again or skip.
                    messageUtil.showMessageDialog("Could not submit referral code, please try again");
                }
            });
        }
    }

    @Click
    public void txtSkip() {
        openOnboarding();
    }

    private void openOnboarding() {
        // The flag is saved before the screen is left, and finish() keeps Back from returning
        // here.
        fastSave.saveString(Constant.IS_REFERRAL_OPEN, "1");
        startActivity(new Intent(ReferralCodeActivity.this, OnboardActivity_.class));
        finish();
    }
}
