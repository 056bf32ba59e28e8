/*
 * Drives Il on the main looper with two listeners and checks, through a shared log, which
 * callbacks run and in what order, and that the log stays empty once d has been called.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IlTest {

    @Test
    public void flushGivesQueuedEventsToEachListenerInOrderAndNothingAfterRelease() {
        List<String> log = new ArrayList<>();
        Il set = new Il(Looper.getMainLooper(), new Gn(),
                (listener, flags) -> log.add(listener + " finished " + flags.a(1) + flags.a(2)));
        set.a("A");
        set.a("B");

        set.c(1, listener -> log.add(listener + " got 1"));
        set.c(2, listener -> log.add(listener + " got 2"));
        assertTrue(log.isEmpty());
        set.b();
        assertEquals(List.of("A got 1", "B got 1", "A got 2", "B got 2"), log);

        // The entries from the third lambda only appear once the main looper is idled, after the
        // four event entries, hence the sublist starting at index 4.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("A finished truetrue", "B finished truetrue"), log.subList(4, 6));

        log.clear();
        set.c(3, listener -> log.add(listener + " got 3"));
        set.d();
        set.a("C");
        set.c(4, listener -> log.add(listener + " got 4"));
        set.b();
        shadowOf(Looper.getMainLooper()).idle();
        // Passing the log as the message shows any stray entries if the assertion fails.
        assertTrue(log.toString(), log.isEmpty());
    }
}
