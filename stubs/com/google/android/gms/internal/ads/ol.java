// Stand-in for an ads-SDK internal (not served here): holds the listener that ll passes ad clicks to.
package com.google.android.gms.internal.ads;

import adclick.AdClickCallback;

/**
 * Holder of the ad-click listener in field a.
 */
public final class ol {
    public AdClickCallback a;
}
