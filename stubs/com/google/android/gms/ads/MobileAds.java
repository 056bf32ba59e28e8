// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Entry point of the ads SDK: initialization completes at once and the request configuration is
 * only kept.
 */
public class MobileAds {
    private static RequestConfiguration sRequestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    /**
     * Reports initialization as complete straight away, on the calling thread.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        sRequestConfiguration = requestConfiguration;
    }
}
