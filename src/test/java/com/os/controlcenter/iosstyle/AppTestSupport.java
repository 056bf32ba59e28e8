package com.os.controlcenter.iosstyle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.os.controlcenter.iosstyle.controller.Controller;
import com.os.controlcenter.iosstyle.controller.ScreenShotController;
import com.os.controlcenter.iosstyle.receiver.NotificationListener;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.service.NavigationService;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Predicate;

/**
 * Set-up shared by the app's tests: fresh process-wide singletons for each test's application, the
 * system access the app asks for, the service started as its callers start it, and view look-ups.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * A rule giving each test its own app state: the app's process-wide singletons, which outlive a
     * test's application and keep its context, are dropped before and after the test (so the test
     * and the next application's start build their own), and MyApplication's instance is this
     * test's application.
     */
    public static TestRule freshAppRule() {
        // This variant adds no set-up beyond fresh singletons.
        return freshAppRule(() -> {
        });
    }

    /**
     * freshAppRule followed by the panel tests' set-up: the service's access granted, AsyncTasks run
     * at once on the calling thread, and the still background chosen.
     */
    public static TestRule panelRule() {
        return freshAppRule(() -> {
            grantServiceAccess();
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            useStillBackground();
        });
    }

    /** freshAppRule that runs setUp once the app state is fresh. */
    private static TestRule freshAppRule(Runnable setUp) {
        return new ExternalResource() {
            @Override
            protected void before() {
                // Singletons are dropped before setUp runs, since setUp may call prefs(). That
                // call would otherwise return an instance built on the previous test's
                // application.
                resetSingletons();
                // This is set before setUp so code reached through MyApplication.mInstance sees
                // this test's application.
                MyApplication.mInstance = (MyApplication) RuntimeEnvironment.getApplication();
                setUp.run();
            }

            @Override
            protected void after() {
                resetSingletons();
            }
        };
    }

    /** Drops the app's process-wide singletons. */
    private static void resetSingletons() {
        ReflectionHelpers.setStaticField(SharedPreferenceUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(Controller.class, "instance", null);
        ReflectionHelpers.setStaticField(ScreenShotController.class, "instance", null);
        ReflectionHelpers.setStaticField(ControlCenterService.class, "instance", null);
        // This field is assigned directly. The others are cleared through reflection.
        NavigationService.navigationService = null;
    }

    /** The preferences of this test's application. */
    public static SharedPreferenceUtils prefs() {
        return SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Grants or refuses drawing over other apps. */
    public static void setOverlay(boolean granted) {
        ShadowSettings.setCanDrawOverlays(granted);
    }

    /** Grants or refuses changing system settings (the app op that Settings.System.canWrite reads). */
    public static void setWriteSettings(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // The mode is set for this process's uid and package, so that is the pair the check reads.
        // MODE_ERRORED refuses the op.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Grants the two accesses the home screen and the service need: overlay and write-settings. */
    public static void grantOverlayAndWriteSettings() {
        setOverlay(true);
        setWriteSettings(true);
    }

    /** Enables the app's NotificationListener, as the notification-access screen does. */
    public static void grantNotificationListener() {
        Application app = RuntimeEnvironment.getApplication();
        // The setting holds flattened component names. Writing it replaces any listeners listed
        // before, leaving only this one.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
    }

    /** Grants overlay, write-settings and notification access, so the service builds its handle and panel itself. */
    public static void grantServiceAccess() {
        grantOverlayAndWriteSettings();
        grantNotificationListener();
    }

    /** Chooses the default (no capture) panel background, so a test's first started activity is its own. */
    public static void useStillBackground() {
        prefs().setInt("wallpaper_type", 0);
    }

    /** Enables NavigationService in the accessibility settings, as the accessibility screen does. */
    public static void enableNavigationService() {
        Application app = RuntimeEnvironment.getApplication();
        // Both the accessibility switch and the list of enabled services are set. The list then
        // holds only NavigationService.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, NavigationService.class).flattenToString());
    }

    /** Enables NavigationService and connects it, as the system does. */
    public static NavigationService connectNavigationService() {
        enableNavigationService();
        // No system binds the service here, so onServiceConnected is called by hand after create.
        NavigationService navigation = Robolectric.buildService(NavigationService.class).create().get();
        navigation.onServiceConnected();
        return navigation;
    }

    /** Creates ControlCenterService and hands it the intent, as startService does. */
    public static ServiceController<ControlCenterService> startService(Intent intent) {
        ServiceController<ControlCenterService> controller =
                Robolectric.buildService(ControlCenterService.class, intent).create().startCommand(0, 1);
        // Idling runs the work the service posted while starting, before the caller looks at it.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Starts the service with its notification's "show" action and checks that the panel came up. */
    public static ControlCenterService showPanel() {
        ControlCenterService service = startService(new Intent("com.control.iso.action.show")).get();
        assertTrue(service.getControlCenterView().isShowing());
        return service;
    }

    /** The action of the last service started since the previous call, or null. */
    public static String lastServiceAction(Application app) {
        String action = null;
        // Each call removes one intent from the started-service queue. This drains it, so a later
        // call only sees starts made after this one.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            action = i.getAction();
        }
        return action;
    }

    /** The first view under root (root included) of the given type that passes the test, or null. */
    public static <T extends View> T findView(View root, Class<T> type, Predicate<? super T> test) {
        // The search is depth-first: root first, then each child's subtree in index order.
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root of the given type, or null. */
    public static <T extends View> T findView(View root, Class<T> type) {
        return findView(root, type, view -> true);
    }

    /** The first TextView under root whose text is exactly the given string, or null. */
    public static TextView findText(View root, String text) {
        // The match is exact and case-sensitive on the text as a string.
        return findView(root, TextView.class, view -> view.getText().toString().equals(text));
    }
}
