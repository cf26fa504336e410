package com.zaltefen.prepr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.updateSetting;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.SettingModule.SettingUpdateResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The member's privacy and account settings, one row per setting. Tapping a row opens a choice
 * dialog (BaseFragment.showCommonDialog); BaseFragment.updateData maps the row title to the
 * setting key and calls back updateSetting, which sends every setting with the new value to the
 * server. Settings are cached under "settting_data", the key the profile screen uses too.
 */
public class SettingFragment extends BaseFragment implements updateSetting {

    private static final String SETTING_CACHE_KEY = "settting_data";

    /**
     * Row titles. They must equal the case labels of BaseFragment.updateData.
     */
    private static final String[] TITLES = {"My Profile", "News Feed", "Follow", "Friend Accept",
            "Friend Request", "Challenge Accept", "Account Status", "Project Privacy", "Email Notification"};
    /**
     * Setting keys in the same order as TITLES, as BaseFragment.updateData sends them.
     */
    private static final String[] KEYS = {"profile", "newsfeed", "follow", "fr_accept", "fr_request",
            "ch_accept", "account", "project_privacy", "email_subscribe"};
    private static final int[] CHOICES = {R.array.setting_profile_dlg, R.array.setting_newsfeed_dlg,
            R.array.setting_follow_dlg, R.array.setting_fr_accept_dlg, R.array.setting_fr_request_dlg,
            R.array.setting_ch_accept_dlg, R.array.setting_account_dlg, R.array.setting_project_privacy_dlg,
            R.array.setting_email_notification_dlg};

    private SwipeRefreshLayout srlSetting;
    private LinearLayout llSettings;
    private final TextView[] txtValues = new TextView[TITLES.length];
    /**
     * Current value of each setting, keyed as in KEYS, plus "two_factor", which has no row but is
     * sent back unchanged.
     */
    private final Map<String, String> settingValues = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_settings, container, false);
        fastSave = FastSave.getInstance();
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        srlSetting = (SwipeRefreshLayout) view.findViewById(R.id.srlSetting);
        llSettings = (LinearLayout) view.findViewById(R.id.llSettings);

        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            View row = inflater.inflate(R.layout.raw_setting_item, llSettings, false);
            ((TextView) row.findViewById(R.id.txtSettingTitle)).setText(TITLES[i]);
            txtValues[i] = (TextView) row.findViewById(R.id.txtSettingValue);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChoice(index);
                }
            });
            llSettings.addView(row);
        }

        srlSetting.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlSetting.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSetting();
                srlSetting.setRefreshing(false);
            }
        });

        getSetting();
        return view;
    }

    /**
     * Changing a setting needs a connection. The dialog starts with the current value checked, or
     * nothing checked when the value is not one of the choices.
     */
    private void openChoice(int index) {
        if (!Utility.checkInternetConnection(getActivity())) {
            getMessageUtil().showToast("Please Turn on Internet to change settings.");
            return;
        }
        String[] choices = getResources().getStringArray(CHOICES[index]);
        String current = settingValues.get(KEYS[index]);
        int preSelection = -1;
        for (int i = 0; i < choices.length; i++) {
            if (choices[i].equalsIgnoreCase(current)) {
                preSelection = i;
                break;
            }
        }
        showCommonDialog(CHOICES[index], TITLES[index], this, preSelection);
    }

    /**
     * Loads the settings from the server and caches them; offline, or when the request fails,
     * shows the cached copy.
     */
    public void getSetting() {
        VLogger.infoLog("-->GET SETTING<--");
        if (!Utility.checkInternetConnection(getActivity())) {
            offlineSetting();
            return;
        }
        getMessageUtil().showProgressDialog(getActivity());
        RetrofitClient.getInstance().getmRestClient().getSetting(new Callback<SettingUpdateResponse>() {
            @Override
            public void success(SettingUpdateResponse response, Response response2) {
                getMessageUtil().hideProgressDialog();
                if (response.getStatus().equalsIgnoreCase("fail")) {
                    getMessageUtil().showErrorToast(response.getMessage());
                } else if (response.getStatus().equalsIgnoreCase("success")) {
                    FastSave.getInstance().saveObject(SETTING_CACHE_KEY, response);
                    setUpSetting(response);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getMessageUtil().hideProgressDialog();
                offlineSetting();
            }
        });
    }

    /**
     * Shows the settings cached by getSetting, updateSetting or getSettingOffline, if any.
     */
    public void offlineSetting() {
        SettingUpdateResponse cached = FastSave.getInstance().getObject(SETTING_CACHE_KEY, SettingUpdateResponse.class);
        if (cached != null) {
            setUpSetting(cached);
        }
    }

    /**
     * Copies the settings into settingValues and the rows. "account" is the setting's status and
     * "email_subscribe" its is_subscribe value.
     */
    private void setUpSetting(SettingUpdateResponse settingUpdateResponse) {
        SettingUpdateResponse.Setting setting = settingUpdateResponse.getSetting();
        if (setting == null || getView() == null) {
            return;
        }
        settingValues.put("profile", setting.getProfile());
        settingValues.put("newsfeed", setting.getNewsfeed());
        settingValues.put("follow", setting.getFollow());
        settingValues.put("fr_accept", setting.getFrAccept());
        settingValues.put("fr_request", setting.getFrRequest());
        settingValues.put("ch_accept", setting.getChAccept());
        settingValues.put("account", setting.getStatus());
        settingValues.put("project_privacy", setting.getProjectPrivacy());
        settingValues.put("email_subscribe", setting.getIsSubscribe());
        settingValues.put("two_factor", setting.getTwoFactor());
        for (int i = 0; i < KEYS.length; i++) {
            String value = settingValues.get(KEYS[i]);
            txtValues[i].setText(value == null ? "" : value);
        }
    }

    /**
     * Called through BaseFragment.updateData with the setting key and the chosen text. Every
     * current setting is sent with the changed one replaced, since the server rewrites them all.
     * The row changes only after the server confirms.
     */
    @Override
    public void updateSetting(String updateParam, String data) {
        VLogger.infoLog("-->UPDATE SETTING<--");
        if (!Utility.checkInternetConnection(getActivity())) {
            getMessageUtil().showToast("Please Turn on Internet to change settings.");
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : settingValues.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        params.put(updateParam, data);
        getMessageUtil().showProgressDialog(getActivity());
        RetrofitClient.getInstance().getmRestClient().updateSetting(params, new Callback<SettingUpdateResponse>() {
            @Override
            public void success(SettingUpdateResponse response, Response response2) {
                getMessageUtil().hideProgressDialog();
                if (response.getStatus().equalsIgnoreCase("fail")) {
                    getMessageUtil().showErrorToast(response.getMessage());
                } else if (response.getStatus().equalsIgnoreCase("success")) {
                    getMessageUtil().showSuccessToast(response.getMessage());
                    if (response.getSetting() != null) {
                        FastSave.getInstance().saveObject(SETTING_CACHE_KEY, response);
                        setUpSetting(response);
                    } else {
                        // Without settings in the answer, only the changed value is shown.
                        settingValues.put(updateParam, data);
                        for (int i = 0; i < KEYS.length; i++) {
                            if (KEYS[i].equals(updateParam)) {
                                txtValues[i].setText(data);
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getMessageUtil().hideProgressDialog();
                getMessageUtil().showMessageDialog(error.getLocalizedMessage());
            }
        });
    }

    /**
     * Static, so it can refresh the settings cache without a fragment instance. It touches no
     * views and ignores failures and "fail" statuses.
     */
    public static void getSettingOffline() {
        VLogger.infoLog("-->GET SETTING<--");
        RetrofitClient.getInstance().getmRestClient().getSetting(new Callback<SettingUpdateResponse>() {
            @Override
            public void success(SettingUpdateResponse response, Response response2) {
                if (response.getStatus().equalsIgnoreCase("success")) {
                    FastSave.getInstance().saveObject(SETTING_CACHE_KEY, response);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
