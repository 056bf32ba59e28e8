package com.os.controlcenter.iosstyle.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.utils.ToastUtils;

/**
 * Opens an installed app by package from the panel (app shortcuts, the music app). It uses the
 * package's launcher intent, since stored activity names may be receivers, and a new task since
 * the context is the overlay service.
 */
public class LaunchAppController {
    private final Context mContext;

    public LaunchAppController(Context context) {
        this.mContext = context;
    }

    /** Does nothing for an empty package; shows a toast when the app cannot be launched. */
    public void launchApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Null when the package is not installed or has no launcher activity.
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.launch_app_not_found), Toast.LENGTH_SHORT);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.launch_app_not_found), Toast.LENGTH_SHORT);
        }
    }
}
