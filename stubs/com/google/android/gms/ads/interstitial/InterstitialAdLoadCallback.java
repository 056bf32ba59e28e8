// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Receives the result of an interstitial load.
 */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
