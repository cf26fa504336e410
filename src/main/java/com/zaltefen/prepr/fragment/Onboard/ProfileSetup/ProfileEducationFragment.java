/*
 * Shows the signed-in user's education entries in a RecyclerView and lets the user add one through
 * a dialog. After views are bound, init loads the profile from the server when online, or from the
 * copy cached under "profile_data_all" when not. Both paths end in setupData, which rebuilds
 * arrayListEdu and the adapter. addEducation sends that whole list plus the new entry as indexed
 * form fields, then calls getProfile on success so the list reloads. arrayListEdu is the shared
 * state, so it must hold the last loaded profile before an entry is added.
 */
package com.zaltefen.prepr.fragment.Onboard.ProfileSetup;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.ProfileEducationAdapter;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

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

@EFragment(R.layout.fragment_setup_profile_education)
public class ProfileEducationFragment extends BaseFragment implements updateProfile, AdapterView.OnItemClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    private String txtTitle;

    public static ProfileEducationFragment createFragment(String data) {
        return new ProfileEducationFragment();
    }

    /**
     * Reloads through getProfile, so the list is rebuilt only when a connection exists; offline
     * this does nothing.
     */
    @Override
    public void updateProfile() {
        getProfile();
    }

    /**
     * Shows the failure code from the Google API client in a long toast.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(getActivity(),
                "Google Places API connection failed with error code:"
                        + connectionResult.getErrorCode(),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * These views are bound by id once the view exists and are cleared when it is destroyed, so
     * they are null outside that span.
     */
    @ViewById
    ImageView imgEducation;
    @ViewById
    TextView txtNoEdu;
    @ViewById
    RecyclerView rvProfileEducation;

    ProfileEducationAdapter profileEducationAdapter;
    ProfileResponse getProfileResponseData;
    /**
     * Starts empty, so an entry added before any profile has loaded goes out alone at index 0.
     */
    ArrayList<ProfileResponse.Data.Education> arrayListEdu = new ArrayList<>();
    Calendar newCalendar;
    MessageUtil messageUtil;
    String userID;
    /**
     * Holds whatever offlineProfile read from the cache, or null if nothing was cached.
     */
    public ProfileResponse getProfileResponseDataOffline;
    public static final String EXPERIENCE = "experience";

    /**
     * The FastSave instance must be set here because getProfile, setupData and addEducation all
     * read the user id from fastSave after the view is created.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_profile_education, container, false);
        fastSave = FastSave.getInstance();
        return view;
    }

    /**
     * The divider decoration is added before any adapter is set, and connectivity decides between
     * a server fetch and the cached copy.
     */
    @AfterViews
    public void init() {
        rvProfileEducation.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider), true, false));
        if (Utility.checkInternetConnection(getContext())) {
            getProfile();
        } else {
            offlineProfile();
        }
        newCalendar = Calendar.getInstance();
    }

    /**
     * A new MessageUtil is made on each call. Only a "success" status caches and shows the data,
     * and "fail" shows the server message. Any other status, or a network failure, just hides the
     * progress dialog with no toast. Offline, no request is made and no dialog appears.
     */
    public void getProfile() {
        VLogger.infoLog("-->ProfileDetail<--");
        Log.d("TAG", "ProfileDetail: " + userID);
        messageUtil = new MessageUtil(getActivity());
        if (Utility.checkInternetConnection(getContext())) {
            messageUtil.showProgressDialog(getContext());
            // The stored long id is sent as text, so 42 becomes "42" in the "user_id" field.
            String userID = String.valueOf(fastSave.getLong(Constant.USERID));

            Map<String, String> param = new HashMap<>();
            param.put("user_id", userID);

            RetrofitClient.getInstance().getmRestClient().getProfileDetail(param, new Callback<ProfileResponse>() {
                @Override
                public void success(ProfileResponse getProfileResponseData, Response response) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(getProfileResponseData));

                    if (getProfileResponseData.getStatus().equalsIgnoreCase("success")) {
                        ProfileEducationFragment.this.getProfileResponseData = getProfileResponseData;
                        messageUtil.hideProgressDialog();

                        // offlineProfile reads this cached copy when there is no connection.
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
     * With no cached profile the list and txtNoEdu are left as the layout defines them.
     */
    public void offlineProfile() {
        getProfileResponseDataOffline = FastSave.getInstance().getObject("profile_data_all", ProfileResponse.class);
        if (getProfileResponseDataOffline != null) {
            setupData(getProfileResponseDataOffline);
        }
    }

    /**
     * arrayListEdu is replaced, not cleared, on each load so repeated loads never duplicate
     * entries. A fresh adapter is set each time.
     */
    private void setupData(ProfileResponse getProfileResponseData) {
        Log.d("TAG", "setupData: " + userID + "..." + fastSave.getLong(Constant.USERID));
        arrayListEdu = new ArrayList<>();
        // With no entries the adapter gets an empty list instead of arrayListEdu, and txtNoEdu is
        // shown; otherwise it is hidden with GONE.
        if (getProfileResponseData.getData().getEducation().size() == 0) {
            txtNoEdu.setVisibility(View.VISIBLE);
            profileEducationAdapter = new ProfileEducationAdapter(getContext(), new ArrayList<>(), this);
            rvProfileEducation.setAdapter(profileEducationAdapter);
        } else {
            txtNoEdu.setVisibility(View.GONE);
            arrayListEdu.addAll(getProfileResponseData.getData().getEducation());
            // The adapter holds the same list object that addEducation later reads for the
            // existing entries.
            profileEducationAdapter = new ProfileEducationAdapter(getContext(), arrayListEdu, this);
            rvProfileEducation.setAdapter(profileEducationAdapter);
        }
    }

    /**
     * Plays a bounce animation on the button, then opens the add dialog.
     */
    @Click
    public void imgEducation() {
        Utility.bounceAnimView(imgEducation);
        showAddEducationDialog();
    }

    public void showAddEducationDialog() {
        final Dialog dialogProfileEducation = new Dialog(getContext());
        dialogProfileEducation.setContentView(R.layout.dialog_profile_education);
        dialogProfileEducation.setCanceledOnTouchOutside(true);
        dialogProfileEducation.setCancelable(true);
        dialogProfileEducation.show();
        dialogProfileEducation.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialogProfileEducation.show();
        // A width of -1 means match parent and a height of -2 means wrap content, so the dialog
        // spans the screen width.
        dialogProfileEducation.getWindow().setLayout(-1, -2);

        EditText edtUniversity = dialogProfileEducation.findViewById(R.id.edtUniversity);
        EditText edtDescription = dialogProfileEducation.findViewById(R.id.edtDescription);
        EditText edtFrom = dialogProfileEducation.findViewById(R.id.edtFrom);
        EditText edtTo = dialogProfileEducation.findViewById(R.id.edtTo);
        EditText edtDegree = dialogProfileEducation.findViewById(R.id.edtDegree);
        EditText edtAddress = dialogProfileEducation.findViewById(R.id.edtAddress);

        TextView txtAddExperience = dialogProfileEducation.findViewById(R.id.txtAddExperience);

        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showDatePicker(getContext(), edtFrom);
            }
        });

        // The From text is parsed as yyyy-MM-dd and its time in milliseconds becomes the picker's
        // minimum. For example, "2019-09-01" makes midnight local time on that day the earliest
        // choice. If From is empty or in another format, the ParseException is caught and no
        // picker opens, so From must be chosen first.
        edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateStringFrom = edtFrom.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(dateStringFrom);

                    Utility.showDatePickerWithMinDate(getContext(), edtTo, date.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Fields are checked in order and only the first empty one is flagged. Length is tested on
        // the untrimmed text, while the values sent are trimmed.
        txtAddExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtUniversity.getText().length() == 0) {
                    edtUniversity.setError("University is required");
                } else if (edtDescription.getText().length() == 0) {
                    edtDescription.setError("Description is required");
                } else if (edtFrom.getText().length() == 0) {
                    edtFrom.setError("Startdate is required");
                } else if (edtTo.getText().length() == 0) {
                    edtTo.setError("Enddate is required");
                } else if (edtDegree.getText().length() == 0) {
                    edtDegree.setError("Degree is required");
                } else if (edtAddress.getText().length() == 0) {
                    edtAddress.setError("Address is required");
                } else {
                    // The dialog closes before the request is made, so its input is not kept if
                    // the request fails.
                    dialogProfileEducation.dismiss();
                    addEducation(edtUniversity.getText().toString().trim(), edtDescription.getText().toString().trim(), edtFrom.getText().toString().trim(), edtTo.getText().toString().trim(), edtDegree.getText().toString().trim(), edtAddress.getText().toString().trim());
                }
            }
        });

        ImageView imgCancel = dialogProfileEducation.findViewById(R.id.imgCancle);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogProfileEducation.dismiss();
            }
        });
    }

    /**
     * The server receives the full education list, not a single addition. With two loaded entries,
     * the keys university[0] and university[1] are resent and the new entry goes in as
     * university[2], and likewise for the other five fields. Offline the call does nothing and
     * gives no message.
     */
    public void addEducation(String university, String description, String startDate, String endDate, String degree, String address) {
        VLogger.infoLog("-->ProfileDetail-->Add Education<--");
        Log.d("TAG", "ProfileDetail: " + fastSave.getLong(Constant.USERID));
        if (Utility.checkInternetConnection(getContext())) {
            // messageUtil is still null if getProfile never ran, as when init used the cache.
            if (messageUtil == null) {
                messageUtil = new MessageUtil(getActivity());
            }
            messageUtil.showProgressDialog(getContext());
            String userID = String.valueOf(fastSave.getLong(Constant.USERID));

            // The size is taken before the loop, so the new entry's index is one past the last
            // existing one.
            int arraySize = arrayListEdu.size();

            // Resend all existing entries together with the new one at the next index
            Map<String, String> param = new HashMap<>();
            for (int i = 0; i < arrayListEdu.size(); i++) {
                // Putting "type" again in each pass overwrites the same key, so the map holds one
                // "type" value.
                param.put("type", "education");

                param.put("university[" + i + "]", arrayListEdu.get(i).getUniversity());
                param.put("description[" + i + "]", arrayListEdu.get(i).getDescription());
                param.put("from_date[" + i + "]", arrayListEdu.get(i).getStartDate());
                param.put("to_date[" + i + "]", arrayListEdu.get(i).getEndDate());
                param.put("degree[" + i + "]", arrayListEdu.get(i).getDegree());
                param.put("address[" + i + "]", arrayListEdu.get(i).getAddress());
            }

            param.put("type", "education");
            param.put("university[" + arraySize + "]", university);
            param.put("description[" + arraySize + "]", description);
            param.put("from_date[" + arraySize + "]", startDate);
            param.put("to_date[" + arraySize + "]", endDate);
            param.put("degree[" + arraySize + "]", degree);
            param.put("address[" + arraySize + "]", address);


            RetrofitClient.getInstance().getmRestClient().addEducation(param, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse profileUpdateResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(profileUpdateResponse));

                    // On success the profile is fetched again so arrayListEdu and the adapter
                    // include the new entry.
                    if (profileUpdateResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(profileUpdateResponse.getMessage());
                        getProfile();
                    }

                    if (profileUpdateResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(profileUpdateResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Could not add education, please try again");
                }
            });
        }
    }

    /**
     * Expects the clicked item to be a String address. It is geocoded, and address and coordinates
     * change only when a location is found. Otherwise the previous values stay.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String address = (String) parent.getItemAtPosition(position);

        LatLng userLatLng = Utility.getLocationFromAddress(getContext(), address);

        if (userLatLng != null) {
            this.address = address;
            user_lat = userLatLng.latitude;
            user_long = userLatLng.longitude;
        }
    }

    private GoogleApiClient mGoogleApiClient;
    public static boolean isProfileEditable;
    String address = "";
    /**
     * Both stay at 0.0 until onItemClick resolves an address.
     */
    Double user_lat = 0.0, user_long = 0.0;

}
