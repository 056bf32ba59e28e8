/*
 * Asks for privacy-policy consent on first launch. Agreeing stores agree_privacy_policy, which
 * SplashActivity reads on later launches. The user then goes to the main screen if the overlay and
 * write-settings permissions are both granted, or to PermissionActivity otherwise. The policy
 * button opens the policy in BrowserWebActivity and closes this screen.
 */
package com.os.controlcenter.iosstyle.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.utils.Utils;

import androidx.appcompat.app.AppCompatActivity;

public class WellComeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        findViewById(R.id.btnIAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is saved before the permission check, so even a user sent on to
                // PermissionActivity skips this screen on the next launch.
                SharedPreferenceUtils.getInstance(WellComeActivity.this).setBoolean("agree_privacy_policy", true);
                // Both permissions are required for the main screen; missing either one leads to
                // PermissionActivity first.
                if (Utils.isSystemAlertPermissionGranted(WellComeActivity.this) &&
                        Utils.checkIsCanWriteSetting(WellComeActivity.this)) {
                    startActivity(new Intent(WellComeActivity.this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(WellComeActivity.this, PermissionActivity.class));
                    finish();
                }
            }
        });
        findViewById(R.id.btnPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserWebActivity.startBrowserWebActivity(WellComeActivity.this, getString(R.string.privacy_policy), "https://vendor.example/privacy-policy/");
                finish();
            }
        });
    }

}
