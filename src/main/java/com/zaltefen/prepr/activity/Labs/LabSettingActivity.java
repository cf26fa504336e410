package com.zaltefen.prepr.activity.Labs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.SuccessResponse;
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
 * The settings form of one lab: whether challenges may be added to it, whether it is public and
 * whether its location is shown. Opened from the lab's details with the lab id and its current
 * settings ("1" on, anything else off) in the extras LAB_ID, LAB_CHALLENGE, LAB_PUBLIC and
 * LAB_LOCATION; txtSave sends them with PUT /updateLabSetting and has the details screen reload.
 */
@EActivity(R.layout.activity_lab_setting)
public class LabSettingActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;

    @ViewById
    ImageView imgBack;

    @ViewById
    TextView txtTitle, txtSave;

    @ViewById
    SwitchCompat switchChallenge, switchPublic, switchLocation;

    private String labID = "";

    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        setupToolbar(getString(R.string.toolLab_Settings));
        getIntentData();
    }

    /**
     * The settings arrive as the strings the lab details hold; they are null when the details had
     * not loaded yet, which shows the switch off.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("LAB_ID") != null) {
                labID = getIntent().getStringExtra("LAB_ID");
            }
            switchChallenge.setChecked(isOn(getIntent().getStringExtra("LAB_CHALLENGE")));
            switchPublic.setChecked(isOn(getIntent().getStringExtra("LAB_PUBLIC")));
            switchLocation.setChecked(isOn(getIntent().getStringExtra("LAB_LOCATION")));
        }
    }

    private static boolean isOn(String value) {
        return "1".equals(value);
    }

    private static String toValue(SwitchCompat switchCompat) {
        return switchCompat.isChecked() ? "1" : "0";
    }

    /**
     * The title goes into the layout's txtTitle, so the action bar's own title is blanked and back
     * navigation goes through imgBack.
     */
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

    @Click
    public void txtSave() {
        bounceAnimView(txtSave);
        updateLabSetting();
    }

    /**
     * Sends lab_id with challenge, public and location as "1" or "0". On "success" the lab details
     * screen, if open, reloads so it forwards the new settings next time, and this screen closes;
     * on "fail" the server's message is shown and the form stays.
     */
    public void updateLabSetting() {
        VLogger.infoLog("-->updateLabSetting<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("lab_id", labID);
            params.put("challenge", toValue(switchChallenge));
            params.put("public", toValue(switchPublic));
            params.put("location", toValue(switchLocation));
            RetrofitClient.getInstance().getmRestClient().updateLabSetting(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        if (LabDetailsActivity.messageRefressListner != null) {
                            LabDetailsActivity.messageRefressListner.refreshMessage();
                        }
                        finish();
                    } else if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                        Utility.isTokenExpired(LabSettingActivity.this, successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Lab settings could not be saved");
                }
            });
        } else {
            messageUtil.showToast("No Internet!!");
        }
    }
}
