// Stand-in for an ads-SDK internal (not served here): the clock that makes Il's handler wrapper.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Clock stand-in: makes the handler wrapper that Il posts its messages through.
 */
public class Gn {

    /**
     * Wraps a new Handler on the given looper that passes its messages to the callback.
     */
    public po a(Looper looper, Handler.Callback callback) {
        return new po(new Handler(looper, callback));
    }
}
