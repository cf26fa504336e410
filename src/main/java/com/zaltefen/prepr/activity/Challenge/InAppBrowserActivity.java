/*
 * Shows a web page inside the app: init() reads the URL from the "LINKS" intent extra, sets up the
 * toolbar with a fixed title and a back button, and loads the page in the WebView. The view fields
 * must be bound before init() runs, which InAppBrowserActivity_ does in onViewChanged.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.activity.BaseActivity;

import io.intercom.android.sdk.Intercom;

public class InAppBrowserActivity extends BaseActivity {

    Toolbar toolbar;
    TextView txtTitle;
    WebView webView;

    ImageView imgBack;

    String link;

    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar("Prepr");
        link = getIntent().getStringExtra("LINKS");
        loadLink(link);
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    public void loadLink(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
