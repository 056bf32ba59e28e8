/*
 * Keeps a set of registered zl entries, a queue of runs in progress (e) and a queue of pending
 * runnables (f). Adding an entry goes under the lock object g and is ignored once the released
 * flag h is set. c queues a runnable built from a snapshot of the entries, and b moves pending
 * work onto the run queue and drains it. d releases the instance and clears the entries. e checks
 * the calling thread, but only when i is true.
 */
package com.google.android.gms.internal.ads;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Il {
    public final po b;
    public final Gn a;
    public final CopyOnWriteArraySet<zl> d;
    public final ul c;
    public final Object g;
    public final ArrayDeque<Runnable> e;
    public final ArrayDeque<Runnable> f;
    public final boolean i;
    public boolean h;

    public Il(Looper looper, Gn gn, ul ul) {
        this(new CopyOnWriteArraySet<>(), looper, gn, ul, true);
    }

    public Il(final CopyOnWriteArraySet<zl> listeners, final Looper looper, final Gn clock,
            final ul eventListener, final boolean checkThread) {
        this.a = clock;
        this.d = listeners;
        this.c = eventListener;
        this.g = new Object();
        this.e = new ArrayDeque<>();
        this.f = new ArrayDeque<>();
        this.b = clock.a(looper, new Ok(this));
        this.i = checkThread;
    }

    public final void a(final Object o) {
        synchronized (this.g) {
            if (this.h) {
                return;
            }
            // Registrations arriving after d has set h are dropped.
            this.d.add(new zl(o));
        }
    }

    public final void b() {
        this.e();
        final ArrayDeque<Runnable> pendingEvents = this.f;
        if (pendingEvents.isEmpty()) {
            return;
        }
        final po handlerWrapper = this.b;
        // Message 1 is sent to the front of the queue only when none is already waiting, so
        // repeated flushes post at most one.
        if (!handlerWrapper.a.hasMessages(1)) {
            final Wn holder = po.e();
            final Message message = handlerWrapper.a.obtainMessage(1);
            holder.a = message;
            handlerWrapper.a.sendMessageAtFrontOfQueue(message);
            holder.a = null;
            po.d(holder);
        }
        final ArrayDeque<Runnable> queuedEvents = this.e;
        final boolean empty = queuedEvents.isEmpty();
        queuedEvents.addAll(pendingEvents);
        pendingEvents.clear();
        if (empty) {
            // Each runnable stays at the head while it runs. A nested b call therefore sees a
            // non-empty queue and only appends. For example, if r1 from [r1, r2] queues r3, the
            // outer loop then runs r2 and r3.
            while (!queuedEvents.isEmpty()) {
                queuedEvents.peekFirst().run();
                queuedEvents.removeFirst();
            }
        }
    }

    public final void c(final int n, final kl kl) {
        this.e();
        // Passes al a copy of the entries taken now, so entries added later are not in it.
        this.f.add(new al(new CopyOnWriteArraySet<>(this.d), n, kl, 0));
    }

    public final void d() {
        this.e();
        synchronized (this.g) {
            this.h = true;
        }
        for (final zl zl : this.d) {
            final ul eventListener = this.c;
            // Every entry is flagged, but only those with c set are reset and passed to
            // eventListener.m before the set is cleared.
            zl.d = true;
            if (!zl.c) {
                continue;
            }
            zl.c = false;
            eventListener.m(zl.a, zl.b.e());
        }
        this.d.clear();
    }

    public final void e() {
        if (!this.i) {
            return;
        }
        // Passes ht.f0 whether the caller is on the looper thread of this.b.a.
        ht.f0(Thread.currentThread() == this.b.a.getLooper().getThread());
    }
}
