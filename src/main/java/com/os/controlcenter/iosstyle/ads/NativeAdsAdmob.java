package com.os.controlcenter.iosstyle.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.os.controlcenter.iosstyle.R;

/**
 * Loads the big native ads into a screen's ad slots: slot 1 (rl_loading_ad_1 over
 * ads_container_native_1) and slot 2 (rl_loading_ad_2 over ads_container_native_2). A screen
 * without the slot gets no ad; a failed load hides the slot.
 */
public class NativeAdsAdmob {
    private static final String TAG = "NativeAdsAdmob";

    private NativeAdsAdmob() {
    }

    /**
     * Loads an ad into slot 1 and shows it with ad_admob_native_1. onFailed, if not null, runs
     * when no ad could be loaded.
     */
    public static void loadNativeBig1(Activity activity, Runnable onFailed) {
        loadNative(activity, R.id.rl_loading_ad_1, R.id.ads_container_native_1, 0, onFailed);
    }

    /**
     * Loads an ad into slot 2 and shows it with ad_admob_native_2. onFailed, if not null, runs
     * when no ad could be loaded.
     */
    public static void loadNativeBig2(Activity activity, Runnable onFailed) {
        loadNative(activity, R.id.rl_loading_ad_2, R.id.ads_container_native_2, 1, onFailed);
    }

    /**
     * kind 0 binds the loaded ad with inflateNativeAd, any other value with
     * inflateNativeAdAlternate (see NativeAdLoadListener).
     */
    private static void loadNative(Activity activity, int loadingId, int containerId, int kind,
                                   Runnable onFailed) {
        final View loading = activity.findViewById(loadingId);
        final View container = activity.findViewById(containerId);
        // instanceof is also false for null, so a screen lacking the container returns before any
        // request is made.
        if (!(container instanceof FrameLayout)) {
            // The screen has no slot for this ad.
            return;
        }
        // The loading view is optional: it is null when missing or not a RelativeLayout.
        RelativeLayout loadingLayout = loading instanceof RelativeLayout ? (RelativeLayout) loading : null;
        // The ad unit id comes from the string resource AdmobNativeAds.
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.AdmobNativeAds))
                .forNativeAd(new NativeAdLoadListener(activity, loadingLayout, (FrameLayout) container, kind))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, "loadNative onAdFailedToLoad: " + loadAdError.getMessage());
                        // No ad: the slot and its loading view are hidden, so nothing stays on screen.
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        container.setVisibility(View.GONE);
                        if (onFailed != null) {
                            onFailed.run();
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows a loaded ad in the frame with layout ad_admob_native_1 and hides the loading view.
     */
    public static void inflateNativeAd(Activity activity, RelativeLayout loading, FrameLayout frame,
                                       NativeAd nativeAd) {
        showNativeAd(activity, loading, frame, nativeAd, R.layout.ad_admob_native_1);
    }

    /**
     * Shows a loaded ad in the frame with layout ad_admob_native_2 and hides the loading view.
     */
    public static void inflateNativeAdAlternate(Activity activity, RelativeLayout loading,
                                                FrameLayout frame, NativeAd nativeAd) {
        showNativeAd(activity, loading, frame, nativeAd, R.layout.ad_admob_native_2);
    }

    /**
     * Inflates layoutId, binds the ad's headline, body, call to action and icon (an absent
     * optional asset hides its view), and replaces the frame's content with it.
     */
    private static void showNativeAd(Activity activity, RelativeLayout loading, FrameLayout frame,
                                     NativeAd nativeAd, int layoutId) {
        // The ad can arrive after the screen started finishing; it is then not shown.
        if (frame == null || activity.isFinishing()) {
            return;
        }
        // The frame is passed only for layout params; the view is added after binding.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(layoutId, frame, false);

        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        // Registering each asset view lets the SDK attribute clicks to it; hidden views are
        // registered too.
        adView.setHeadlineView(headline);

        TextView body = adView.findViewById(R.id.ad_body);
        if (nativeAd.getBody() == null) {
            body.setVisibility(View.GONE);
        } else {
            body.setText(nativeAd.getBody());
            body.setVisibility(View.VISIBLE);
        }
        adView.setBodyView(body);

        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        if (nativeAd.getCallToAction() == null) {
            callToAction.setVisibility(View.GONE);
        } else {
            callToAction.setText(nativeAd.getCallToAction());
            callToAction.setVisibility(View.VISIBLE);
        }
        adView.setCallToActionView(callToAction);

        ImageView icon = adView.findViewById(R.id.ad_app_icon);
        NativeAd.Image iconImage = nativeAd.getIcon();
        if (iconImage == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(iconImage.getDrawable());
            icon.setVisibility(View.VISIBLE);
        }
        adView.setIconView(icon);

        // Set after all asset views are registered, as the SDK expects.
        adView.setNativeAd(nativeAd);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        // Replaces any earlier ad or placeholder in the slot.
        frame.removeAllViews();
        frame.addView(adView);
        frame.setVisibility(View.VISIBLE);
    }
}
