// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads.initialization;

/**
 * The state of the ads SDK after initialization.
 */
public interface InitializationStatus {
}
