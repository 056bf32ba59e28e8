// Stand-in for an ads-SDK internal (not served here): Il's Handler.Callback.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Message;

/**
 * Handles Il's message 1, sent when events were flushed: each listener that got events since its
 * last one gets its iteration-finished call.
 */
public final class Ok implements Handler.Callback {
    private final Il mSet;

    public Ok(Il set) {
        mSet = set;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        for (zl holder : mSet.d) {
            holder.b(mSet.c);
            // A newer flush has queued another message 1; that one finishes the rest.
            if (mSet.b.a.hasMessages(1)) {
                break;
            }
        }
        return true;
    }
}
