/*
 * Shows the signed-in user's work-experience entries in a list and lets them add a new entry
 * through a dialog. init loads the profile either from the server (getProfile) or, without a
 * connection, from the FastSave cache (offlineProfile). Both paths feed setupData, which rebuilds
 * arrayListExp and the adapter and toggles the empty-state text. Adding an entry sends every
 * existing entry plus the new one as indexed form fields, then calls getProfile again so the list
 * and the indices used for the next add stay current. The three view fields must be bound by a
 * subclass before init runs.
 */
package com.zaltefen.prepr.fragment.Onboard.ProfileSetup;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.ProfileExperienceAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.updateProfile;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.DividerItemDecoration;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * rvProfileExperience, imgExperience and txtNoExp are not looked up here; the subclass assigns
 * them from the inflated layout before calling init and clears them when the view is destroyed.
 */
public class ProfileExperienceFragment extends BaseFragment implements updateProfile, AdapterView.OnItemClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    ProfileExperienceAdapter profileExperienceAdapter;
    /**
     * Sent as the "type" parameter of every addExperience request.
     */
    public static final String EXPERIENCE = "experience";
    ImageView imgExperience;
    RecyclerView rvProfileExperience;
    /**
     * Holds the last online response whose status was success; the success callback parameter
     * shadows it, so the assignment is qualified with the outer class.
     */
    ProfileResponse getProfileResponseData;


    MessageUtil messageUtil;

    TextView txtNoExp;
    public static boolean isProfileEditable = false;
    /**
     * The Text title.
     */
    private String txtTitle;
    Calendar newCalendar;


    String userID;
    /**
     * Mirror of the entries currently shown; addExperience reads it to resend existing entries and
     * to pick the new entry's index, so it must reflect the latest server data.
     */
    ArrayList<ProfileResponse.Data.Experience> arrayListExp = new ArrayList<>();
    public static ProfileExperienceFragment createFragment(String txtTitle) {
        return new ProfileExperienceFragment();
    }

    /**
     * Filled only by offlineProfile from the cache written after a successful getProfile.
     */
    public ProfileResponse getProfileResponseDataOffline;

    ///AutoComplete
    String address = "";
    /**
     * Updated only by onItemClick when geocoding returns a location; otherwise they keep their
     * previous values, starting at 0.0.
     */
    Double user_lat = 0.0, user_long = 0.0;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Reloads the list from the server; each adapter is built with this fragment, so it has a path
     * back here.
     */
    @Override
    public void updateProfile() {
        getProfile();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Shows the connection error code as a long toast.
        Toast.makeText(getActivity(), "Google Places API connection failed with error code:" + connectionResult.getErrorCode(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Only inflates the layout; fastSave is set here because getProfile, setupData and
     * addExperience all read the stored user id through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_profile_experience, container, false);
        fastSave = FastSave.getInstance();
        return view;
    }



    /**
     * Must run after the views are bound, because it adds the divider to rvProfileExperience and
     * may reach setupData, which uses txtNoExp. It also creates messageUtil, which addExperience
     * relies on.
     */
    public void init() {
        rvProfileExperience.addItemDecoration(
                new DividerItemDecoration(getResources().getDrawable(R.drawable.divider), true, false));
        messageUtil = new MessageUtil(getActivity());
        if (Utility.checkInternetConnection(getContext()))
            getProfile();
        else
            offlineProfile();

        newCalendar = Calendar.getInstance();
    }

    /**
     * Without a connection this does nothing; it does not fall back to the cache, unlike init.
     */
    public void getProfile() {
        VLogger.infoLog("-->ProfileDetail<--");
        Log.d("TAG", "ProfileDetail: " + userID);
        messageUtil = new MessageUtil(getActivity());
        if (Utility.checkInternetConnection(getContext())) {
            messageUtil.showProgressDialog(getContext());
            // The user id is stored as a long and sent as its decimal string under "user_id".
            String logged_in_User_id = String.valueOf(fastSave.getLong(Constant.USERID));
            Map<String, String> requestparams = new HashMap<>();
            requestparams.put("user_id", logged_in_User_id);

            Log.d("TAG", "getProfile: " + FastSave.getInstance().getString(Constant.TOKEN));
            RetrofitClient.getInstance().getmRestClient().getProfileDetail(requestparams, new Callback<ProfileResponse>() {
                @Override
                public void success(ProfileResponse getProfileResponseData, Response response) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(getProfileResponseData));
                    // Status is matched case-insensitively; a status that is neither success nor
                    // fail only hides the progress dialog and leaves the list as it was.
                    if (getProfileResponseData.getStatus().equalsIgnoreCase("success")) {
                        ProfileExperienceFragment.this.getProfileResponseData = getProfileResponseData;
                        messageUtil.hideProgressDialog();
                        // Caching under "profile_data_all" lets offlineProfile show this same data
                        // later without a connection.
                        FastSave.getInstance().saveObject("profile_data_all", getProfileResponseData);
                        setupData(getProfileResponseData);
                    }
                    if (getProfileResponseData.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(getProfileResponseData.getMessage());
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

    /**
     * Uses a profile cached by an earlier online getProfile. Nothing is shown when none was cached,
     * since setupData dereferences the result.
     */
    public void offlineProfile() {
        getProfileResponseDataOffline = FastSave.getInstance().getObject("profile_data_all", ProfileResponse.class);
        if (getProfileResponseDataOffline != null)
            setupData(getProfileResponseDataOffline);
    }

    /**
     * Builds a fresh list and a new adapter on each call instead of updating the old one. Example:
     * a response with three entries gives arrayListExp size 3 and hides txtNoExp, so the next add
     * is sent at index 3. The experience list in the response must be non-null, since its size is
     * read directly.
     */
    private void setupData(ProfileResponse profileResponse) {

        Log.d("TAG", "setupData: " + userID + "..." + fastSave.getLong(Constant.USERID) + "");

        arrayListExp = new ArrayList<>();
        if(profileResponse.getData().getExperience().size() == 0){
            txtNoExp.setVisibility(View.VISIBLE);
            // With no entries the adapter gets its own empty list and arrayListExp stays empty, so
            // a later add is sent at index 0.
            profileExperienceAdapter = new ProfileExperienceAdapter(getContext(), new ArrayList<ProfileResponse.Data.Experience>(),ProfileExperienceFragment.this);
            rvProfileExperience.setAdapter(profileExperienceAdapter);
        }else{
            txtNoExp.setVisibility(View.GONE);

            arrayListExp.addAll(profileResponse.getData().getExperience());
            profileExperienceAdapter = new ProfileExperienceAdapter(getContext(), arrayListExp,ProfileExperienceFragment.this);
            rvProfileExperience.setAdapter(profileExperienceAdapter);
        }
    }


    /**
     * Wired by the subclass as the click handler of imgExperience; it plays the bounce animation,
     * then opens the add dialog.
     */
    public void imgExperience() {
        Utility.bounceAnimView(imgExperience);
        showAddExperienceDialog();
    }

    /**
     * Each call builds a new dialog whose fields start empty; the fields are final so the click
     * listeners below can read them.
     */
    public void showAddExperienceDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_profile_experience);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The transparent window background lets the layout's own background show, and the window
        // is then stretched to full width with height wrapped to content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final EditText edtCompanyName = dialog.findViewById(R.id.edtCompanyName);
        final EditText edtDescription = dialog.findViewById(R.id.edtDescription);
        final EditText edtFrom = dialog.findViewById(R.id.edtFrom);
        final EditText edtTo = dialog.findViewById(R.id.edtTo);
        final EditText edtDesignation = dialog.findViewById(R.id.edtDesignation);
        final EditText edtState = dialog.findViewById(R.id.edtState);
        final EditText edtCountry = dialog.findViewById(R.id.edtCountry);
        TextView txtAddExperience = dialog.findViewById(R.id.txtAddExperience);

        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showDatePicker(getContext(), edtFrom);
            }
        });

        edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The To picker's minimum date is the From date parsed as yyyy-MM-dd, so the From
                // field's text must be in that pattern. If From is empty or unparseable, the
                // ParseException is caught and no picker opens, so From has to be chosen first.
                SimpleDateFormat spf= new SimpleDateFormat("yyyy-MM-dd");
                Date startDate=null;
                try {
                    startDate = spf.parse(edtFrom.getText().toString());
                    Utility.showDatePickerWithMinDate(getContext(), edtTo, startDate.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        txtAddExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the fields in order and marks only the first empty one. The To date is
                // not checked, so an empty to_date can be sent.
                if (edtCompanyName.getText().length() == 0)
                    edtCompanyName.setError("Company name is required");
                else if (edtDescription.getText().length() == 0)
                    edtDescription.setError("Description is required");
                else if (edtFrom.getText().length() == 0)
                    edtFrom.setError("From date is required");
                else if (edtDesignation.getText().length() == 0)
                    edtDesignation.setError("Designation is required");
                else if (edtState.getText().length() == 0)
                    edtState.setError("State is required");
                else if (edtCountry.getText().length() == 0)
                    edtCountry.setError("Country is required");
                else {
                    addExperience(edtCompanyName.getText().toString().trim(),
                            edtDescription.getText().toString().trim(), edtFrom.getText().toString().trim(),
                            edtTo.getText().toString().trim(),
                            edtDesignation.getText().toString().trim(),
                            edtState.getText().toString().trim(), edtCountry.getText().toString());
                    // The dialog closes as soon as the request is started, before any server reply
                    // arrives.
                    dialog.dismiss();
                }
            }
        });

        ImageView imgCancle = dialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Offline, no request is sent and nothing is shown. messageUtil must already exist, which init
     * guarantees.
     */
    public void addExperience(String companyName, String description, String from_date, String to_date, String designation, String state, String country) {
        VLogger.infoLog("-->ProfileDetail-->Add Experience<--");
        Log.d("TAG", "ProfileDetail: " + fastSave.getLong(Constant.USERID) + "");
        if (Utility.checkInternetConnection(getContext())) {
            messageUtil.showProgressDialog(getContext());
            String logged_in_User_id = String.valueOf(fastSave.getLong(Constant.USERID));

            // The new entry takes the index right after the existing ones. Example: two existing
            // entries go out as company_name[0] and company_name[1], and the new one as
            // company_name[2], with the other fields following the same indices.
            int exp_size = arrayListExp.size();
            Log.d("TAG", "addExperience: " + exp_size);

            Map<String, String> requestparams = new HashMap<>();

            // The server replaces the whole list, so existing entries are resent before the new one
            for (int i = 0; i < arrayListExp.size(); i++) {
                requestparams.put("type", EXPERIENCE);
                // Model getters map onto server field names: company to company_name, position to
                // job_designation, startDate to from_date and endDate to to_date.
                requestparams.put("company_name[" + i + "]", (arrayListExp.get(i).getCompany()));
                requestparams.put("description[" + i + "]", (arrayListExp.get(i).getDescription()));
                requestparams.put("from_date[" + i + "]", (arrayListExp.get(i).getStartDate()));
                requestparams.put("to_date[" + i + "]", (arrayListExp.get(i).getEndDate()));
                requestparams.put("job_designation[" + i + "]", (arrayListExp.get(i).getPosition()));
                requestparams.put("country[" + i + "]", (arrayListExp.get(i).getCountry()));
                requestparams.put("state[" + i + "]", (arrayListExp.get(i).getState()));
            }

            // Set again after the loop so "type" is present even when there are no existing
            // entries and the loop never ran.
            requestparams.put("type", EXPERIENCE);
            requestparams.put("company_name[" + exp_size + "]", companyName);
            requestparams.put("description[" + exp_size + "]", description);
            requestparams.put("from_date[" + exp_size + "]", from_date);
            requestparams.put("to_date[" + exp_size + "]", to_date);
            requestparams.put("job_designation[" + exp_size + "]", designation);
            requestparams.put("country[" + exp_size + "]", country);
            requestparams.put("state[" + exp_size + "]", state);

            RetrofitClient.getInstance().getmRestClient().addExperience(requestparams, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(successResponse));
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // The reload replaces arrayListExp, so the next add sees the new entry and
                        // uses the next index.
                        getProfile();
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(successResponse.getMessage());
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
}
