// Stand-in for an ads-SDK internal (not served here): an event queued on Il.
package com.google.android.gms.internal.ads;

/**
 * An event that Il hands to each listener.
 */
public interface kl {
    void invoke(Object listener);
}
