/*
 * Splash screen that runs once its view is set. It starts two background fetches (the member list
 * and the messaging token) and stores the screen width and the current device token. After a
 * four-second delay it routes the user from the login flags that VerifyOtpActivity writes: either
 * flag leads to the dashboard, otherwise the user goes to the intro or login screen. onDestroy
 * cancels the pending route so it cannot fire after the activity is gone.
 */
package com.zaltefen.prepr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;
import java.util.Objects;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends BaseActivity {

    /**
     * Held so onDestroy can cancel the delayed routing posted in init().
     */
    private Handler handler;

    /**
     * Posts a task that runs after 4 seconds. It checks the login status and moves to the dashboard,
     * or to the intro or login activity when the user is not logged in.
     */
    public void init() {

        getPreprMember();
        getToken();

        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                try {

                    Intent intent = new Intent(getApplicationContext(), DashboardActivity_.class);
                    intent.setAction("pushNotification");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }

        int screenWidth = Utility.getScreenWidth(this);
        fastSave.saveInt(Constant.SCREEN_WIDTH, screenWidth);
        // Stores the token available right now. getToken()'s listener runs later on the main
        // thread and overwrites it with the value from the completed task.
        fastSave.saveString(Constant.DEVICE_TOKEN, FirebaseInstanceId.getInstance().getToken());

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Either flag counts as logged in. VerifyOtpActivity sets one of them true when
                // its "from" extra is social or normal.
                if (fastSave.getBoolean(Constant.IS_LOGIN) || fastSave.getBoolean(Constant.IS_SOCIAL_LOGIN)) {

                    // Forwards any incoming extras, such as a notification payload, to the
                    // dashboard.
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        startActivity(new Intent(SplashActivity.this, DashboardActivity_.class).putExtras(extras));
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, DashboardActivity_.class));
                        finish();
                    }
                } else {
                    // If "is_into" is false or was never saved, the intro is shown; once it is
                    // set, the login screen is shown instead.
                    if (!fastSave.getBoolean("is_into")) {
                        startActivity(new Intent(SplashActivity.this, IntroActivity_.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity_.class));
                    }
                    finish();
                }
            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the four-second route.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Static, so it touches only shared state: when the instance-id task completes, it updates the
     * stored DEVICE_TOKEN.
     */
    public static void getToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // On failure the previously stored token is kept.
                        if (!task.isSuccessful()) {
                            Log.d("TAG", "getInstanceId failed", task.getException());
                            return;
                        }
                        String newToken = Objects.requireNonNull(task.getResult()).getToken();
                        fastSave.saveString(Constant.DEVICE_TOKEN, newToken);
                    }
                });
    }

    public void getPreprMember() {
        VLogger.infoLog("-->MY Project<--");

        // When offline, nothing is requested and the stored member list stays as it was.
        if (Utility.checkInternetConnection(this)) {

            new HashMap<>();

            RetrofitClient.getInstance().getmRestClient().getPreprMember(
                    new Callback<BasicMemberResponse>() {
                        @Override
                        public void success(BasicMemberResponse basicMemberResponse, Response response) {
                            // The status check ignores case. Any status other than fail or success
                            // is ignored.
                            if (basicMemberResponse.getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.showErrorToast("Fetch Error Data");
                            } else if (basicMemberResponse.getStatus().equalsIgnoreCase("success")) {
                                // Replaces the stored member list with the response data.
                                fastSave.saveObjectsList("all_prepr_memberss", basicMemberResponse.getData());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
        }
    }
}
