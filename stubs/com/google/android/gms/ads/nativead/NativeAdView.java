// Stand-in for com.google.android.gms.ads.nativead.NativeAdView (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The root of a native ad layout: it knows which child shows which asset and which ad it shows.
 */
public class NativeAdView extends FrameLayout {
    private View mHeadlineView;
    private View mBodyView;
    private View mCallToActionView;
    private View mIconView;
    private NativeAd mNativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        mHeadlineView = view;
    }

    public void setBodyView(View view) {
        mBodyView = view;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    /**
     * Only stores it; the SDK also registers it for clicks.
     */
    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }
}
