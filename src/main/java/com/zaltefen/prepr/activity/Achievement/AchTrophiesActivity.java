/*
 * Shows the user's trophies in four categories and lets them redeem a promo code. The generated
 * subclass AchTrophiesActivity_ binds the view fields once the layout is set and then calls init,
 * which sets up the toolbar and fetches the trophy list. setupEarnedData then fills one
 * RecyclerView per category, or shows that category's empty-state text. Tapping the unlock label
 * opens a promo-code dialog, and the keyboard's search action sends the code to applyPromoCode. A
 * successful reply is stored in unlockTrophyResponse before showFoundTrophyDialog reads it, and
 * closing that dialog through its cancel image reloads the list.
 */
package com.zaltefen.prepr.activity.Achievement;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.TrophiesAwardedAdapter;
import com.zaltefen.prepr.adapter.TrophiesChallengeWinAdapter;
import com.zaltefen.prepr.adapter.TrophiesListAdapter;
import com.zaltefen.prepr.adapter.TrophiesParticipantAdapter;
import com.zaltefen.prepr.adapter.TrophiesSkillsAdapter;
import com.zaltefen.prepr.custom.PasteDetectEditText;
import com.zaltefen.prepr.interfaces.GoEditTextListener;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AchievementModule.PromocodeResponse;
import com.zaltefen.prepr.newmodel.AchievementModule.UnlockTrophieResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The Class AchTrophiesActivity.
 */
public class AchTrophiesActivity extends BaseActivity implements GoEditTextListener {

    /**
     * The toolbar.
     */
    Toolbar toolbar;

    /**
     * The txt title.
     */
    TextView txtTitle;

    /**
     * The txt unlock trophy.
     */
    TextView txtUnlockTrophy;

    /**
     * Bound to R.id.txtUnlockTrophy by AchTrophiesActivity_. That class wires its click to
     * txtUnlockTrophy() and then copies it into the txtUnlockTrophy field, so both fields refer to
     * the same view.
     */
    TextView txtUnlock;

    ImageView imgBack;

    /**
     * The gv trophies.
     */
    GridView gvTrophies;

    /**
     * Empty-state labels, one for each category. setupEarnedData shows a label when its list is
     * empty and hides it otherwise.
     */
    TextView txtNoChallenge;

    TextView txtNoSkills;

    TextView txtNoAwarded;

    TextView txtNoParticipantTrophy;

    /**
     * Section headings. setupEarnedData rewrites a heading with the server's count only when that
     * list is non-empty; an empty category keeps whatever text its heading already had.
     */
    TextView txtSkillsLabel;

    TextView txtChallengeLabel;

    TextView txtPTLabel;

    TextView txtAwardedLabel;

    /**
     * One list for each category. Its adapter is set to null when the category is empty, which
     * clears rows left over from an earlier load.
     */
    RecyclerView rvChallange;

    RecyclerView rvSkillsTrophies;

    RecyclerView rvAwarded;

    RecyclerView rvParticipntTrophies;

    /**
     * The trophies listadapter.
     */
    TrophiesListAdapter trophiesListAdapter;
    /**
     * A new adapter is built on each load rather than updating the old one.
     */
    private TrophiesSkillsAdapter trophiesSkillsAdapter;
    private TrophiesChallengeWinAdapter trophiesChallengeWinAdapter;
    private TrophiesParticipantAdapter trophiesParticipantAdapter;
    private TrophiesAwardedAdapter trophiesAwardedAdapter;

    /**
     * The trophies array list.
     */
    ArrayList<UnlockTrophieResponse.Data> trophiesArrayList = new ArrayList<UnlockTrophieResponse.Data>();

    /**
     * The unlock trophy response.
     */
    PromocodeResponse unlockTrophyResponse;

    /**
     * Inits the.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getString(R.string.toolTrophies));

        // Runs only after the views are bound, because init is called from onViewChanged once the
        // layout is set.
        getTrophiesList();
    }

    /**
     * Setup toolbar.
     *
     * @param title the title
     */
    private void setupToolbar(String title) {
        // The custom title and back image stand in for the action bar's own, so the action bar's
        // title, up arrow and home button are cleared below.
        setSupportActionBar(toolbar);
        txtTitle.setText(title);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
    }


    /**
     * Txt unlock trophy.
     */
    public void txtUnlockTrophy() {
        // Plays the tap animation on the label before opening the dialog.
        bounceAnimView(txtUnlockTrophy);
        showUnlockTropyDialog();
    }

    /**
     * The et promo code.
     */
    PasteDetectEditText etxtPRomoCode;

    /**
     * Show unlock tropy dialog.
     */
    public void showUnlockTropyDialog() {
        // A new dialog is built on each tap, and etxtPRomoCode is re-pointed at the newest
        // dialog's field, which onUpdate then uses.
        final Dialog dialog = new Dialog(AchTrophiesActivity.this);
        dialog.setContentView(R.layout.dialog_promocode);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The transparent window background lets the layout's own background show. The width then
        // fills the screen and the height wraps the content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);

        etxtPRomoCode = (PasteDetectEditText) dialog.findViewById(R.id.etxtPromoCode);

        ((ImageView) dialog.findViewById(R.id.imgCancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Registers this activity as the field's GoEditTextListener, so its onUpdate callback can
        // raise the soft keyboard.
        etxtPRomoCode.addListener(this);
        etxtPRomoCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps focus on the field after each text change.
                etxtPRomoCode.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etxtPRomoCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action submits the code. Any other action returns false, so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden twice, first through Utility and then directly
                    // through the field's window token.
                    Utility.hideKeyboard(AchTrophiesActivity.this);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etxtPRomoCode.getWindowToken(), 0);
                    // The code is trimmed, so " AB1 " is sent as "AB1". An empty field is still
                    // sent, as an empty string.
                    applyPromoCode(etxtPRomoCode.getText().toString().trim());
                    // The dialog closes before the server answers; the outcome is reported later
                    // by a toast or by the found-trophy dialog.
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Show found trophy dialog.
     */
    public void showFoundTrophyDialog() {
        // Any exception while building this dialog is caught and printed, and no trophy dialog is
        // left for the user. This includes a null unlockTrophyResponse or a null value in its
        // data.
        try {
            final Dialog dialog = new Dialog(AchTrophiesActivity.this);
            dialog.setContentView(R.layout.dialog_unlock_trophy);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.show();
            ImageView imgCancle = (ImageView) dialog.findViewById(R.id.imgCancle);
            ImageView imgTrophy = (ImageView) dialog.findViewById(R.id.imgTrophy);
            TextView txtTrophyName = (TextView) dialog.findViewById(R.id.txtTrophyName);
            TextView txtContent = (TextView) dialog.findViewById(R.id.txtContent);
            txtTrophyName.setText(unlockTrophyResponse.getData().getTrophyName());
            // An empty image string loads the placeholder drawable instead of a URL.
            if (unlockTrophyResponse.getData().getTrophyImage().equalsIgnoreCase("")) {
                Picasso.get().load(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).into(imgTrophy);
            } else {
                Picasso.get().load(unlockTrophyResponse.getData().getTrophyImage()).placeholder(R.drawable.ic_placeholder).into(imgTrophy);

            }

            // The points shown come from the redeem response, not from the trophy list.
            txtContent.setText("Congratulations, you've recieved a new trophies and you have earned " + unlockTrophyResponse.getData().getTrophyPoint() + " points on.");
            imgCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloading here makes the new trophy appear in its category. Closing the
                    // dialog with back or an outside tap skips the reload.
                    getTrophiesList();
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This function calls the rest service to get the list of data.
     */
    public void getTrophiesList() {
        VLogger.infoLog("-->GET TROPHIES LIST<--");
        // Without a connection, only the progress dialog is hidden, and the sections keep what
        // they showed before.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(AchTrophiesActivity.this);
            RetrofitClient.getInstance().getmRestClient().getTrophiesList(new Callback<UnlockTrophieResponse>() {
                @Override
                public void success(UnlockTrophieResponse unlockTrophyResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // This parameter shadows the field of the same name but has a different type;
                    // the field is left untouched.
                    setupEarnedData(unlockTrophyResponse);
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure no message is shown, and the existing lists stay as they were.
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            messageUtil.hideProgressDialog();
        }
    }

    /**
     * Apply promo code.
     *
     * @param promoCode the promo code
     */
    public void applyPromoCode(String promoCode) {
        VLogger.infoLog("-->GET TROPHIES LIST<--");
        // Same flow as getTrophiesList: check the connection, show progress, then call the server.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(AchTrophiesActivity.this);
            Map<String, String> params = new HashMap<String, String>();
            // The request body carries the code under the single key "promocode".
            params.put("promocode", promoCode);

            RetrofitClient.getInstance().getmRestClient().applyPromoCode(params, new Callback<PromocodeResponse>() {
                @Override
                public void success(PromocodeResponse unlockTrophyResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // The status is compared without regard to case. Any status other than
                    // "success" or "fail" shows nothing after the progress dialog closes.
                    if (unlockTrophyResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(unlockTrophyResponse.getMessage());
                        // The response must be stored before showFoundTrophyDialog runs, because
                        // that method reads the field rather than taking a parameter.
                        AchTrophiesActivity.this.unlockTrophyResponse = unlockTrophyResponse;
                        showFoundTrophyDialog();
                    } else if (unlockTrophyResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(unlockTrophyResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Unable to apply promo code. Please try again.");
                }
            });
        } else {
            messageUtil.hideProgressDialog();
            messageUtil.showErrorToast("No internet connection. Promo code was not applied.");
        }
    }


    /**
     * On update.
     */
    @Override
    public void onUpdate() {
        // Called through the GoEditTextListener registered on the promo field. It asks the system
        // to show the keyboard for the current dialog's field.
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etxtPRomoCode, 0);
        }
    }

    /**
     * Setup earned data.
     *
     * @param response the response
     */
    private void setupEarnedData(UnlockTrophieResponse response) {
        // All four categories follow the same pattern. A non-empty list gets a new adapter, hides
        // its empty label and writes a heading using the server's separate count field. For
        // example, a count of 3 gives "Skills Trophies(3 Trophies)". An empty list clears the
        // adapter and shows the empty label.
        if (response.getData().getSkill().getSkillTrophy().size() > 0) {
            trophiesSkillsAdapter = new TrophiesSkillsAdapter(this, response.getData().getSkill().getSkillTrophy(), messageUtil);
            rvSkillsTrophies.setAdapter(trophiesSkillsAdapter);
            txtNoSkills.setVisibility(View.GONE);
            txtSkillsLabel.setText("Skills Trophies(" + response.getData().getSkill().getSkillTrophyCount() + " Trophies)");

        } else {
            rvSkillsTrophies.setAdapter(null);
            txtNoSkills.setVisibility(View.VISIBLE);
        }


        // Challenge wins use the same pattern; this adapter takes no messageUtil.
        if (response.getData().getChallange().getChallengeWinTrophy().size() > 0) {
            trophiesChallengeWinAdapter = new TrophiesChallengeWinAdapter(this, response.getData().getChallange().getChallengeWinTrophy());
            rvChallange.setAdapter(trophiesChallengeWinAdapter);
            txtNoChallenge.setVisibility(View.GONE);
            txtChallengeLabel.setText("Challenge Win Trophies(" + response.getData().getChallange().getChallengeWinTrophyCount() + " Trophies)");

        } else {
            rvChallange.setAdapter(null);
            txtNoChallenge.setVisibility(View.VISIBLE);
        }

        // Participation trophies use the same pattern.
        if (response.getData().getParticipant().getParticipantWinTrophy().size() > 0) {
            trophiesParticipantAdapter = new TrophiesParticipantAdapter(this, response.getData().getParticipant().getParticipantWinTrophy());
            rvParticipntTrophies.setAdapter(trophiesParticipantAdapter);
            txtNoParticipantTrophy.setVisibility(View.GONE);
            txtPTLabel.setText("Participation Trophies(" + response.getData().getParticipant().getParticipantWinTrophyCount() + " Trophies)");
        } else {
            rvParticipntTrophies.setAdapter(null);
            txtNoParticipantTrophy.setVisibility(View.VISIBLE);
        }

        // Awarded trophies use the same pattern.
        if (response.getData().getAwarded().getAwardedWinTrophy().size() > 0) {
            trophiesAwardedAdapter = new TrophiesAwardedAdapter(this, response.getData().getAwarded().getAwardedWinTrophy());
            rvAwarded.setAdapter(trophiesAwardedAdapter);
            txtNoAwarded.setVisibility(View.GONE);
            txtAwardedLabel.setText("Awarded Trophies(" + response.getData().getAwarded().getAwardedWinTrophyCount() + " Trophies)");
        } else {
            rvAwarded.setAdapter(null);
            txtNoAwarded.setVisibility(View.VISIBLE);
        }

    }

}
