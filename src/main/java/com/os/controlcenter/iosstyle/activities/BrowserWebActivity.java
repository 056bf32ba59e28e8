/*
 * Shows one web page in an AdvancedWebView, titled in a custom toolbar. Callers launch it through
 * startBrowserWebActivity, which puts the title and URL in extras. onCreate reads them in getData
 * and loads the page in initViews, with a spinner shown until a page finishes. Back steps through
 * the web view's history before leaving, and pause, resume and destroy are passed on to the web
 * view.
 */
package com.os.controlcenter.iosstyle.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.ybq.android.spinkit.SpinKitView;
import com.os.controlcenter.iosstyle.R;

import androidx.appcompat.app.AppCompatActivity;

import im.delight.android.webview.AdvancedWebView;

import java.util.Objects;

public class BrowserWebActivity extends AppCompatActivity implements AdvancedWebView.Listener {
    /**
     * These keys are used both when starting the activity and when reading its intent, so both
     * sides must use these constants.
     */
    public static final String EXTRA_TITLE = "extrs_title";
    public static final String EXTRA_URL = "extrs_url";
    private Intent intent;
    public SpinKitView loadingContainer;
    String mCurrentTitle;
    TextView tvToolbar;
    String url;
    AdvancedWebView webView;

    /**
     * Leaves url and title null when the extras are absent.
     */
    private void getData() {
        Intent intent = getIntent();
        this.intent = intent;
        if (intent != null) {
            this.url = intent.getStringExtra(EXTRA_URL);
            this.mCurrentTitle = this.intent.getStringExtra(EXTRA_TITLE);
        }
    }

    /**
     * Runs after getData, since it uses the title and URL read there.
     */
    private void initViews() {
        this.tvToolbar = (TextView) findViewById(R.id.tv_toolbar_title);
        this.loadingContainer = (SpinKitView) findViewById(R.id.loading_container);
        this.webView = (AdvancedWebView) findViewById(R.id.webview);
        this.tvToolbar.setText(this.mCurrentTitle);
        AdvancedWebView webView = this.webView;
        Objects.requireNonNull(webView);
        // Registers this activity as the web view's listener.
        webView.setListener(this, this);
        // Pages served over HTTPS may not load HTTP content.
        this.webView.setMixedContentAllowed(false);
        this.webView.loadUrl(this.url);
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }

    /**
     * NEW_TASK lets callers pass a context that is not an activity.
     */
    public static void startBrowserWebActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    /**
     * Goes back in the page history while there is any; only at the first page does the activity
     * close.
     */
    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        setUpToolbar();
        getData();
        initViews();
    }

    @Override
    public void onDestroy() {
        this.webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Errors are not handled; only onPageFinished hides the spinner.
     */
    @Override // AdvancedWebView.Listener
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override // AdvancedWebView.Listener
    public void onPageFinished(String url) {
        // The spinner hides after the first page finishes.
        this.loadingContainer.setVisibility(View.GONE);
    }

    @Override // AdvancedWebView.Listener
    public void onPageStarted(String url, Bitmap favicon) {
    }

    /**
     * The web view pauses before the activity and resumes after it, mirroring the lifecycle order.
     */
    @Override
    public void onPause() {
        this.webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    @Override // AdvancedWebView.Listener
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    /**
     * External page requests get no action.
     */
    @Override // AdvancedWebView.Listener
    public void onExternalPageRequest(String url) {
    }
}
