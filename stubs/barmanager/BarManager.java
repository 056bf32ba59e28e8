// Stand-in for Material's package-private SnackbarManager: the queue of bars and their timeouts.
package barmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import bars.BarCallback;
import bars.BarRecord;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Shows one bar at a time: the current one, with at most one waiting next. Shows and dismissals
 * go through a Handler on the main looper, and each shown bar is dismissed when its duration
 * runs out (-1 short, 0 long, a positive number of ms, -2 never).
 */
public final class BarManager {
    private static final int MSG_TIMEOUT = 0;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;

    private static BarManager sInstance;

    public final Object lock = new Object();
    public final Handler handler;
    public BarRecord currentRecord;
    public BarRecord nextRecord;

    private BarManager() {
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what != MSG_TIMEOUT) {
                return false;
            }
            handleTimeout((BarRecord) msg.obj);
            return true;
        });
    }

    public static synchronized BarManager getInstance() {
        if (sInstance == null) {
            sInstance = new BarManager();
        }
        return sInstance;
    }

    public boolean isCurrent(BarCallback callback) {
        return currentRecord != null && currentRecord.callback.get() == callback;
    }

    /** Dismisses the bar if it is showing or waiting next. */
    public void dismiss(BarCallback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                cancelRecord(currentRecord, event);
            } else if (nextRecord != null && nextRecord.callback.get() == callback) {
                cancelRecord(nextRecord, event);
            }
        }
    }

    /** Called by a bar once shown: starts its timeout. */
    public void onShown(BarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    /** Called by a bar once dismissed: drops its record and shows the next one, if any. */
    public void onDismissed(BarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                currentRecord = null;
                if (nextRecord != null) {
                    showNextRecord();
                }
            } else if (nextRecord != null && nextRecord.callback.get() == callback) {
                nextRecord = null;
            }
        }
    }

    /** Posts the record's timeout, unless it stays until dismissed. */
    public void scheduleTimeout(BarRecord record) {
        if (record.duration == -2) {
            return;
        }
        int ms = record.duration > 0 ? record.duration
                : record.duration == -1 ? SHORT_DURATION_MS : LONG_DURATION_MS;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), ms);
    }

    /**
     * Tells the record's bar to dismiss, on the main looper. Returns false when the bar is gone.
     */
    public boolean cancelRecord(BarRecord record, int event) {
        BarCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        // Posted to the main looper here; Material's SnackbarManager calls dismiss on the callback
        // directly.
        handler.post(() -> callback.dismiss(event));
        return true;
    }

    /** Makes the next record current and tells its bar to show, on the main looper. */
    public void showNextRecord() {
        if (nextRecord == null) {
            return;
        }
        currentRecord = nextRecord;
        nextRecord = null;
        BarCallback callback = currentRecord.callback.get();
        if (callback == null) {
            currentRecord = null;
        } else {
            // Posted as well; Material's manager calls show directly.
            handler.post(callback::show);
        }
    }

    private void handleTimeout(BarRecord record) {
        synchronized (lock) {
            if (currentRecord == record || nextRecord == record) {
                cancelRecord(record, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT);
            }
        }
    }
}
