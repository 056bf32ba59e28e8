// Stand-in for Material's private SnackbarManager.SnackbarRecord (not public API).
package bars;

import java.lang.ref.WeakReference;

/**
 * A bar waiting in or shown by BarManager: its duration and its callback (held weakly).
 */
public final class BarRecord {
    public final WeakReference<BarCallback> callback;
    public int duration;

    public BarRecord(int duration, BarCallback callback) {
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }
}
