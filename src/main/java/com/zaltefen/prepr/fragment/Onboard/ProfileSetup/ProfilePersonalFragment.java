/*
 * Shows and edits the personal section of the signed-in user's profile: a read-only summary of
 * about, age, status and public files, plus an edit dialog that saves changes and attached
 * documents to the server. Profile data comes from the server through getProfile when the device
 * is online, or from the FastSave cache through offlineProfile, and setupData uses it to fill the
 * summary and the file lists. The edit dialog turns stored codes such as "looking_team" into
 * display labels and turns them back into codes on save. Choice lists open in a second dialog that
 * reports the pick through selectPersonalData. Picked documents collect in personalFilePaths and
 * public-visibility choices collect in publicFileNames through a local broadcast; addPersonal
 * uploads both in one multipart request, then clears them and reloads the profile.
 */
package com.zaltefen.prepr.fragment.Onboard.ProfileSetup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.AddPersonalFilesAdapter;
import com.zaltefen.prepr.adapter.PersonalDataAdapter;
import com.zaltefen.prepr.adapter.PersonalFilesGridAdapter;
import com.zaltefen.prepr.adapter.PersonalFilesPreviewAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.FilePicker.FilePickerBuilder;
import com.zaltefen.prepr.custom.FilePicker.models.sort.SortingTypes;
import com.zaltefen.prepr.custom.FilePicker.utils.Orientation;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.interfaces.SelectPersonalData;
import com.zaltefen.prepr.interfaces.updateProfile;
import com.zaltefen.prepr.net.RestClient;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VApp;
import com.zaltefen.prepr.utills.VLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Besides being the fragment, the class is its own listener for profile refreshes (updateProfile),
 * address list clicks, Google API client connection events and choice picks from
 * PersonalDataAdapter (selectPersonalData).
 */
public class ProfilePersonalFragment extends BaseFragment implements updateProfile, AdapterView.OnItemClickListener, GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, SelectPersonalData {

    /**
     * Value of the "type" form field that addPersonal sends, so the request is marked as a
     * personal-section update.
     */
    public static final String PERSONAL = "personal";

    private GoogleApiClient mGoogleApiClient;
    /**
     * These three views are bound from the upload dialog each time showUploadDialog runs. Because
     * they are static, they refer to whichever upload dialog was opened last, across all instances
     * of this fragment.
     */
    public static FrameLayout layFrame;
    public static ImageView img1;
    public static ImageView imgVideoPlay;

    ImageView imgPersonal;
    ProfileResponse getProfileResponseData;
    MessageUtil messageUtil;
    TextView txtNoPer, txtAgeContent, txtStatusContent, txtAboutContent;
    RelativeLayout rltPerAbout, rltPerAge, rltPerStatus, rltPerFiles;
    RecyclerView rvPerFiles;
    String address = "";
    /**
     * Serves two purposes: it is the EasyPermissions request code for the storage permission, and
     * it is the request code that onPickDoc passes to the file picker, so onActivityResult matches
     * picker results on it.
     */
    public static final int RC_FILE_PICKER_PERM = 321;
    Double user_lat = 0.0, user_long = 0.0;

    public static final int RC_PHOTO_PICKER_PERM = 123;
    /**
     * Request codes for the ACTION_GET_CONTENT intents aimed at the Dropbox and Drive apps;
     * onActivityResult branches on them.
     */
    public static final int RC_DROP_DOC_REQ = 3;
    public static final int RC_DRIVE_DOC_REQ = 4;
    private static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Personal block of the last profile loaded from the server, used to prefill the edit dialog.
     * Only getProfile assigns it, so it stays null until an online load succeeds.
     */
    ProfileResponse.Data.UserPersonal personal;
    String userID;
    RecyclerView rvFiles;
    PersonalFilesGridAdapter personalFilesGridAdapter;
    AddPersonalFilesAdapter addPersonalFilesAdapter;
    private RecyclerView rvUploadPersonal;
    /**
     * filePath holds the current picker selection and never has more than one entry.
     * personalFilePaths holds every accepted local path that waits for the next addPersonal
     * upload.
     */
    ArrayList<String> photoPath = new ArrayList<>();
    ArrayList<String> genderArrayList = new ArrayList<>();
    ArrayList<String> languageArrayList = new ArrayList<>();
    ArrayList<String> statusArrayList = new ArrayList<>();
    /**
     * Server-side file lists. setupData appends to them with addAll, so they have to be replaced
     * with empty lists before a reload, as the addPersonal success branch does.
     */
    ArrayList<ProfileResponse.Data.GetFile> personalFilesArrayList = new ArrayList<>();
    ArrayList<ProfileResponse.Data.GetFile> publicFilesArrayList = new ArrayList<>();
    ArrayList<String> filePath = new ArrayList<>();
    ArrayList<String> removedFilePaths = new ArrayList<>();
    ArrayList<String> personalFilePaths = new ArrayList<>();
    /**
     * File names the user has marked public, kept in step by mMessageReceiver and sent as
     * personal_file_public[i] fields.
     */
    ArrayList<String> publicFileNames = new ArrayList<>();
    /**
     * Kept as a field so that selectPersonalData can dismiss the choice dialog once a value has
     * been picked.
     */
    Dialog personalDataDialog;
    /**
     * These edit fields are fields of the class rather than locals because selectPersonalData
     * writes the chosen label into them. They point at the most recently opened edit dialog.
     */
    EditText edtGender, edtLanguage, edtStatus;
    Calendar newCalendar;
    /**
     * Profile read back from the "profile_data_all" cache entry when there is no connection.
     */
    public ProfileResponse getProfileResponseDataOffline;
    String selectedFilesType = "";

    public static ProfilePersonalFragment createFragment(String text) {
        return new ProfilePersonalFragment();
    }


    /**
     * Callback of the updateProfile interface. It always reloads from the server and never from
     * the cache; addPersonal also calls it after a successful save.
     */
    @Override
    public void updateProfile() {
        getProfile();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Shows only the numeric error code from the Play services ConnectionResult; no retry is
        // attempted.
        Toast.makeText(getActivity(), "Google Places API connection failed with error code:" + connectionResult.getErrorCode(), Toast.LENGTH_LONG).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // fastSave and messageUtil are set here, before init or any network call uses them.
        View view = inflater.inflate(R.layout.fragment_setup_profile_personal, container, false);
        fastSave = FastSave.getInstance();
        messageUtil = new MessageUtil(getActivity());
        return view;
    }

    /**
     * Picks the data source once: a live fetch when a connection is detected, otherwise the cached
     * copy. The receiver registered here is unregistered in onDestroyView, so the two must stay
     * paired.
     */
    public void init() {
        if (Utility.checkInternetConnection(getContext())) {
            getProfile();
        } else {
            offlineProfile();
        }
        newCalendar = Calendar.getInstance();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("public-check"));
    }

    // Tracks which personal files the user marks as public
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the string extras "name" and "checked". When checked is "1" the name is
            // appended, so checking the same file twice adds it twice; any other value removes
            // only the first matching entry. For example, "a.pdf" with "1" and then "a.pdf" with
            // "0" leaves the list unchanged.
            String name = intent.getStringExtra("name");
            String istrue = intent.getStringExtra("checked");
            if (istrue.equals("1")) {
                publicFileNames.add(name);
            } else {
                publicFileNames.remove(name);
            }
        }
    };


    public void getProfile() {
        VLogger.infoLog("-->ProfileDetail<--");
        Log.d("TAG", "ProfileDetail: " + userID);
        // A new MessageUtil is made on every call, so the progress dialog it shows belongs to the
        // current activity.
        messageUtil = new MessageUtil(getActivity());
        if (Utility.checkInternetConnection(getContext())) {
            messageUtil.showProgressDialog(getContext());
            // The user id is kept as a long in FastSave and is sent as its decimal string, for
            // example 42 becomes "42".
            String userid = String.valueOf(fastSave.getLong(Constant.USERID));
            Map<String, String> params = new HashMap<>();
            params.put("user_id", userid);
            Log.d("TAG", "getProfile");
            // Uses the Retrofit 1 style client with a Callback, unlike addPersonal, which builds
            // its own Retrofit 2 client.
            RetrofitClient.getInstance().getmRestClient().getProfileDetail(params, new Callback<ProfileResponse>() {
                @Override
                public void success(ProfileResponse getProfileResponseData, Response response) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(getProfileResponseData));
                    if (getProfileResponseData.getStatus().equalsIgnoreCase("success")) {
                        // Stores the response in the outer field; the callback parameter has the
                        // same name and would otherwise hide it.
                        ProfilePersonalFragment.this.getProfileResponseData = getProfileResponseData;
                        personal = ProfilePersonalFragment.this.getProfileResponseData.getData().getPersonal();
                        messageUtil.hideProgressDialog();
                        // Caches the full response under the key that offlineProfile reads, so a
                        // later offline start shows this data.
                        FastSave.getInstance().saveObject("profile_data_all", getProfileResponseData);
                        setupData(getProfileResponseData);
                    }
                    // "success" and "fail" are checked separately; any other status leaves the
                    // screen as it was.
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

    public void offlineProfile() {
        // Nothing is drawn when the cache is empty, so the summary keeps its layout defaults.
        getProfileResponseDataOffline = FastSave.getInstance()
                .getObject("profile_data_all", ProfileResponse.class);
        if (getProfileResponseDataOffline != null) {
            setupData(getProfileResponseDataOffline);
        }
    }


    /**
     * Each summary row is shown only when its value is non-null and non-empty, and hidden
     * otherwise. When the whole personal block is missing, only the "no personal data" text is
     * shown.
     */
    private void setupData(ProfileResponse getProfileResponseData) {
        Log.d("TAG", "setupData: " + userID + "..." + fastSave.getLong(Constant.USERID));
        if (getProfileResponseData.getData().getPersonal() != null) {
            if (getProfileResponseData.getData().getPersonal().getAbout() != null && !getProfileResponseData.getData().getPersonal().getAbout().isEmpty()) {
                rltPerAbout.setVisibility(View.VISIBLE);
                txtAboutContent.setText(getProfileResponseData.getData().getPersonal().getAbout());
            } else
                rltPerAbout.setVisibility(View.GONE);
            if (getProfileResponseData.getData().getPersonal().getAge() != null && !getProfileResponseData.getData().getPersonal().getAge().isEmpty()) {
                rltPerAge.setVisibility(View.VISIBLE);
                txtAgeContent.setText(getProfileResponseData.getData().getPersonal().getAge());
            } else {
                rltPerAge.setVisibility(View.GONE);
            }
            if (getProfileResponseData.getData().getPersonal().getStatus() != null && !getProfileResponseData.getData().getPersonal().getStatus().isEmpty()) {
                rltPerStatus.setVisibility(View.VISIBLE);
                String status = getProfileResponseData.getData().getPersonal().getStatus();
                String finalStatus = "";
                // Converts the stored status code into its label. An unknown code leaves
                // finalStatus empty, so the row stays visible with blank text.
                switch (status) {
                    case "looking_team":
                        finalStatus = "Looking for a team";
                        break;
                    case "currently_team":
                        finalStatus = "Working on a project";
                        break;
                    case "looking_mentor":
                        finalStatus = "Looking to mentor a team";
                        break;
                    case "currently_mentor":
                        finalStatus = "Mentoring a team";
                        break;
                }
                txtStatusContent.setText(finalStatus);
            } else
                rltPerStatus.setVisibility(View.GONE);
            // Public files appear in a three-column vertical grid, for example seven files take
            // three rows.
            if (getProfileResponseData.getData().getPublicFiles() != null && getProfileResponseData.getData().getPublicFiles().size() != 0) {
                rltPerFiles.setVisibility(View.VISIBLE);
                publicFilesArrayList.addAll(getProfileResponseData.getData().getPublicFiles());
                personalFilesGridAdapter = new PersonalFilesGridAdapter(getContext(), publicFilesArrayList);
                rvPerFiles.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
                rvPerFiles.setAdapter(personalFilesGridAdapter);
            } else {
                rltPerFiles.setVisibility(View.GONE);
            }
            // The edit-dialog file adapter is only rebuilt when the server returns personal files.
            // Otherwise addPersonalFilesAdapter keeps its previous value, which is null on first
            // load.
            if (getProfileResponseData.getData().getAllPersonalFiles() != null && getProfileResponseData.getData().getAllPersonalFiles().size() != 0) {
                personalFilesArrayList.addAll(getProfileResponseData.getData().getAllPersonalFiles());
                addPersonalFilesAdapter = new AddPersonalFilesAdapter(getContext(), personalFilesArrayList, "doc", fastSave);
            }
        } else {
            txtNoPer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Click handler for the add or edit personal icon: it plays the bounce animation and then
     * opens the edit dialog.
     */
    public void imgPersonal() {
        Utility.bounceAnimView(imgPersonal);
        showAddPersonalDialog();
    }

    /**
     * Builds the edit dialog, prefills it from personal, and wires every control. Picked files and
     * public flags are kept in the fragment's lists rather than in the dialog, so they outlive the
     * dialog until cancel, save or view destruction clears them.
     */
    public void showAddPersonalDialog() {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_profile_personal);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        EditText edtAbout = dialog.findViewById(R.id.edtAbout);
        edtGender = dialog.findViewById(R.id.edtGender);
        EditText edtDateOfBirth = dialog.findViewById(R.id.edtDateOfBirth);
        edtLanguage = dialog.findViewById(R.id.edtLanguage);
        edtStatus = dialog.findViewById(R.id.edtStatus);
        CheckBox cbImmigrant = dialog.findViewById(R.id.cbImmigrant);
        CheckBox cbIndigenous = dialog.findViewById(R.id.cbIndigenous);
        CheckBox cbMinority = dialog.findViewById(R.id.cbMinority);
        CheckBox cbDisability = dialog.findViewById(R.id.cbDisability);
        TextView txtAddPersonal = dialog.findViewById(R.id.txtAddPersonal);
        TextView txtFileUpload = dialog.findViewById(R.id.txtFileUpload);
        rvUploadPersonal = dialog.findViewById(R.id.rvUploadPersonal);

        // Passing a null adapter, which happens when no personal files were loaded, just leaves
        // the list empty.
        rvUploadPersonal.setAdapter(addPersonalFilesAdapter);
        if (personal != null) {
            if (personal.getAbout() != null)
                edtAbout.setText(personal.getAbout());
            if (personal.getGender() != null) {
                String getGender = personal.getGender();
                String SetGender = "";
                // Server gender code to label; this must stay the inverse of the switch in the
                // save handler. An unknown code shows an empty field, which is saved back as "".
                switch (getGender) {
                    case "male":
                        SetGender = "Male";
                        break;
                    case "female":
                        SetGender = "Female";
                        break;
                    case "other":
                        SetGender = "Other";
                        break;
                    case "decline":
                        SetGender = "Decline to answer";
                        break;
                }
                edtGender.setText(SetGender);
            }
            if (personal.getDob() != null)
                edtDateOfBirth.setText(personal.getDob());
            if (personal.getLanguage() != null) {
                String getLanguage = personal.getLanguage();
                // Starts at "Other", so any code outside the five known ones, including "other"
                // itself, shows as "Other" and is saved back as "other".
                String SetLanguage = "Other";
                switch (getLanguage) {
                    case "english":
                        SetLanguage = "English";
                        break;
                    case "french":
                        SetLanguage = "French";
                        break;
                    case "spanish":
                        SetLanguage = "Spanish";
                        break;
                    case "chinese":
                        SetLanguage = "Chinese (Mandarin)";
                        break;
                    case "arabic":
                        SetLanguage = "Arabic";
                        break;
                }
                edtLanguage.setText(SetLanguage);
            }
            if (personal.getStatus() != null) {
                String getStatus = personal.getStatus();
                String SetStatus = "";
                switch (getStatus) {
                    case "looking_team":
                        SetStatus = "Looking for a team";
                        break;
                    case "currently_team":
                        SetStatus = "Working on a project";
                        break;
                    case "looking_mentor":
                        SetStatus = "Looking to mentor a team";
                        break;
                    case "currently_mentor":
                        SetStatus = "Mentoring a team";
                        break;
                }
                edtStatus.setText(SetStatus);
            }
            cbImmigrant.setChecked(personal.isRecentImmigrant());
            cbIndigenous.setChecked(personal.isIndigenousGroup());
            cbMinority.setChecked(personal.isVisibleMinority());
            cbDisability.setChecked(personal.isDisability());
        }
        // The choice lists are rebuilt on every opening and handed to PersonalDataAdapter in
        // showDialogData. Their labels must match, letter for letter apart from case, the strings
        // the save handler switches on.
        genderArrayList = new ArrayList<>();
        genderArrayList.add("Male");
        genderArrayList.add("Female");
        genderArrayList.add("Other");
        genderArrayList.add("Decline to answer");

        languageArrayList = new ArrayList<>();
        languageArrayList.add("English");
        languageArrayList.add("French");
        languageArrayList.add("Spanish");
        languageArrayList.add("Chinese (Mandarin)");
        languageArrayList.add("Arabic");
        languageArrayList.add("Other");

        statusArrayList = new ArrayList<>();
        // "None" has no case in the save switch, so choosing it sends an empty status.
        statusArrayList.add("None");
        statusArrayList.add("Looking for a team");
        statusArrayList.add("Working on a project");
        statusArrayList.add("Looking to mentor a team");
        statusArrayList.add("Mentoring a team");

        edtGender.setOnClickListener(view -> {
            showDialogData("gender");
        });

        edtLanguage.setOnClickListener(view -> {
            showDialogData("language");
        });

        edtStatus.setOnClickListener(view -> {
            showDialogData("status");
        });

        // The date picker is capped at the current moment, so a birth date in the future cannot be
        // picked.
        edtDateOfBirth.setOnClickListener(view -> {
            try {
                Date todaysDate = Calendar.getInstance().getTime();
                Utility.showDatePickerWithMaxDate(getContext(), edtDateOfBirth, todaysDate.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        txtFileUpload.setOnClickListener(view -> {
            showUploadDialog();
        });
        txtAddPersonal.setOnClickListener(view -> {
            // Checkbox states are sent as "1" or "0" strings in the multipart form.
            String cbimm = cbImmigrant.isChecked() ? "1" : "0";
            String cbind = cbIndigenous.isChecked() ? "1" : "0";
            String cbmino = cbMinority.isChecked() ? "1" : "0";
            String cbdis = cbDisability.isChecked() ? "1" : "0";
            String Gender = "";
            // Reverse of the prefill mapping. Labels are lower-cased and trimmed first, so
            // "Decline to answer" becomes "decline"; any text that matches no case sends "".
            switch (edtGender.getText().toString().toLowerCase().trim()) {
                case "male":
                    Gender = "male";
                    break;
                case "female":
                    Gender = "female";
                    break;
                case "other":
                    Gender = "other";
                    break;
                case "decline to answer":
                    Gender = "decline";
                    break;
            }

            String Status = "";
            switch (edtStatus.getText().toString().toLowerCase().trim()) {
                case "looking for a team":
                    Status = "looking_team";
                    break;
                case "working on a project":
                    Status = "currently_team";
                    break;
                case "looking to mentor a team":
                    Status = "looking_mentor";
                    break;
                case "mentoring a team":
                    Status = "currently_mentor";
                    break;
            }
            String Language = "other";
            switch (edtLanguage.getText().toString().toLowerCase().trim()) {
                case "english":
                    Language = "english";
                    break;
                case "french":
                    Language = "french";
                    break;
                case "spanish":
                    Language = "spanish";
                    break;
                case "chinese (mandarin)":
                    Language = "chinese";
                    break;
                case "arabic":
                    Language = "arabic";
                    break;
            }
            // Dates not already in MM-dd-yyyy form are converted from yyyy-MM-dd
            String formatedDate = "";
            // charAt(2) separates the two forms: in "1990-05-21" it is '9', so the text is parsed
            // and becomes "05-21-1990"; in "05-21-1990" it is '-', so the text is sent as is. Text
            // of two characters or fewer is also sent unchanged, and a parse failure leaves
            // formatedDate as "".
            if (edtDateOfBirth.getText().toString().length() > 2 && edtDateOfBirth.getText().toString().charAt(2) != '-') {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = simpledateformat.parse(edtDateOfBirth.getText().toString().trim());
                    SimpleDateFormat simpledateformat1 = new SimpleDateFormat("MM-dd-yyyy");
                    formatedDate = simpledateformat1.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                formatedDate = edtDateOfBirth.getText().toString().trim();
            }
            // The dialog closes right after the request is queued, whatever the server replies.
            addPersonal(edtAbout.getText().toString().trim(), Gender, formatedDate, Status, Language, cbimm, cbind, cbmino, cbdis);
            dialog.dismiss();
        });

        ImageView imgCancle = dialog.findViewById(R.id.imgCancle);
        // Cancel throws away the files picked in this session, but the public flags in
        // publicFileNames are kept.
        imgCancle.setOnClickListener(view -> {
            filePath = new ArrayList<>();
            personalFilePaths = new ArrayList<>();
            dialog.dismiss();
        });
    }

    /**
     * Sends the whole personal section, every picked file and the public-file names in one
     * multipart request. On "success" it clears all selection state and reloads the profile
     * through updateProfile. The string parameters are sent as given, so callers pass server codes
     * rather than display labels.
     */
    public void addPersonal(String about, String gender, String dob, String status, String lang, String
            immi, String indigenous, String visible_minority, String disability) {
        VLogger.infoLog("-->ProfileDetail-->Add Personal<--");
        Log.d("TAG", "ProfileDetail: " + fastSave.getLong(Constant.USERID));
        if (Utility.checkInternetConnection(getContext())) {
            messageUtil.showProgressDialog(getContext());
            // A dedicated OkHttp client adds an Authorization header with the bearer token stored
            // under Constant.TOKEN to every request.
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request newRequest = chain.request().newBuilder()
                                    .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN))
                                    .build();
                            return chain.proceed(newRequest);
                        }
                    })
                    .build();
            //Creating retrofit object
            Retrofit retrofit = new Retrofit.Builder().baseUrl(VApp.BASE_URL).client(client).addConverterFactory(GsonConverterFactory.create()).build();
            // Each picked path becomes one file part named by its position, for example two files
            // give personal_file[0] and personal_file[1].
            List<MultipartBody.Part> multipartBodyList = new ArrayList<>();
            for (int i = 0; i < personalFilePaths.size(); i++) {
                multipartBodyList.add(prepareFilePart("personal_file[" + i + "]", personalFilePaths.get(i)));
            }
            String userid = String.valueOf(fastSave.getLong(Constant.USERID));
            Map<String, RequestBody> params = new HashMap<>();
            // Every scalar field is sent as its own text/plain part, keyed by the server field
            // name.
            params.put("type", RequestBody.create(MediaType.parse("text/plain"), PERSONAL));
            params.put("about", RequestBody.create(MediaType.parse("text/plain"), about));
            params.put("gender", RequestBody.create(MediaType.parse("text/plain"), gender));
            params.put("date_of_birth", RequestBody.create(MediaType.parse("text/plain"), dob));
            params.put("status", RequestBody.create(MediaType.parse("text/plain"), status));
            params.put("language", RequestBody.create(MediaType.parse("text/plain"), lang));
            params.put("recent_immigrant", RequestBody.create(MediaType.parse("text/plain"), immi));
            params.put("indigenous_group", RequestBody.create(MediaType.parse("text/plain"), indigenous));
            params.put("visible_minority", RequestBody.create(MediaType.parse("text/plain"), visible_minority));
            params.put("disability", RequestBody.create(MediaType.parse("text/plain"), disability));
            // Public flags are indexed fields, for example personal_file_public[0] = "a.pdf".
            for (int i = 0; i < publicFileNames.size(); i++) {
                params.put("personal_file_public[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), publicFileNames.get(i)));
            }

            // The request also carries a "_method" form field set to "PUT" next to the other
            // fields.
            params.put("_method", RequestBody.create(MediaType.parse("text/plain"), "PUT"));
            RestClient restClient = retrofit.create(RestClient.class);
            restClient.addPersonalWithFile(multipartBodyList, params).enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                    // Retrofit 2 gives a null body for non-2xx replies or an empty body, so here
                    // the progress dialog is only hidden.
                    if (response.body() == null) {
                        messageUtil.hideProgressDialog();
                        return;
                    }
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(response.body().getMessage());
                        // The lists are replaced before updateProfile, so the setupData run that
                        // follows fills them from scratch instead of appending to old entries.
                        filePath = new ArrayList<>();
                        removedFilePaths = new ArrayList<>();
                        personalFilePaths = new ArrayList<>();
                        publicFileNames = new ArrayList<>();
                        publicFilesArrayList = new ArrayList<>();
                        personalFilesArrayList = new ArrayList<>();
                        updateProfile();
                    }
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    // A transport failure, such as no connection or a conversion error, shows a
                    // generic toast and logs the stack trace.
                    Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
                    messageUtil.hideProgressDialog();
                    t.printStackTrace();
                }
            });
        }
    }


    /**
     * Offers three sources: the in-app file picker, the Drive app and the Dropbox app. Each result
     * goes through onActivityResult, which adds accepted files to personalFilePaths and previews
     * them in rvFiles.
     */
    public void showUploadDialog() {

        Dialog uploadDialog = new Dialog(getContext());
        uploadDialog.setContentView(R.layout.dialog_choose_file_platform);
        uploadDialog.setCanceledOnTouchOutside(true);
        uploadDialog.setCancelable(true);
        uploadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        uploadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        uploadDialog.show();

        ImageView imgClose = uploadDialog.findViewById(R.id.imgClose);
        RelativeLayout rlDirect = uploadDialog.findViewById(R.id.rlDirect);
        RelativeLayout rlDrive = uploadDialog.findViewById(R.id.rlDrive);
        RelativeLayout rlDropbox = uploadDialog.findViewById(R.id.rlDropbox);
        TextView txtUpload = uploadDialog.findViewById(R.id.txtUpload);
        // rvFiles has to be bound here before any picker result arrives, because setDocThumbNail
        // writes into it.
        rvFiles = uploadDialog.findViewById(R.id.rvFiles);
        layFrame = uploadDialog.findViewById(R.id.layFrame);
        img1 = uploadDialog.findViewById(R.id.img1);
        imgVideoPlay = uploadDialog.findViewById(R.id.imgVideoPlay);

        txtUpload.setVisibility(View.VISIBLE);
        rlDirect.setOnClickListener(view -> {
            // The direct picker opens only once storage permission is granted; otherwise the
            // permission is requested and the user has to tap again.
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                onPickDoc();
            } else {
                EasyPermissions.requestPermissions((Activity) getContext(), getString(R.string.rationale_doc_picker),
                        RC_FILE_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        rlDrive.setOnClickListener(view -> {
                    // Limits the GET_CONTENT intent to the Drive app and to PDF, Word and Excel
                    // types. If the app is missing a toast is shown, and any error while starting
                    // the intent is swallowed.
                    String packageName = "com.google.android.apps.docs";
                    if (Utility.isAppInstalled(getContext(), packageName)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setPackage(packageName);
                            intent.setType("*/*");
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "application/vnd.ms-excel"});
                            startActivityForResult(intent, RC_DRIVE_DOC_REQ);
                        } catch (Exception e) {
                        }
                    } else {
                        messageUtil.showInformationToast("Please Install Google Drive");
                    }
                }
        );
        rlDropbox.setOnClickListener(view -> {
            // Same flow as the Drive option, aimed at the Dropbox app and using its own request
            // code.
            String packageName = "com.dropbox.android";
            if (Utility.isAppInstalled(getContext(), packageName)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setPackage(packageName);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "application/vnd.ms-excel"});
                    startActivityForResult(intent, RC_DROP_DOC_REQ);
                } catch (Exception e) {
                }
            } else {
                messageUtil.showInformationToast("Please Install Dropbox");
            }
        });

        // Closing discards the picks, while the Upload button below only dismisses the dialog and
        // keeps them for the next addPersonal.
        imgClose.setOnClickListener(view -> {
            filePath = new ArrayList<>();
            personalFilePaths = new ArrayList<>();
            uploadDialog.dismiss();
        });

        txtUpload.setOnClickListener(view -> {
            uploadDialog.dismiss();
        });

    }

    /**
     * Opens the file picker for a single PDF, XLS or DOC file, with the current selection passed
     * in as preselected.
     */
    public void onPickDoc() {
        String[] rar = {".zip", ".rar"};
        String[] pdf = {".pdf"};
        String[] excel = {".xls", ".xlsx"};
        String[] docs = {".doc", ".docx"};
        // After one successful direct pick filePath holds one entry, so further direct picks are
        // refused until the upload dialog is closed or the data is saved. Drive and Dropbox picks
        // do not touch filePath.
        if (filePath.size() == 1) {
            Toast.makeText(getContext(), "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
        } else {
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setSelectedFiles(filePath)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setActivityTitle("Please select doc")
                    .addFileSupport("PDF", pdf)
                    .addFileSupport("XLS", excel)
                    .addFileSupport("DOC", docs)
                    .enableDocSupport(false)
                    .enableSelectAll(true)
                    .sortDocumentsBy(SortingTypes.name)
                    .withOrientation(Orientation.UNSPECIFIED)
                    .pickFile(this, RC_FILE_PICKER_PERM);
        }
    }

    /**
     * The parameter holds the list key "gender", "language" or "status", not a gender value. It
     * chooses which list the adapter shows and becomes part of the title, for example "Select
     * status".
     */
    public void showDialogData(String gender) {
        personalDataDialog = new Dialog(getContext());
        personalDataDialog.setContentView(R.layout.dialog_personal_data);
        personalDataDialog.setCanceledOnTouchOutside(true);
        personalDataDialog.setCancelable(true);
        personalDataDialog.show();
        personalDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        personalDataDialog.show();
        personalDataDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtTitle = personalDataDialog.findViewById(R.id.txtTitle);
        ImageView imgCancle = personalDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(view -> {
            personalDataDialog.dismiss();
        });
        RecyclerView rvPersonalData = personalDataDialog.findViewById(R.id.rvPersonalData);
        // The fragment passes itself as the SelectPersonalData listener, so a pick comes back
        // through selectPersonalData with the same key.
        PersonalDataAdapter personalDataAdapter = new PersonalDataAdapter(getContext(), genderArrayList, languageArrayList, statusArrayList, gender, this);
        rvPersonalData.setAdapter(personalDataAdapter);

        txtTitle.setText("Select " + gender);
        personalDataDialog.show();
        imgCancle = personalDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(view -> {
            personalDataDialog.dismiss();
        });

    }

    /**
     * Each call replaces the preview adapter with a one-item list, so only the latest file is
     * shown even though personalFilePaths may hold several.
     */
    public void setDocThumbNail(String path) {
        rvFiles.setVisibility(View.VISIBLE);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        if (paths.size() > 0) {
            PersonalFilesPreviewAdapter personalFilesPreviewAdapter = new PersonalFilesPreviewAdapter(getContext(), paths, "doc", fastSave);
            rvFiles.setAdapter(personalFilesPreviewAdapter);
        }
    }

    @Override
    public void selectPersonalData(String type, String data) {
        // Closes the choice dialog and writes the label into the matching field of the open edit
        // dialog. The type must be one of the three keys that showDialogData passes.
        personalDataDialog.dismiss();
        switch (type) {
            case "gender":
                edtGender.setText(data);
                break;
            case "language":
                edtLanguage.setText(data);
                break;
            case "status":
                edtStatus.setText(data);
                break;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Geocodes the chosen suggestion and updates address and the coordinates together, only
        // when a location is found, so they never disagree.
        String selectedAddress = (String) adapterView.getItemAtPosition(i);
        LatLng latLng = Utility.getLocationFromAddress(getContext(), selectedAddress);
        if (latLng != null) {
            address = selectedAddress;
            user_lat = latLng.latitude;
            user_long = latLng.longitude;
        }
    }

    // Handles files picked from the file manager, Google Drive or Dropbox
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_FILE_PICKER_PERM:
                // A result is used only when it is RESULT_OK with data; the picked list then
                // replaces filePath completely.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    filePath = new ArrayList<>();
                    filePath.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    // Only a selection of exactly one file is used, and it has to pass
                    // Utility.isFileLessthan5Mb. A file that fails the check clears filePath so
                    // that onPickDoc allows a new pick.
                    if (filePath.size() != 1) {
                    } else {
                        if (Utility.isFileLessthan5Mb(filePath.get(0))) {
                            personalFilePaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                            setDocThumbNail(filePath.get(0));
                        } else {
                            filePath = new ArrayList<>();
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        }
                    }
                }
                break;
            case RC_DRIVE_DOC_REQ:
                // Any non-null result intent is treated as a picked document. The content URI is
                // first resolved to a local path, which is then size-checked and queued for
                // upload.
                if (data != null) {
                    Toast.makeText(getContext(), "Please wait....", Toast.LENGTH_SHORT).show();
                    String uri = Utility.getFilePathFromURI(getContext(), data.getData());
                    if (Utility.isFileLessthan5Mb(uri)) {
                        personalFilePaths.add(Utility.getFilePathFromURI(getContext(), data.getData()));
                        setDocThumbNail(uri);
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                    }
                }
                break;
            case RC_DROP_DOC_REQ:
                // Same handling as the Drive branch, for the Dropbox request code.
                if (data != null) {
                    Toast.makeText(getContext(), "Please wait....", Toast.LENGTH_SHORT).show();
                    String uri = Utility.getFilePathFromURI(getContext(), data.getData());
                    if (Utility.isFileLessthan5Mb(uri)) {
                        personalFilePaths.add(Utility.getFilePathFromURI(getContext(), data.getData()));
                        setDocThumbNail(uri);
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in init and resets every selection list, so a recreated
        // view starts with no pending files or public flags.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        filePath = new ArrayList<>();
        removedFilePaths = new ArrayList<>();
        personalFilePaths = new ArrayList<>();
        publicFileNames = new ArrayList<>();
        publicFilesArrayList = new ArrayList<>();
        personalFilesArrayList = new ArrayList<>();
    }

    @NonNull
    private MultipartBody.Part prepareFilePart(String fileName, String filePath) {
        File file = new File(filePath);
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse(getContext().getContentResolver().getType(FileProvider.getUriForFile(getContext(), VApp.APP_PACKAGE_NAME + ".provider", file))),
                        file);
        // The form field name comes from the caller, for example "personal_file[0]", and the
        // part's file name is the file's own name.
        return MultipartBody.Part.createFormData(fileName, file.getName(), requestFile);
    }
}
