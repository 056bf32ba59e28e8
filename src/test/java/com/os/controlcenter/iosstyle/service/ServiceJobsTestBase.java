package com.os.controlcenter.iosstyle.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.os.controlcenter.iosstyle.MyApplication;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.controller.Controller;
import com.os.controlcenter.iosstyle.controller.ScreenShotController;
import com.os.controlcenter.iosstyle.receiver.NotificationListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Shared set-up of the service and handle-gesture tests: overlay, write-settings and notification
 * access granted (the app's own singletons dropped, since they keep the first test's context), and
 * the service started the way its callers start it.
 */
abstract class ServiceJobsTestBase {
    static final String START = "com.control.iso.action.startforeground";

    Application app;
    ServiceController<ControlCenterService> controller;

    @Before
    public void grantAndReset() {
        resetStatics();
        app = RuntimeEnvironment.getApplication();
        MyApplication.mInstance = (MyApplication) app;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        // The default background, so the panel takes no screen capture (no activity of its own).
        prefs().setInt("wallpaper_type", 0);
    }

    @After
    public void tearDownStatics() {
        resetStatics();
    }

    SharedPreferenceUtils prefs() {
        return SharedPreferenceUtils.getInstance(app);
    }

    /** Creates the service and hands it the intent, as startService does. */
    ControlCenterService start(Intent intent) {
        controller = Robolectric.buildService(ControlCenterService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    ControlCenterService start(String action) {
        return start(new Intent(app, ControlCenterService.class).setAction(action));
    }

    /** Delivers a further start command to the running service. */
    void deliver(Intent intent) {
        controller.withIntent(intent).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
    }

    /** The views the service's window manager holds in windows. */
    List<android.view.View> windowViews(ControlCenterService service) {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        return shadow.getViews();
    }

    static MotionEvent event(long downTime, int action, float x, float y) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    static void resetStatics() {
        setStatic(Controller.class, "instance");
        setStatic(SharedPreferenceUtils.class, "instance");
        setStatic(ScreenShotController.class, "instance");
        setStatic(ControlCenterService.class, "instance");
        NavigationService.navigationService = null;
    }

    private static void setStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
