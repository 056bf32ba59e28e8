package com.os.controlcenter.iosstyle.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.os.controlcenter.iosstyle.AppTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * Shared set-up of the service and handle-gesture tests: the service started by intent and kept
 * running for further start commands, with the views of its windows.
 */
abstract class ServiceJobsTestBase {
    /**
     * Start action of ControlCenterService's intent, used by start(String).
     */
    static final String START = "com.control.iso.action.startforeground";

    @Rule
    public final TestRule freshApp = AppTestSupport.freshAppRule();
    final Application app = RuntimeEnvironment.getApplication();
    ServiceController<ControlCenterService> controller;

    @Before
    public void grantAccess() {
        AppTestSupport.grantServiceAccess();
        AppTestSupport.useStillBackground();
    }

    /** Creates the service and hands it the intent, as startService does. */
    ControlCenterService start(Intent intent) {
        controller = AppTestSupport.startService(intent);
        return controller.get();
    }

    ControlCenterService start(String action) {
        return start(new Intent(app, ControlCenterService.class).setAction(action));
    }

    /** Delivers a further start command to the running service. */
    void deliver(Intent intent) {
        // Flags 0 and start id 2: the command after the first start.
        controller.withIntent(intent).startCommand(0, 2);
        // Runs the work the command posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** The views the service's window manager holds in windows. */
    List<android.view.View> windowViews(ControlCenterService service) {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        return shadow.getViews();
    }

    /**
     * Uses the gesture's down time, the current time as event time and no meta state; callers keep
     * one down time per gesture.
     */
    static MotionEvent event(long downTime, int action, float x, float y) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
    }
}
