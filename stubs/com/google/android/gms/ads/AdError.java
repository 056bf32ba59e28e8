// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads;

/**
 * An ad failure: a code, a message and the domain that reported it.
 */
public class AdError {
    private final int mCode;
    private final String mMessage;
    private final String mDomain;

    public AdError(int code, String message, String domain) {
        mCode = code;
        mMessage = message;
        mDomain = domain;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getDomain() {
        return mDomain;
    }
}
