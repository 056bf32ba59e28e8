// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A full-screen ad. This stand-in has no ads: every load reports "no ad".
 */
public abstract class InterstitialAd {

    /**
     * Reports at once, on the calling thread, that no ad is available.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        // 3 is the SDK's "no fill" code.
        loadCallback.onAdFailedToLoad(new LoadAdError(3, "no ad", "com.google.android.gms.ads"));
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);
}
