package com.os.controlcenter.iosstyle.ads;

import requests.RequestBuilder;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.na;
import com.os.controlcenter.iosstyle.R;

import admodel.DisplayError;
import admodel.FullScreenCallback;
import admodel.LoadError;
import admodel.LoadRequest;

import remote.ContentCallbackAdapter;
import remote.RemoteInterstitial;

import adlog.AdLog;

import interstitial.InterstitialAdHandle;
import interstitial.InterstitialLoadCallback;

/**
 * Wraps one interstitial: loading starts in the constructor, and showFullAds either shows the
 * loaded ad or reports closed at once, so callers always get onAdClosed whether or not an ad was
 * ready.
 */
public class InterstitialAds {
    private Context mContext;
    private InterstitialAdsCallBack InterstitialAdsCallBack;
    private InterstitialAdHandle mInterstitialAdmob;
    private final String TAG = "InterstitialAds";
    private Activity mActivity;

    public InterstitialAds(Activity activity) {
        this.mActivity = activity;
        this.mContext = activity;
        loadInterstitialAds();
    }

    private void handleFullAdsClosed() {
        if (InterstitialAdsCallBack != null) {
            InterstitialAdsCallBack.onAdClosed();
        }
    }

    private void loadAdmobAds() {
        // The load waits until the mobile ads SDK has finished initializing, so mInterstitialAdmob
        // stays null until that callback and a load have both completed.
        MobileAds.initialize(mActivity, initializationStatus -> {
            final Context context = mActivity;
            final String adUnitId = mActivity.getString(R.string.admob_interstital);
            final LoadRequest build = new LoadRequest(new RequestBuilder(13));
            final InterstitialLoadCallback fullScreenContentCallback = new InterstitialLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAdHandle interstitialAd) {
                    Log.i(TAG, "loadFullAmAds onAdLoaded");
                    // Keeps the ad so showFullAds can display it; a second load replaces it.
                    mInterstitialAdmob = interstitialAd;
                    FullScreenCallback contentCallback = new FullScreenCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Each ad is shown once, so the handle is cleared on dismiss, failure
                            // or show; a later showFullAds then falls through to
                            // handleFullAdsClosed.
                            mInterstitialAdmob = null;
                            handleFullAdsClosed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(DisplayError adError) {
                            // A failed show clears the ad without notifying the caller, so
                            // onAdClosed never fires for this ad.
                            mInterstitialAdmob = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            mInterstitialAdmob = null;
                        }
                    };
                    // Registers the full screen callback on the loaded ad's remote interface
                    na remoteAd = (na) mInterstitialAdmob;
                    try {
                        // The remote interface may be absent, in which case no content callback is
                        // set and dismissal never reaches handleFullAdsClosed.
                        RemoteInterstitial remote = remoteAd.c;
                        if (remote != null) {
                            remote.setContentCallback(new ContentCallbackAdapter(contentCallback));
                        }
                    } catch (RemoteException e) {
                        AdLog.logError("#007 Could not call remote method.", e);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadError loadAdError) {
                    // No retry happens here; until another instance is built, showFullAds reports
                    // closed immediately.
                    Log.i(TAG, "loadFullAmAds onAdFailedToLoad: " + loadAdError.message);
                }

            };
            InterstitialAdHandle.load(context, adUnitId, build, fullScreenContentCallback);
        });
    }


    /**
     * Exceptions thrown while starting the load are only printed, so construction never fails on
     * ad errors.
     */
    private void loadInterstitialAds() {
        try {
            loadAdmobAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInterstitialAdsCallBack(InterstitialAdsCallBack callback) {
        this.InterstitialAdsCallBack = callback;
    }

    public void showFullAds() {
        if (mInterstitialAdmob != null) {
            mInterstitialAdmob.show(mActivity);
        } else {
            handleFullAdsClosed();
        }
    }

    public interface InterstitialAdsCallBack {
        void onAdClosed();
    }
}
