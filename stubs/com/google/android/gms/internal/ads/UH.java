// Stand-in for an ads-SDK internal (not served here): a set of event flags.
package com.google.android.gms.internal.ads;

import android.util.SparseBooleanArray;

/**
 * The flags of the events a listener got in one batch.
 */
public final class UH {
    private final SparseBooleanArray mFlags;

    private UH(SparseBooleanArray flags) {
        mFlags = flags;
    }

    /** Whether the flag is in the set. */
    public boolean a(int flag) {
        return mFlags.get(flag);
    }

    /** Gathers flags; e() builds the set. */
    public static final class Builder {
        private final SparseBooleanArray mFlags = new SparseBooleanArray();

        public void add(int flag) {
            mFlags.put(flag, true);
        }

        public UH e() {
            return new UH(mFlags.clone());
        }
    }
}
