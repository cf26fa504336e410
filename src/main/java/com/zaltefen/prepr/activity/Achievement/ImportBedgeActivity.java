/*
 * Lets the user import an external badge: a type is picked from a dialog list, then title,
 * organization, image URL and link are typed and posted to the server through Retrofit. Widget
 * fields are assigned from outside before init() runs, and init() fills the two-entry list that
 * the picker dialog shows. The dialog's adapter reports the pick back through selectProjectData,
 * which stores it in bedgeType. importBedge then checks connectivity and validateInput before
 * sending a map of trimmed values, and on a "success" status clears the form and closes the
 * screen.
 */
package com.zaltefen.prepr.activity.Achievement;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.ImportBadgeAdapter;
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AchievementModule.ResponseImportBegde;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.SqliteOpenHalper;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.Validator;
import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ImportBedgeActivity extends BaseActivity implements SelectProjectData {

    public ImportBedgeActivity() {
    }

    Toolbar toolbar;
    TextView txtTitle;
    TextView txtBadgeType;
    EditText edtBadgeTitle;
    EditText edtBadgeOrganization;
    EditText edtBadgeImageUrl;
    EditText edtBadgeLink;
    ImageView imgBack;
    /**
     * Options shown in the type picker, filled by init(); calling init() again would append the
     * same two entries a second time.
     */
    ArrayList<String> bedgeArrayList = new ArrayList<>();
    Dialog projectDataDialog;
    /**
     * Display text of the chosen type; empty means nothing has been picked yet, a state
     * validateInput is checked against.
     */
    String bedgeType = "";
    SqliteOpenHalper db;

    public void init() {
        setupToolbar(getString(R.string.toolImport));
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        // Pans the window instead of resizing it when the soft keyboard opens, so the focused
        // input stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        db = new SqliteOpenHalper(this);
        bedgeArrayList.add(getString(R.string.accredible));
        bedgeArrayList.add(getString(R.string.acclaim));
    }


    private void setupToolbar(String strTitle) {
        setSupportActionBar(toolbar);
        txtTitle.setText(strTitle);
        // The back arrow runs the same path as the system back key, which also calls finish().
        imgBack.setOnClickListener(view -> onBackPressed());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Blank action-bar title so only the custom txtTitle text shows in the toolbar.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Click handler for the type field; the string passed here is the exact key selectProjectData
     * switches on.
     */
    public void txtBadgeType(View view) {
        showDialogData("your Bedge Type ");
    }

    public void showDialogData(String title) {
        // A new dialog on each call replaces the stored reference, and selectProjectData dismisses
        // whichever one is stored here.
        projectDataDialog = new Dialog(this);
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();

        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtTitle = projectDataDialog.findViewById(R.id.txtTitle);
        ImageView imgCancle = projectDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDataDialog.dismiss();
            }
        });
        RecyclerView rvPRojectData = projectDataDialog.findViewById(R.id.rvPRojectData);
        // The adapter gets the title and this activity as its listener, so a tap calls
        // selectProjectData back with the same title.
        ImportBadgeAdapter importBadgeAdapter = new ImportBadgeAdapter(ImportBedgeActivity.this, bedgeArrayList, title, this);
        rvPRojectData.setAdapter(importBadgeAdapter);
        // For the type picker this shows "Select your Bedge Type ".
        txtTitle.setText("Select " + title);
        projectDataDialog.show();
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDataDialog.dismiss();
            }
        });
    }

    @Override
    public void selectProjectData(String title, String titelId, String nameTitle) {
        // Depends on showDialogData having run first, since projectDataDialog is only assigned
        // there.
        projectDataDialog.dismiss();
        switch (title) {
            // Must equal the string txtBadgeType passes exactly, or the choice is ignored and the field
            // stays unset.
            case "your Bedge Type ":
                // nameTitle is the display text of the entry that was tapped.
                bedgeType = nameTitle;
                txtBadgeType.setText(nameTitle);
                break;
        }
    }

    public void txtSubmit() {
        importBedge();
    }

    public void importBedge() {
        messageUtil = new MessageUtil(ImportBedgeActivity.this);
        // Offline or with invalid input nothing is sent; validateInput shows its own error, but
        // the offline case produces no message from this method.
        if (Utility.checkInternetConnection(ImportBedgeActivity.this)) {
            if (validateInput()) {
                messageUtil.showProgressDialog(this);
                Map<String, String> map = new HashMap<>();
                // The type is lower-cased and trimmed before sending; the typed fields are only
                // trimmed.
                map.put("badge_type", bedgeType.toLowerCase().trim());
                map.put("title", edtBadgeTitle.getText().toString().trim());
                map.put("image", edtBadgeImageUrl.getText().toString().trim());
                map.put("organization", edtBadgeOrganization.getText().toString().trim());
                map.put("link", edtBadgeLink.getText().toString().trim());

                RetrofitClient
                        .getInstance()
                        .getmRestClient()
                        .importBadge(map, new Callback<ResponseImportBegde>() {
                            @Override
                            public void success(ResponseImportBegde responseImportBegde, Response response) {
                                messageUtil.hideProgressDialog();
                                Log.d("TAG", "success: " +  new Gson().toJson(responseImportBegde));
                                // Status is compared case-insensitively; a status that is neither
                                // "success" nor "fail" hides the progress dialog but leaves the
                                // form untouched and shows no toast.
                                if (responseImportBegde.getStatus().equalsIgnoreCase("success")) {
                                    messageUtil.hideProgressDialog();
                                    messageUtil.showSuccessToast(responseImportBegde.getMessage());
                                    // Form and chosen type are reset, then the screen closes.
                                    bedgeType = "";
                                    txtBadgeType.setText("");
                                    edtBadgeTitle.setText("");
                                    edtBadgeOrganization.setText("");
                                    edtBadgeImageUrl.setText("");
                                    edtBadgeLink.setText("");
                                    finish();
                                }
                                if (responseImportBegde.getStatus().equalsIgnoreCase("fail")) {
                                    messageUtil.hideProgressDialog();
                                    messageUtil.showErrorToast(responseImportBegde.getMessage());
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.d("TAG", "failure: " + error.getLocalizedMessage());
                                messageUtil.hideProgressDialog();
                                // Falls back to a fixed message when the error carries no
                                // localized message, so the toast always has text.
                                messageUtil.showErrorToast(error.getLocalizedMessage() != null ? error.getLocalizedMessage() : "Badge import failed");
                            }
                        });
            }
        }

    }

    private boolean validateInput() {
        // Checks run in form order and stop at the first failure, so only one error shows per
        // submit; what counts as valid is decided by Validator.validateString. A missing type is
        // reported by toast rather than on a field.
        if (Validator.validateString(bedgeType)) {
            if (Validator.validateString(edtBadgeTitle.getText().toString())) {
                if (Validator.validateString(edtBadgeOrganization.getText().toString())) {
                    if (Validator.validateString(edtBadgeImageUrl.getText().toString())) {
                        if (Validator.validateString(edtBadgeLink.getText().toString())) {
                            return true;
                        } else
                            edtBadgeLink.setError(getString(R.string.badge_link_is_required));
                    } else
                        edtBadgeImageUrl.setError(getString(R.string.badge_image_url_is_required));
                } else
                    edtBadgeOrganization.setError(getString(R.string.badge_organization_is_required));
            } else
                edtBadgeTitle.setError(getString(R.string.badge_title_is_required));

        } else
            Toast.makeText(this, R.string.Bedge_type_Required, Toast.LENGTH_SHORT).show();
        // Reached by every failing branch after its error has been shown.
        return false;
    }

}
