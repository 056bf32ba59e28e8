package com.os.controlcenter.iosstyle.activities;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.os.controlcenter.iosstyle.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the start, home and permission job tests: a fresh preferences singleton for the
 * test's application and switches for the two permissions the home screen needs.
 */
abstract class AppJobsTestBase {
    Application app;

    /**
     * The preferences singleton outlives a test's application; it is dropped before and after each
     * test so every test (and the next application's start) reads its own file.
     */
    @Before
    @After
    public void resetPreferences() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = SharedPreferenceUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    SharedPreferenceUtils prefs() {
        return SharedPreferenceUtils.getInstance(app);
    }

    static void setOverlay(boolean granted) {
        ShadowSettings.setCanDrawOverlays(granted);
    }

    void setWriteSettings(boolean granted) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    void grantHomePermissions() {
        setOverlay(true);
        setWriteSettings(true);
    }

    /** The first view under root whose text is the given string, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
