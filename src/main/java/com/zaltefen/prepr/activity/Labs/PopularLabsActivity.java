/*
 * A filter screen for the popular labs list. The user picks a category from a dialog, chooses
 * between "all" and "local", and sets a public/private switch. Apply stores these choices in
 * fastSave and broadcasts "lab_filter_refresh" with the chosen values before closing. Reset clears
 * the saved flag and broadcasts without a filter. On opening, the saved choices are put back on
 * the controls if the flag is set. The category choices come from the "lab" intent extra or the
 * cached list, and selection returns through selectProjectData().
 */
package com.zaltefen.prepr.activity.Labs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.LabFilterAdapter;
import com.zaltefen.prepr.fragment.Labs.PopularLabsFragment;
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.newmodel.LabsModule.PopularCategoryResponse;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

public class PopularLabsActivity extends BaseActivity implements SelectProjectData {

    ImageView imgBack;
    TextView txtTitle;
    Toolbar toolbar;
    EditText edtSearch;
    ImageView imgSetting;
    ImageView imgSearch;
    TextView txtAssociatedLab;
    TextView txtAll;
    TextView txtLocal;
    Switch swiPublic;
    LinearLayout llAllLocal;
    TextView txtApply;
    TextView txtResetFilter;

    private Dialog projectDataDialog;
    /**
     * Category names in the same order as popularCategoryDatumArrayList. They are filled by
     * setCategoryList().
     */
    String[] category = {};
    ArrayList<PopularCategoryResponse.Datum> popularCategoryDatumArrayList = new ArrayList<>();
    /**
     * Either "all" or "local". It is set by the two toggle handlers or restored from fastSave, and
     * starts at "all".
     */
    String local = "all";
    /**
     * Set only by a dialog pick or by restoring a saved filter. Until then it is null, and Apply
     * stores and sends that null.
     */
    String selectedCategoryId;
    boolean isPopularLabFilterSet = false;

    /**
     * Calls getIntentData() before setFilter(), so the category list is ready before saved values
     * are put on the views. A saved filter is restored only while "is_popular_lab_filter_set" is
     * true.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        String title = getString(R.string.toolPopular_Labs);
        setupToolbar(title);
        getIntentData();
        isPopularLabFilterSet = fastSave.getBoolean("is_popular_lab_filter_set");
        if (isPopularLabFilterSet) {
            setFilter();
        }
    }

    /**
     * If neither the extra nor the cache gives a list, popularCategoryDatumArrayList is null and
     * sizing the array throws.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            popularCategoryDatumArrayList = (ArrayList<PopularCategoryResponse.Datum>) getIntent().getSerializableExtra("lab");
            // My Labs, Lab Invitations and the dashboard open this screen without the list; the
            // categories the lab lists cached under "pop_category" are offered then.
            if (popularCategoryDatumArrayList == null) {
                popularCategoryDatumArrayList = (ArrayList<PopularCategoryResponse.Datum>) fastSave.getObjectsList("pop_category", PopularCategoryResponse.Datum.class);
            }
            // Sized to the list each time, so with 3 categories the array has 3 slots, filled with
            // indices 0 to 2.
            category = new String[popularCategoryDatumArrayList.size()];
            setCategoryList();
        }
    }

    public void setCategoryList() {
        if (popularCategoryDatumArrayList.size() > 0) {
            for (int a = 0; a < popularCategoryDatumArrayList.size(); a++) {
                category[a] = popularCategoryDatumArrayList.get(a).getName();
            }
        }
    }

    /**
     * Saves the category id and shown name, the "all"/"local" choice and the switch state. The
     * broadcast carries only the category id (key "categroy_id"), "public" or "private" from the
     * switch, and with_filter=true. The all/local choice reaches other screens only through the
     * saved value. The static fragment flag is set before the broadcast goes out, and the screen
     * then finishes.
     */
    public void txtApply() {
        fastSave.saveBoolean("is_popular_lab_filter_set", true);
        fastSave.saveString("popular_lab_filter_category_id", selectedCategoryId);
        fastSave.saveString("popular_lab_filter_category_name", txtAssociatedLab.getText().toString());
        fastSave.saveString("popular_lab_filter_LOCAL", local);
        fastSave.saveBoolean("popular_lab_filter_privacy", swiPublic.isChecked());


        bounceAnimView(txtApply);

        PopularLabsFragment.isIsNeedToRefreshForFilter = true;
        Intent resultCodeIntent = new Intent("lab_filter_refresh");
        resultCodeIntent.putExtra("categroy_id", selectedCategoryId);
        resultCodeIntent.putExtra("privacy", (swiPublic.isChecked() == true) ? "public" : "private");
        resultCodeIntent.putExtra("with_filter", true);
        LocalBroadcastManager.getInstance(PopularLabsActivity.this).sendBroadcast(resultCodeIntent);
        finish();
    }

    /**
     * Only the flag is cleared. The saved category, scope and privacy values stay, but setFilter()
     * ignores them until Apply sets the flag again.
     */
    public void txtResetFilter() {
        fastSave.saveBoolean("is_popular_lab_filter_set", false);
        Intent resultCodeIntent = new Intent("lab_filter_refresh");
        resultCodeIntent.putExtra("with_filter", false);
        LocalBroadcastManager.getInstance(PopularLabsActivity.this).sendBroadcast(resultCodeIntent);
        finish();

    }

    //Setup Toolbar
    private void setupToolbar(String tital) {
        setSupportActionBar(toolbar);
        txtTitle.setText(tital);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle("");
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setHomeButtonEnabled(false);
        }
    }

    public void txtAssociatedLab() {
        // The label passed here becomes the dialog title "Select Category Associated" and is also
        // handed to the adapter.
        showDialogData("Category Associated");
    }

    public void showDialogData(String str) {
        // Makes a new dialog on each call and overwrites projectDataDialog. selectProjectData()
        // dismisses the newest one.
        projectDataDialog = new Dialog(this);
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        // The window background and layout are changed after the first show(), because the dialog
        // window is fully set up only after it is shown. Its width is set to fill the screen, with
        // the height fitted to the content.
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txtTitle = (TextView) projectDataDialog.findViewById(R.id.txtTitle);
        RecyclerView rvPRojectData = (RecyclerView) projectDataDialog.findViewById(R.id.rvPRojectData);
        // Passes this activity as the SelectProjectData callback, so tapping a category in the
        // list calls selectProjectData() below.
        LabFilterAdapter filterAssociatedMeAdapter = new LabFilterAdapter(this, str, popularCategoryDatumArrayList, PopularLabsActivity.this);
        rvPRojectData.setAdapter(filterAssociatedMeAdapter);
        txtTitle.setText("Select " + str);
        projectDataDialog.show();
        ImageView imgCancle = (ImageView) projectDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDataDialog.dismiss();
            }
        });
    }

    /**
     * Both toggles restyle the two labels the same way: green text on the background colour marks
     * the chosen one, and the other gets normal text on white. setFilter() repeats the same
     * styling when it restores a saved "all" or "local".
     */
    public void txtAll() {
        local = "all";
        txtAll.setTextColor(getResources().getColor(R.color.app_green));
        txtAll.setBackgroundColor(getResources().getColor(R.color.bg_color));
        txtLocal.setTextColor(getResources().getColor(R.color.app_text));
        txtLocal.setBackgroundColor(getResources().getColor(R.color.white));
        llAllLocal.setBackground(getResources().getDrawable(R.drawable.square_border_gray));
    }

    public void txtLocal() {
        local = "local";
        txtLocal.setTextColor(getResources().getColor(R.color.app_green));
        txtLocal.setBackgroundColor(getResources().getColor(R.color.bg_color));
        txtAll.setTextColor(getResources().getColor(R.color.app_text));
        txtAll.setBackgroundColor(getResources().getColor(R.color.white));
        llAllLocal.setBackground(getResources().getDrawable(R.drawable.square_border_gray));
    }

    @Override
    public void selectProjectData(String str, String id, String name) {
        projectDataDialog.dismiss();
        txtAssociatedLab.setText(name);
        selectedCategoryId = id;
    }

    /**
     * Restores the values saved by txtApply(). The name is shown as text, so the label matches the
     * id even when the category list has changed since.
     */
    public void setFilter() {
        txtAssociatedLab.setText(fastSave.getString("popular_lab_filter_category_name"));
        selectedCategoryId = fastSave.getString("popular_lab_filter_category_id");
        local = fastSave.getString("popular_lab_filter_LOCAL");
        switch (local) {
            case "all":
                txtAll.setTextColor(getResources().getColor(R.color.app_green));
                txtAll.setBackgroundColor(getResources().getColor(R.color.bg_color));
                txtLocal.setTextColor(getResources().getColor(R.color.app_text));
                txtLocal.setBackgroundColor(getResources().getColor(R.color.white));
                llAllLocal.setBackground(getResources().getDrawable(R.drawable.square_border_gray));
                break;
            case "local":
                txtLocal.setTextColor(getResources().getColor(R.color.app_green));
                txtLocal.setBackgroundColor(getResources().getColor(R.color.bg_color));
                txtAll.setTextColor(getResources().getColor(R.color.app_text));
                txtAll.setBackgroundColor(getResources().getColor(R.color.white));
                llAllLocal.setBackground(getResources().getDrawable(R.drawable.square_border_gray));
                break;
        }
        swiPublic.setChecked(fastSave.getBoolean("popular_lab_filter_privacy"));
    }
}
