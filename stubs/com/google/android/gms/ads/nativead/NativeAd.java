// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * A loaded native ad: its text and icon assets. The stand-in AdLoader never loads one.
 */
public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    /**
     * An image asset of the ad.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /**
     * Receives a native ad once it has loaded.
     */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
