// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads native ads. This stand-in has no ads, so every load reports "no ad" to the listener.
 */
public class AdLoader {
    private final AdListener mAdListener;

    private AdLoader(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Reports at once, on the calling thread, that no ad is available.
     */
    public void loadAd(AdRequest adRequest) {
        if (mAdListener != null) {
            // 3 is the SDK's "no fill" code.
            mAdListener.onAdFailedToLoad(new LoadAdError(3, "no ad", "com.google.android.gms.ads"));
        }
    }

    public static class Builder {
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener would receive a loaded native ad; no ad ever loads here.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mAdListener);
        }
    }
}
