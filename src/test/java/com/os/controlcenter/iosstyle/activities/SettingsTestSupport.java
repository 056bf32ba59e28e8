package com.os.controlcenter.iosstyle.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.os.controlcenter.iosstyle.MyApplication;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

/**
 * Per-test set-up for the settings-screen tests: the app's process-wide singletons point at this
 * test's Application, and the service may be told of changes (overlay + write-settings granted).
 */
final class SettingsTestSupport {
    private SettingsTestSupport() {
    }

    static Application freshApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field prefs = SharedPreferenceUtils.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        MyApplication.mInstance = (MyApplication) app;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        return app;
    }

    /** The action of the last service start since the previous call, or null. */
    static String lastServiceAction(Application app) {
        String action = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            action = i.getAction();
        }
        return action;
    }
}
