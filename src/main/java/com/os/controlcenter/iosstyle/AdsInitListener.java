package com.os.controlcenter.iosstyle;

import n1.a_2;
import n1.b_2;

/**
 * Forwards the ads SDK initialization callback to MyApplication.
 */
public final class AdsInitListener implements b_2 {
    @Override
    public final void a(a_2 initializationStatus) {
        MyApplication.onAdsInitialized(initializationStatus);
    }
}
