// Stand-in for an ads-SDK internal (not served here): Il's iteration-finished event.
package com.google.android.gms.internal.ads;

/**
 * Called for a listener after a batch of its events, with the flags of those events.
 */
public interface ul {
    void m(Object listener, UH flags);
}
