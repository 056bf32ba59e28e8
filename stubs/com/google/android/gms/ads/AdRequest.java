// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads;

/**
 * One ad request; the app sends it without targeting, so it carries nothing.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
