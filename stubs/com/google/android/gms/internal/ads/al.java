// Stand-in for an ads-SDK internal (not served here): the queued Runnable of Il.c().
package com.google.android.gms.internal.ads;

import java.util.Set;

/**
 * Gives one event to each listener holder of the set copied when the event was queued.
 */
public final class al implements Runnable {
    private final Set<zl> mHolders;
    private final int mFlag;
    private final kl mEvent;

    /**
     * @param id which merged Runnable this is; only 0 (the queued event) exists here
     */
    public al(Set<zl> holders, int flag, kl event, int id) {
        mHolders = holders;
        mFlag = flag;
        mEvent = event;
    }

    @Override
    public void run() {
        for (zl holder : mHolders) {
            holder.a(mFlag, mEvent);
        }
    }
}
