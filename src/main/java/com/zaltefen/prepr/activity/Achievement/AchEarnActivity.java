package com.zaltefen.prepr.activity.Achievement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.HelpModule.HelpResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * "Earn points" screen. It lists every way of earning points with its value (the point rules of
 * the help call) in the web view, shows the points for inviting friends through Facebook, Gmail
 * and LinkedIn beside those buttons, and shares the app's download link. AchEarnActivity_ binds
 * the views and clicks and then calls init().
 */
public class AchEarnActivity extends BaseActivity {
    TextView txtTitle;
    Toolbar toolbar;
    ImageView imgBack;
    TextView txtDownload;
    ImageView imgFacebook;
    TextView txtFacebook;
    TextView txtFacebookPoints;
    ImageView imgGmail;
    TextView txtGmail;
    TextView txtGmailPoints;
    ImageView imgLinkedin;
    TextView txtLinkedin;
    TextView txtLinkedinPoints;
    WebView webView;

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String GMAIL_PACKAGE = "com.google.android.gm";
    private static final String LINKEDIN_PACKAGE = "com.linkedin.android";

    /**
     * Last rule list from the server, replaced on each successful load.
     */
    private List<HelpResponse.Data.PointRule> pointRuleList = new ArrayList<>();

    // Called by the generated subclass once the views are bound.
    public void init() {
        setupToolbar(getString(R.string.toolearn_points));
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        txtFacebook.setText(R.string.earn_share_facebook);
        txtGmail.setText(R.string.earn_share_gmail);
        txtLinkedin.setText(R.string.earn_share_linkedin);
        showPointRules();
        getPointRules();
    }

    /**
     * The action bar title is blanked and home/up is disabled, leaving imgBack as the only back
     * control.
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

        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle("");
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setHomeButtonEnabled(false);
        }
    }

    /**
     * Loads the point rules from the help call. Only a "success" status replaces the shown rules;
     * "fail" or "error" toasts the server message. Nothing is requested when offline.
     */
    public void getPointRules() {
        VLogger.infoLog("-->GET POINT RULES<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            RetrofitClient.getInstance().getmRestClient().getHelpQuestions(new Callback<HelpResponse>() {
                @Override
                public void success(HelpResponse helpResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (helpResponse.getStatus().equalsIgnoreCase("success")) {
                        pointRuleList = new ArrayList<>();
                        if (helpResponse.getData() != null && helpResponse.getData().getPointRules() != null) {
                            pointRuleList.addAll(helpResponse.getData().getPointRules());
                        }
                        showPointRules();
                    } else if (helpResponse.getStatus().equalsIgnoreCase("fail")
                            || helpResponse.getStatus().equalsIgnoreCase("error")) {
                        messageUtil.showErrorToast(helpResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Fills the points beside the three invite buttons and writes every rule into the web view as
     * a two-column table of label and points.
     */
    private void showPointRules() {
        setPoints(txtFacebookPoints, "facebook");
        setPoints(txtGmailPoints, "gmail");
        setPoints(txtLinkedinPoints, "linkedin");

        StringBuilder html = new StringBuilder();
        html.append("<html><body style='font-family:sans-serif;color:#333333;'>");
        html.append("<h4>").append(TextUtils.htmlEncode(getString(R.string.earn_rules_header))).append("</h4>");
        if (pointRuleList.isEmpty()) {
            html.append("<p>").append(TextUtils.htmlEncode(getString(R.string.earn_no_rules))).append("</p>");
        } else {
            html.append("<table style='width:100%;border-collapse:collapse;'>");
            for (HelpResponse.Data.PointRule rule : pointRuleList) {
                html.append("<tr><td style='padding:6px;border-bottom:1px solid #DDDDDD;'>")
                        .append(TextUtils.htmlEncode(rule.getLabel() == null ? "" : rule.getLabel()))
                        .append("</td><td style='padding:6px;border-bottom:1px solid #DDDDDD;text-align:right;color:#1B9E77;'><b>")
                        .append(rule.getValue() == null ? 0 : rule.getValue())
                        .append("p</b></td></tr>");
            }
            html.append("</table>");
        }
        html.append("</body></html>");
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }

    /**
     * Shows the value of the first rule whose label names the channel, e.g. "Invite via Facebook"
     * for "facebook", as "50p". With no such rule the points view is hidden.
     */
    private void setPoints(TextView textView, String channel) {
        HelpResponse.Data.PointRule rule = findRule(channel);
        if (rule != null && rule.getValue() != null) {
            textView.setText(rule.getValue() + "p");
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    private HelpResponse.Data.PointRule findRule(String channel) {
        for (HelpResponse.Data.PointRule rule : pointRuleList) {
            if (rule.getLabel() != null && rule.getLabel().toLowerCase(Locale.ROOT).contains(channel)) {
                return rule;
            }
        }
        return null;
    }

    /**
     * Store page of this app, the link every invitation carries.
     */
    private String getDownloadLink() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    private String getInviteText() {
        return getString(R.string.earn_invite_text, getDownloadLink());
    }

    /**
     * Shares the download link through any app the member picks.
     */
    public void txtDownload() {
        bounceAnimView(txtDownload);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.earn_invite_subject));
        intent.putExtra(Intent.EXTRA_TEXT, getInviteText());
        startSafely(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Shares the invitation in the Facebook app, or on the Facebook web sharer when the app is
     * not installed.
     */
    public void imgFacebook() {
        bounceAnimView(imgFacebook);
        if (Utility.isAppInstalled(this, FACEBOOK_PACKAGE)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getDownloadLink());
            intent.setPackage(FACEBOOK_PACKAGE);
            startSafely(intent);
        } else {
            startSafely(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(getDownloadLink()))));
        }
    }

    /**
     * Opens a mail with the invitation, in Gmail when it is installed, otherwise in any mail app.
     */
    public void imgGmail() {
        bounceAnimView(imgGmail);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.earn_invite_subject));
        intent.putExtra(Intent.EXTRA_TEXT, getInviteText());
        if (Utility.isAppInstalled(this, GMAIL_PACKAGE)) {
            intent.setPackage(GMAIL_PACKAGE);
        }
        startSafely(intent);
    }

    /**
     * Shares the invitation in the LinkedIn app, or on the LinkedIn web share page when the app is
     * not installed.
     */
    public void imgLinkedin() {
        bounceAnimView(imgLinkedin);
        if (Utility.isAppInstalled(this, LINKEDIN_PACKAGE)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getInviteText());
            intent.setPackage(LINKEDIN_PACKAGE);
            startSafely(intent);
        } else {
            startSafely(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.linkedin.com/sharing/share-offsite/?url=" + Uri.encode(getDownloadLink()))));
        }
    }

    /**
     * Starts the intent, or tells the member that no installed app can handle it.
     */
    private void startSafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            messageUtil.showToast("No app found to share with.");
        }
    }
}
