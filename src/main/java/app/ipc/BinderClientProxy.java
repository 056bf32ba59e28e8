package app.ipc;

import android.os.IBinder;

import binder.BaseBinderProxy;

/**
 * Proxy for a Binder on the client side.
 */
public final class BinderClientProxy extends BaseBinderProxy {
    /**
     * The string and int are handed to the base proxy unchanged, and this class adds no behaviour
     * of its own.
     */
    public BinderClientProxy(final IBinder iBinder, final String str, final int n) {
        super(iBinder, str, n);
    }
}
