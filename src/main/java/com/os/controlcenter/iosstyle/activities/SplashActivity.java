/*
 * Shows a full-screen splash with black system bars, plays a Lottie animation, and shows an
 * interstitial ad when the animation ends. Leaving the splash happens only in the ad's onAdClosed
 * callback, which calls redirectToNextActivity. That method chooses the welcome or main screen
 * from the saved privacy consent and closes the splash.
 */
package com.os.controlcenter.iosstyle.activities;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.ads.InterstitialAds;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * Splash animation; its end triggers the interstitial.
     */
    LottieAnimationView ltHello;
    /**
     * Ad wrapper whose close callback drives navigation away from the splash.
     */
    InterstitialAds interstitialAds;

    /**
     * Goes to the welcome screen until the privacy policy is accepted there ("agree_privacy_policy",
     * written by WellComeActivity), then straight to the main screen.
     */
    private void redirectToNextActivity() {
        startActivity(SharedPreferenceUtils.getInstance(this).getBoolean("agree_privacy_policy", false) ? new Intent(SplashActivity.this, MainActivity.class) : new Intent(SplashActivity.this, WellComeActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Drawing system bar backgrounds and clearing translucency are needed for the black colors
        // set on the status and navigation bars to apply.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.BLACK);
        int defaultUi;
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR requires API 26, so older devices get the same flags
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            defaultUi = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            defaultUi = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(defaultUi);
        window.setNavigationBarColor(Color.BLACK);
        setContentView(R.layout.activity_splash);
        interstitialAds = new InterstitialAds(this);
        // The callback is registered before the animation can end, so a closed ad always has
        // somewhere to go.
        interstitialAds.setInterstitialAdsCallBack(new InterstitialAds.InterstitialAdsCallBack() {
            @Override
            public void onAdClosed() {
                redirectToNextActivity();
            }
        });
        ltHello = findViewById(R.id.ltHello);
        ltHello.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // No redirect happens here; the splash stays until the ad object calls onAdClosed.
                interstitialAds.showFullAds();


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }


        });

    }

}
