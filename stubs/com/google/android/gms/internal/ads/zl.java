// Stand-in for an ads-SDK internal (not served here): Il's holder for one listener.
package com.google.android.gms.internal.ads;

/**
 * Listener holder: a the listener, b the flags of events since the last iteration-finished call,
 * c whether that call is due, d released.
 */
public final class zl {
    public final Object a;
    public UH.Builder b = new UH.Builder();
    public boolean c;
    public boolean d;

    public zl(Object listener) {
        this.a = listener;
    }

    /** Gives the event to the listener unless released; a flag of -1 records no flag. */
    public void a(int flag, kl event) {
        if (d) {
            return;
        }
        if (flag != -1) {
            b.add(flag);
        }
        c = true;
        event.invoke(a);
    }

    /** Gives the iteration-finished call with the gathered flags, once, unless released. */
    public void b(ul event) {
        if (d || !c) {
            return;
        }
        UH flags = b.e();
        b = new UH.Builder();
        c = false;
        event.m(a, flags);
    }
}
