/*
 * Drives ControlCenterService's floating handle under Robolectric with synthetic touch events and
 * checks which saved action runs. A tap runs "action_down", a quick second tap runs "action_left"
 * in its place, and a held press runs "action_long_click". Global actions reach a connected
 * NavigationService, whose shadow records them. When that service is not connected, or has been
 * destroyed, AccessibilityServiceActivity is started instead. Each test saves its preferences
 * before touching the handle and then idles the main looper so that delayed gesture work runs.
 */
package com.os.controlcenter.iosstyle.service;

import static com.os.controlcenter.iosstyle.AppTestSupport.connectNavigationService;
import static com.os.controlcenter.iosstyle.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.os.controlcenter.iosstyle.ACTION;
import com.os.controlcenter.iosstyle.activities.AccessibilityServiceActivity;
import com.os.controlcenter.iosstyle.activities.ScreenRecordActivity;
import com.os.controlcenter.iosstyle.floatview.FloatingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.Collections;

/**
 * The handle's gestures run the saved actions through doAction, whose
 * global actions NavigationService performs once enabled and connected.
 */
@RunWith(RobolectricTestRunner.class)
public class HandleGestureJobsTest extends ServiceJobsTestBase {

    /**
     * Starts the service with the START action through the base class and returns the handle view
     * it shows.
     */
    private FloatingView startHandle() {
        return start(START).getFloatingView();
    }

    /**
     * Both events share one down time and the point (10, 200), and the looper is not idled between
     * them, so the press neither moves nor lasts long enough to count as a swipe or a long press.
     */
    private static void tap(FloatingView handle) {
        long down = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 10, 200));
        handle.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 10, 200));
    }

    /**
     * Duration the shadow Vibrator last recorded; it stays 0 when nothing vibrated.
     */
    private long vibratedMillis() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void tapRunsActionDownThroughNavigationServiceWithVibration() {
        prefs().setInt("action_down", ACTION.BACK_ACTION_KEY);
        NavigationService navigation = connectNavigationService();
        FloatingView handle = startHandle();
        tap(handle);
        // The tap's action is delayed: the double-tap test shows it waits to see whether a second
        // tap follows, so 250 ms of looper time must pass before it runs.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(navigation).getGlobalActionsPerformed());
        // The vibration preference is left unset here, and the gesture still vibrates for 30 ms.
        assertEquals(30, vibratedMillis());
    }

    @Test
    public void doubleTapRunsActionLeftHomeWithoutVibrationWhenOff() {
        // Saved only so that the last assertion can show the single-tap action is dropped once a
        // second tap arrives.
        prefs().setInt("action_down", ACTION.BACK_ACTION_KEY);
        prefs().setInt("action_left", ACTION.HOME_KEY);
        // Turns vibration off, so the 30 ms seen after a single tap becomes 0 at the end of this
        // test.
        prefs().setBoolean("vibration", false);
        FloatingView handle = startHandle();
        tap(handle);
        tap(handle);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        // HOME_KEY starts a launcher intent (ACTION_MAIN with CATEGORY_HOME) and not a global
        // action, so this works without a connected NavigationService.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The single tap's action (back, which would open the accessibility screen) does not run.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(0, vibratedMillis());
    }

    @Test
    public void longPressRunsActionLongClick() {
        prefs().setInt("action_long_click", ACTION.RECENT_KEY);
        // If the release were taken as a tap, GLOBAL_ACTION_BACK would follow RECENTS and the list
        // assertion below would fail.
        prefs().setInt("action_down", ACTION.BACK_ACTION_KEY);
        NavigationService navigation = connectNavigationService();
        FloatingView handle = startHandle();
        long down = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 10, 200));
        // Holding the press for a second of looper time lets the long-press timer fire before the
        // finger lifts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        handle.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 10, 200));
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        // The release after a long press is no tap.
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_RECENTS),
                shadowOf(navigation).getGlobalActionsPerformed());
    }

    @Test
    public void swipeFromHandleOpensPanel() {
        ControlCenterService service = start(START);
        FloatingView handle = service.getFloatingView();
        long down = SystemClock.uptimeMillis();
        // Moving from x = 300 to x = 200 is a 100 px drag to the left, which opens the panel
        // during the move, before any release.
        handle.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 300, 200));
        handle.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 200, 200));
        ShadowLooper.idleMainLooper();
        assertTrue(service.getControlCenterView().isShowing());
        handle.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 200, 200));
        // Half a second after release the panel must still be showing, so lifting the finger does
        // not close it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(service.getControlCenterView().isShowing());
    }

    @Test
    public void actionCodesReachTheirGlobalActions() {
        NavigationService navigation = connectNavigationService();
        ControlCenterService service = start(START);
        // The codes are listed in the same order as the expected global actions. The equality
        // below therefore checks that each code yields exactly one matching action, in call order.
        for (int code : new int[]{ACTION.BACK_ACTION_KEY, ACTION.RECENT_KEY, ACTION.NOTIFICATION_KEY,
                ACTION.QUICK_SETTING_KEY, ACTION.POWER_KEY, ACTION.LOCK_KEY, ACTION.SCREENSHOT_KEY}) {
            service.doAction(code);
        }
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN,
                AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT), shadowOf(navigation).getGlobalActionsPerformed());
    }

    @Test
    public void destroyedNavigationServiceIsNotUsed() {
        NavigationService navigation = connectNavigationService();
        ControlCenterService service = start(START);
        // Destroying the service after it has connected must stop the control center from using
        // it, even though the test still holds the instance.
        navigation.onDestroy();
        service.doAction(ACTION.BACK_ACTION_KEY);
        assertTrue(shadowOf(navigation).getGlobalActionsPerformed().isEmpty());
        assertEquals(AccessibilityServiceActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAccessibilityGestureOpensAccessibilityScreen() {
        // No NavigationService is connected in this test, so a code that needs a global action
        // opens the accessibility settings screen instead.
        prefs().setInt("action_down", ACTION.NOTIFICATION_KEY);
        tap(startHandle());
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(AccessibilityServiceActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenRecordGestureStartsRecording() {
        // Screen recording goes through ScreenRecordActivity and needs no NavigationService.
        prefs().setInt("action_down", ACTION.RECORD_SCREEN_KEY);
        tap(startHandle());
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(ScreenRecordActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
