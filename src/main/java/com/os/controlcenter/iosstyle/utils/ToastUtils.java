package com.os.controlcenter.iosstyle.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new message replaces the one still on screen. Main thread only.
 */
public class ToastUtils {
    private static Toast sToast;

    public static void showToast(Context context, String message, int duration) {
        // Cancelling the old toast keeps toasts from queueing one after another.
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps a toast shown from an activity or service from leaking it.
        sToast = Toast.makeText(context.getApplicationContext(), message, duration);
        sToast.show();
    }
}
