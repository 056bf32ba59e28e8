/*
 * Shows an edge-to-edge white screen that explains the accessibility permission. Its notice text
 * makes the privacy-policy and terms-of-use phrases tappable links that open BrowserWebActivity.
 * The accept button fades in the AccessibilityServiceDialog. The dialog's OK result opens the
 * system accessibility settings, shows a reminder toast and closes this screen, while its cancel
 * result fades the dialog out again.
 */
package com.os.controlcenter.iosstyle.activities;

import androidx.core.content.ContextCompat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.dialog.AccessibilityServiceDialog;
import com.os.controlcenter.iosstyle.utils.ToastUtils;

import androidx.appcompat.app.AppCompatActivity;

public class AccessibilityServiceActivity extends AppCompatActivity
{
    private TextView tvPrivacy;
    private AccessibilityServiceDialog viewPolicy;

    /**
     * Builds the notice from a format string with the two link phrases inserted. It then finds
     * each phrase with indexOf and spans it from its start to its start plus its length: a
     * 14-character policy phrase found at index 20 covers 20 to 34. Each range gets a color span
     * and a click span.
     */
    private void setPrivacyNotice(TextView textView) {
        String privacy_policy = getString(R.string.st_private_police);
        String terms_of_use = getString(R.string.terms_of_use);
        String stringPrivacy = getString(R.string.notice_privacy, privacy_policy, terms_of_use);
        TermOfServiceClick termOfServiceClick = new TermOfServiceClick();
        PrivatePolicyClick privatePolicyClick = new PrivatePolicyClick();
        int startPrivacy = stringPrivacy.indexOf(privacy_policy);
        int endTVPrivacy = (privacy_policy.length() + startPrivacy);
        int startTVTerm = stringPrivacy.indexOf(terms_of_use);
        int endTVTerm = (terms_of_use.length() + startTVTerm);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(stringPrivacy);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.color_227FED)), startPrivacy, endTVPrivacy, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(privatePolicyClick, startPrivacy, endTVPrivacy, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.color_227FED)), startTVTerm, endTVTerm, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(termOfServiceClick, startTVTerm, endTVTerm, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpan objects; without it the
        // links would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(stringBuilder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The window must draw the bar backgrounds and the translucent status flag must be
        // cleared, or setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Content is laid out behind both bars, and the light status bar flag gives dark icons on
        // the white background set below.
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // The light navigation bar flag exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setNavigationBarColor(Color.WHITE);
        window.setStatusBarColor(Color.WHITE);

        setContentView(R.layout.activity_accessibility_service);
        tvPrivacy = findViewById(R.id.tv_privacy);
        setPrivacyNotice(tvPrivacy);

        viewPolicy = findViewById(R.id.view_policy);
        // Cancel fades the dialog out and then sets it GONE, so the accept button can show it again.
        viewPolicy.setPolicyResult(new AccessibilityServiceDialog.PolicyResult() {
            @Override
            public void onCancel() {
                viewPolicy.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        viewPolicy.setVisibility(View.GONE);
                    }
                }).start();
            }

            @Override
            public void onOk() {
                // NEW_TASK is added to the settings intent. If no activity handles it, the
                // exception is only printed, and the toast and finish still run.
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                ToastUtils.showToast(AccessibilityServiceActivity.this, "Turn on accessibility for " + getString(R.string.app_name) + " to use this function", Toast.LENGTH_LONG);
                finish();
            }
        });
        findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while the dialog is visible or still fading out are ignored, so show and
                // the fade-in start only from the GONE state.
                if (viewPolicy.getVisibility() != View.GONE) {
                    return;
                }
                // show is called before the view is made visible; then alpha animates to 1 over
                // 300 ms, reversing the cancel fade.
                viewPolicy.show();
                viewPolicy.setVisibility(View.VISIBLE);
                viewPolicy.animate().alpha(1f).setDuration(300).withEndAction(null).start();
            }
        });
    }

    /**
     * Inner and non-static so it can reach the activity for its context and strings. A tap opens
     * the terms page in BrowserWebActivity with the localized title.
     */
    public class TermOfServiceClick extends ClickableSpan
    {
        @Override
        public void onClick(View view) {
            Context context = AccessibilityServiceActivity.this;
             BrowserWebActivity.startBrowserWebActivity(context, getString(R.string.terms_of_use), "https://docs.example/terms-of-service");
        }

        /**
         * Sets the link color and removes the underline that ClickableSpan draws by default.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.color_0AA_must_use_white));
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Same as TermOfServiceClick, but opens the privacy policy page.
     */
    public class PrivatePolicyClick extends ClickableSpan
    {
        @Override
        public void onClick(View view) {
            Context context = AccessibilityServiceActivity.this;
            BrowserWebActivity.startBrowserWebActivity(context, getString(R.string.st_private_police), "https://docs.example/privacy-policy/");
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.color_0AA_must_use_white));
            textPaint.setUnderlineText(false);
        }
    }
}
