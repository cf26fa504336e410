/*
 * Shows the signed-in user's skill list and lets them add skills through a dialog. init loads the
 * profile from the server when online, otherwise from the object cached under "profile_data_all".
 * Either way the profile reaches setupData, which rebuilds the ProfileSkillAdapter and toggles the
 * empty-state text. The add-skill dialog sends its text to addSkill, and a success response calls
 * getProfile again, which redraws the list and refreshes the cache. The view fields are assigned
 * by ProfileSkillsFragment_ before it calls init, so setupData can only run after that binding.
 */
package com.zaltefen.prepr.fragment.Onboard.ProfileSetup;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.ProfileSkillAdapter;
import com.zaltefen.prepr.custom.Chip.TokenCompleteTextViewForSkills;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.SkillCompletionView;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.updateProfile;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileSkillsFragment extends BaseFragment implements TokenCompleteTextViewForSkills.TokenListener,
        updateProfile,
        AdapterView.OnItemClickListener,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {

    public static final String EXPERIENCE = "experience";
    public static boolean isProfileEditable = false;

    ArrayList<String> arrayListSkill = new ArrayList<>();

    ImageView imgSkills;

    TextView txtNoSkill;

    RecyclerView rvProfileSkills;


    /**
     * Holds the last profile whose server status was "success". A "fail" response leaves it
     * unchanged.
     */
    ProfileResponse ProfileResponseData;
    /**
     * Filled from the cache by offlineProfile. It stays null when nothing has been cached yet.
     */
    public ProfileResponse ProfileResponseDataOffline;
    ProfileSkillAdapter profileSkillAdapter;

    Calendar newCalendar;

    private String txtTitle;
    String userID;
    MessageUtil messageUtil;

    private GoogleApiClient mGoogleApiClient;


    String address = "";
    /**
     * Set by onItemClick only when the chosen address geocodes; otherwise the previous values
     * stay.
     */
    Double user_lat = 0.0, user_long = 0.0;


    /**
     * Mirrors the chips in the dialog's skill field through the token callbacks. addSkills sends
     * the field text, not this list.
     */
    ArrayList<String> tmpSkills = new ArrayList<>();

    /**
     * Ignores its argument and returns the subclass, because that subclass binds the views and
     * starts init.
     */
    public static ProfileSkillsFragment createFragment(String text) {
        return new ProfileSkillsFragment_();
    }

    /**
     * Re-fetches the profile from the server, which rebuilds the skill list. Nothing happens
     * offline, because getProfile checks connectivity itself.
     */
    @Override
    public void updateProfile() {
        getProfile();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(getActivity(),
                "Google Places API connection failed with error code:" +
                        connectionResult.getErrorCode(),
                Toast.LENGTH_LONG).show();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fastSave must be set here, before init runs, since getProfile and setupData read the
        // user ID through it.
        View mView = inflater.inflate(R.layout.fragment_setup_profile_skills, container, false);
        fastSave = FastSave.getInstance();
        return mView;
    }

    /**
     * Runs from ProfileSkillsFragment_.onViewChanged, after the views are bound. The offline path
     * shows cached data and makes no request.
     */
    public void init() {
        if (Utility.checkInternetConnection(getContext())) {
            getProfile();
        } else {
            offlineProfile();
        }
        newCalendar = Calendar.getInstance();
    }

    public void getProfile() {
        VLogger.infoLog("-->ProfileDetail<--");
        Log.d("TAG", "ProfileDetail: " + userID);
        // addSkills reuses this instance, creating one itself only if getProfile has not run.
        messageUtil = new MessageUtil(getActivity());
        if (Utility.checkInternetConnection(getContext())) {
            messageUtil.showProgressDialog(getContext());
            // The ID is stored as a long and sent as text, so 42 becomes "42".
            String ses = String.valueOf(fastSave.getLong(Constant.USERID));
            Map<String, String> params = new HashMap<>();
            params.put("user_id", ses);
            RetrofitClient.getInstance().getmRestClient().getProfileDetail(params, new Callback<ProfileResponse>() {
                @Override
                public void success(ProfileResponse profileResponse, Response response) {
                    // The progress dialog closes before the status is checked. Any status other
                    // than "success" or "fail" therefore just closes it, with no message.
                    messageUtil.hideProgressDialog();

                    Log.d("TAG", "success: " + new Gson().toJson(profileResponse));
                    if (profileResponse.getStatus().equalsIgnoreCase("success")) {
                        ProfileResponseData = profileResponse;
                        messageUtil.hideProgressDialog();
                        // The successful response is cached so that offlineProfile can show it
                        // later without a network.
                        FastSave.getInstance().saveObject("profile_data_all", profileResponse);
                        setupData(profileResponse);
                    }

                    if (profileResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(profileResponse.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError error) {

                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    Log.d("TAG", "failure: " + error.getResponse());
                    Log.d("TAG", "failure: " + error.getCause());
                    messageUtil.hideProgressDialog();

                }
            });
        }
    }


    public void offlineProfile() {
        ProfileResponseDataOffline = FastSave.getInstance().getObject("profile_data_all", ProfileResponse.class);
        // With no cache, setupData is skipped and the views keep their layout defaults.
        if (ProfileResponseDataOffline != null) {
            setupData(ProfileResponseDataOffline);
        }
    }

    private void setupData(ProfileResponse profileResponse) {
        Log.d("TAG", "setupData: " + userID + "..." + fastSave.getLong(Constant.USERID));
        arrayListSkill = new ArrayList<>();

        // getData().getSkills() must not be null here. An empty list gives an empty adapter and
        // shows the no-skill text.
        if (profileResponse.getData().getSkills().size() == 0) {
            txtNoSkill.setVisibility(View.VISIBLE);
            profileSkillAdapter = new ProfileSkillAdapter(getContext(), new ArrayList<>(), fastSave, messageUtil, ProfileSkillsFragment.this);
            rvProfileSkills.setAdapter(profileSkillAdapter);

        } else {
            txtNoSkill.setVisibility(View.GONE);
            // The cast requires the list returned by getSkills to be an ArrayList at runtime.
            profileSkillAdapter = new ProfileSkillAdapter(getContext(), (ArrayList<ProfileResponse.Data.Skill>) profileResponse.getData().getSkills(), fastSave, messageUtil, ProfileSkillsFragment.this);
            rvProfileSkills.setAdapter(profileSkillAdapter);
            Log.d("TAG", "setupData: " + new Gson().toJson(profileResponse.getData().getSkills()));

        }

    }

    /**
     * Click handler for the add button, attached in ProfileSkillsFragment_.onViewChanged.
     */
    public void imgSkills() {
        Utility.bounceAnimView(imgSkills);
        showAddSkillDialog();
    }

    private void showAddSkillDialog() {

        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_profile_skill);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.show();
        // The width stretches to the screen and the height wraps the content.
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txtAddSkill = dialog.findViewById(R.id.txtAddSkill);

        final SkillCompletionView edtSkills = dialog.findViewById(R.id.edtSkill);
        // Chip adds and removes in this field reach onTokenAdded and onTokenRemoved, which keep
        // tmpSkills in step.
        edtSkills.setTokenListener(ProfileSkillsFragment.this);
        txtAddSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows an error and keeps the dialog open. Otherwise the dialog closes
                // and the whole field text goes out as one string.
                if (edtSkills.getText().length() == 0) {
                    edtSkills.setError("Pleas add skill");
                } else {
                    dialog.dismiss();
                    addSkills(edtSkills.getText().toString());
                }

            }
        });

        ImageView imgCancle = dialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onTokenAdded(Object token) {
        tmpSkills.add(token.toString());
    }

    @Override
    public void onTokenRemoved(Object token) {
        // List.remove drops only the first equal string, so with duplicate chips one copy goes per
        // removal.
        tmpSkills.remove(token.toString());
    }

    @Override
    public void onDuplicateRemoved(Object token) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Geocodes the picked suggestion. A null LatLng leaves address and the coordinates as they
     * were.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        String selectedAddress = (String) adapterView.getItemAtPosition(i);
        LatLng latLng = Utility.getLocationFromAddress(getContext(), selectedAddress);
        if (latLng != null) {
            address = selectedAddress;
            user_lat = latLng.latitude;
            user_long = latLng.longitude;

        }
    }

    /**
     * Sends type "skills" with the raw text. Both callbacks hide the progress dialog shown here.
     */
    public void addSkills(String skills) {
        VLogger.infoLog("-->ProfileDetail-->Add Skill<--");
        Log.d("TAG", "ProfileDetail: " + fastSave.getLong(Constant.USERID));
        if (Utility.checkInternetConnection(getContext())) {
            if (messageUtil == null) {
                messageUtil = new MessageUtil(getActivity());
            }
            messageUtil.showProgressDialog(getContext());
            String ses = String.valueOf(fastSave.getLong(Constant.USERID));
            Map<String, Object> params = new HashMap<>();
            params.put("type", "skills");
            params.put("skills", skills);
            RetrofitClient.getInstance().getmRestClient().addSkill(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse addSkillsResponse, Response response) {
                    messageUtil.hideProgressDialog();

                    Log.d("TAG", "success: " + new Gson().toJson(addSkillsResponse));
                    if (addSkillsResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(addSkillsResponse.getMessage());

                        // Reloads the whole profile, so the new skill appears in the list and the
                        // cache is updated.
                        getProfile();
                    }

                    if (addSkillsResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(addSkillsResponse.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError error) {

                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    messageUtil.hideProgressDialog();

                }
            });
        }
    }

}
