/*
 * Receives a loaded native ad and passes it, together with the activity and two containers given
 * at construction, to one of two NativeAdsAdmob inflate methods chosen by kind.
 */
package com.os.controlcenter.iosstyle.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final int kind;
    public final Activity activity;
    public final RelativeLayout relativeLayout;
    public final FrameLayout frameLayout;

    public NativeAdLoadListener(Activity activity, RelativeLayout relativeLayout, FrameLayout frameLayout, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.relativeLayout = relativeLayout;
        this.frameLayout = frameLayout;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // A kind of 0 selects inflateNativeAd; every other value, including negatives, selects
        // inflateNativeAdAlternate.
        switch (kind) {
            case 0:
                NativeAdsAdmob.inflateNativeAd(activity, relativeLayout, frameLayout, nativeAd);
                return;
            default:
                NativeAdsAdmob.inflateNativeAdAlternate(activity, relativeLayout, frameLayout, nativeAd);
        }
    }
}
