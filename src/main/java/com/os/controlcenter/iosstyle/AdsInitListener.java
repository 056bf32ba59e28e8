/*
 * Passes the Mobile Ads SDK's initialization-complete callback on to
 * MyApplication.onAdsInitialized, with the status unchanged.
 */
package com.os.controlcenter.iosstyle;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        MyApplication.onAdsInitialized(initializationStatus);
    }
}
