package com.google.android.gms.internal.ads;

import adclick.AdClickCallback;

public final class ll implements AdClickCallback {
    public final ol u;

    /**
     * Create a forwarder that delegates clicks to the passed-in holder's listener.
     *
     * @param u The holder whose listener receives the clicks.
     */
    public ll(final ol u) {
        this.u = u;
    }

    /**
     * Forwards the ad click to the delegate's listener.
     */
    @Override
    public final void onAdClicked() {
        // The ol passed in and its listener must not be null when a click comes, or this throws.
        this.u.a.onAdClicked();
    }
}
