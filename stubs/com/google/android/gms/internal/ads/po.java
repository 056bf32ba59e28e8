// Stand-in for an ads-SDK internal (not served here): a wrapper around a Handler, with a pool of
// message holders.
package com.google.android.gms.internal.ads;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Handler wrapper: field a is the Handler; e() and d() hand out and take back Wn holders.
 */
public final class po {
    private static final ArrayList<Wn> sPool = new ArrayList<>();

    public final Handler a;

    public po(Handler handler) {
        this.a = handler;
    }

    /** Hands out a free message holder, reusing a pooled one when there is one. */
    public static Wn e() {
        synchronized (sPool) {
            return sPool.isEmpty() ? new Wn() : sPool.remove(sPool.size() - 1);
        }
    }

    /** Takes a holder back into the pool, clearing its message. */
    public static void d(Wn holder) {
        holder.a = null;
        synchronized (sPool) {
            sPool.add(holder);
        }
    }
}
