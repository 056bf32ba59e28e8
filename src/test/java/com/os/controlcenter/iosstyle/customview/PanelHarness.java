package com.os.controlcenter.iosstyle.customview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.google.gson.Gson;
import com.os.controlcenter.iosstyle.MyApplication;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.controller.Controller;
import com.os.controlcenter.iosstyle.controller.ScreenShotController;
import com.os.controlcenter.iosstyle.datamodel.ActionItemSimple;
import com.os.controlcenter.iosstyle.receiver.NotificationListener;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.service.NavigationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Opens the panel as the service's "show" action does (overlay, write-settings and notification
 * access granted first, so onCreate builds the panel itself). The app's process-wide singletons keep
 * the first test's context, so they are dropped before and after each test.
 */
final class PanelHarness {
    private PanelHarness() {
    }

    static Application setUp() {
        resetStatics();
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.mInstance = (MyApplication) app;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The default (no capture) background, so a test's first started activity is its own.
        SharedPreferenceUtils.getInstance(app).setInt("wallpaper_type", 0);
        return app;
    }

    static void resetStatics() {
        setStatic(Controller.class, "instance");
        setStatic(SharedPreferenceUtils.class, "instance");
        setStatic(ScreenShotController.class, "instance");
        NavigationService.navigationService = null;
    }

    /** Stores the favourites row as CustomControlActivity does: action codes, package for 2000. */
    static void setFavourites(Application app, ActionItemSimple... items) {
        ArrayList<ActionItemSimple> list = new ArrayList<>();
        for (ActionItemSimple item : items) {
            list.add(item);
        }
        SharedPreferenceUtils.getInstance(app).setString("list_key_app_1", new Gson().toJson(list));
    }

    static ControlCenterService show() {
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class,
                new Intent("com.control.iso.action.show")).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        assertTrue(service.getControlCenterView().isShowing());
        return service;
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
