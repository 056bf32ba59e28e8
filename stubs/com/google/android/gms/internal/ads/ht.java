// Stand-in for an ads-SDK internal (not served here): state assertions.
package com.google.android.gms.internal.ads;

/**
 * Assertion helpers.
 */
public final class ht {
    private ht() {
    }

    /** Throws IllegalStateException when the condition is false. */
    public static void f0(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
