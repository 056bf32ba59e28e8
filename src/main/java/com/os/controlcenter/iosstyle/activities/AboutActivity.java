/*
 * Builds the about screen in onCreate: a toolbar with an up arrow, a fixed version label, and
 * click handling for six rows, all routed by view id to the one onClick switch. Up finishes the
 * activity; the rows hand off to Utils helpers or open PermissionActivity.
 */
package com.os.controlcenter.iosstyle.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.utils.Utils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * About screen: version text and rows for rating, other apps, permissions, feedback and sharing.
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each id wired here has a case in onClick, and promotion and discover share one case.
     */
    private void initControl() {
        findViewById(R.id.rl_btn_rate).setOnClickListener(this);
        findViewById(R.id.rl_btn_permission).setOnClickListener(this);
        findViewById(R.id.rl_btn_feedback).setOnClickListener(this);
        findViewById(R.id.rl_btn_promotion).setOnClickListener(this);
        findViewById(R.id.rl_btn_discover).setOnClickListener(this);
        findViewById(R.id.rl_btn_share_app).setOnClickListener(this);
    }

    /**
     * Hides the built-in title and the custom view, so only the up arrow remains; the up press is
     * handled in onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }

    /**
     * The version text is a literal rather than read from package info, so it changes only when
     * this string is edited; the lint warning about literal text is suppressed.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        TextView tvAppVersion = findViewById(R.id.tv_app_version);
        tvAppVersion.setText("Control Center v1.5.6");
    }

    /**
     * The NonConstantResourceId suppression is needed because resource ids in switch cases are not
     * compile-time constants in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Rate opens the store page; promotion and discover open the developer's other apps.
            case R.id.rl_btn_rate:
                Utils.rateApp(this);
                break;
            case R.id.rl_btn_promotion:
            case R.id.rl_btn_discover:
                Utils.moreApp(this);
                break;
            case R.id.rl_btn_permission:
                this.startActivity(new Intent(AboutActivity.this, PermissionActivity.class));
                break;
            case R.id.rl_btn_feedback:
                Utils.feedbackApp(this);
                break;
            case R.id.rl_btn_share_app:
                Utils.shareApp(this);
                break;
        }
    }

    /**
     * setContentView must come first because the three init steps look up views in that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initToolbar();
        initView();
        initControl();
    }

    /**
     * Up finishes the activity; the item is still passed to super, and super's result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
