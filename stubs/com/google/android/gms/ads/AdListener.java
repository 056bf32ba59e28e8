// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads;

/**
 * Events of an AdLoader request.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
