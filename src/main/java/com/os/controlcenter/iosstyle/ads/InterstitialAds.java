/*
 * Loads one Google Mobile Ads interstitial when constructed and holds it until shown. The SDK is
 * initialized first, and the load request is built inside that completion callback. showFullAds
 * shows the held ad, or reports closed at once if none is ready. The ad reference is cleared when
 * the ad appears, is dismissed or fails to show, and nothing loads again, so each instance shows
 * at most one ad. The listener registered through setInterstitialAdsCallBack gets onAdClosed after
 * a dismissal, a failed show or a skipped show.
 */
package com.os.controlcenter.iosstyle.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.os.controlcenter.iosstyle.R;

public class InterstitialAds {
    private Context mContext;
    private InterstitialAdsCallBack mCallBack;
    private InterstitialAd mInterstitialAdmob;
    private final String TAG = "InterstitialAds";
    private Activity mActivity;

    public InterstitialAds(Activity activity) {
        this.mActivity = activity;
        this.mContext = activity;
        loadInterstitialAds();
    }

    private void handleFullAdsClosed() {
        // With no listener registered, the close event is dropped.
        if (mCallBack != null) {
            mCallBack.onAdClosed();
        }
    }

    private void loadAdmobAds() {
        // The ad is requested only after initialization completes, so loading never starts before
        // the SDK is ready.
        MobileAds.initialize(mActivity, initializationStatus -> {
            final String adUnitId = mActivity.getString(R.string.admob_interstital);
            final AdRequest adRequest = new AdRequest.Builder().build();
            final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    Log.i(TAG, "loadFullAmAds onAdLoaded");
                    mInterstitialAdmob = interstitialAd;
                    FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mInterstitialAdmob = null;
                            handleFullAdsClosed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show clears the ad and reports closed, so the caller
                            // carries on as after a dismissed ad.
                            mInterstitialAdmob = null;
                            handleFullAdsClosed();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing the ad as soon as it appears means a second showFullAds
                            // call during or after display reports closed instead of reusing the
                            // shown ad.
                            mInterstitialAdmob = null;
                        }
                    };
                    // Registers the full screen callback on the loaded ad
                    mInterstitialAdmob.setFullScreenContentCallback(contentCallback);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Failure is only logged; the reference stays null, so a later showFullAds
                    // call goes straight to the closed callback.
                    Log.i(TAG, "loadFullAmAds onAdFailedToLoad: " + loadAdError.getMessage());
                }

            };
            InterstitialAd.load(mActivity, adUnitId, adRequest, loadCallback);
        });
    }


    private void loadInterstitialAds() {
        // Exceptions thrown while starting the load are caught so the constructor still completes;
        // asynchronous load failures arrive through onAdFailedToLoad instead.
        try {
            loadAdmobAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInterstitialAdsCallBack(InterstitialAdsCallBack callback) {
        this.mCallBack = callback;
    }

    public void showFullAds() {
        if (mInterstitialAdmob != null) {
            mInterstitialAdmob.show(mActivity);
        } else {
            // No ad is loaded yet, or it was already used, so closed is reported immediately and
            // the caller moves on without waiting.
            handleFullAdsClosed();
        }
    }

    public interface InterstitialAdsCallBack {
        void onAdClosed();
    }
}
