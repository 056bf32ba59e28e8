// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads;

/**
 * Events of a full-screen ad while it is shown.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
