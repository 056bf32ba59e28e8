/*
 * Opens the control-centre panel through the service, taps each slot of the favourites row, and
 * checks what each tap leaves behind: torch mode on a shadow camera, the next started activity or
 * service, global actions on the accessibility service, or the record icon. setUp installs a fake
 * app and stores eight favourites as JSON before any test opens the panel. Starts are checked by
 * popping Robolectric's started-activity queue in tap order. The main looper is idled wherever a
 * posted effect or the panel closing must be seen.
 */
package com.os.controlcenter.iosstyle.customview;

import static com.os.controlcenter.iosstyle.AppTestSupport.showPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.Gson;
import com.os.controlcenter.iosstyle.AppTestSupport;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.activities.RecordSettingActivity;
import com.os.controlcenter.iosstyle.activities.ScreenRecordActivity;
import com.os.controlcenter.iosstyle.datamodel.ActionItemSimple;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.service.NavigationService;
import com.os.controlcenter.iosstyle.service.ScreenRecorderService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The favourites row of the panel the service opens and the record slot
 * following the recording state.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelFavouritesTest {
    /**
     * Package of the fake app that the fifth favourite points at; its launcher activity is this
     * name plus ".Main".
     */
    private static final String APP = "com.example.notes";

    @Rule
    public final TestRule panel = AppTestSupport.panelRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Both steps run before any test calls showPanel, so the panel is built from this package
        // and this stored row.
        installApp();
        // Slots bottom_iv_11..14 then 21..24, in this order.
        setFavourites(new ActionItemSimple(1010, "", ""), new ActionItemSimple(1000, "", ""),
                new ActionItemSimple(1001, "", ""), new ActionItemSimple(1028, "", ""),
                new ActionItemSimple(2000, APP, ""), new ActionItemSimple(1002, "", ""),
                new ActionItemSimple(1021, "", ""), new ActionItemSimple(1032, "", ""));
    }

    /** Stores the favourites row as CustomControlActivity does: action codes, package for 2000. */
    private static void setFavourites(ActionItemSimple... items) {
        // Gson writes the items as a JSON array in argument order, and that order is the slot
        // order read back from list_key_app_1.
        AppTestSupport.prefs().setString("list_key_app_1", new Gson().toJson(Arrays.asList(items)));
    }

    /** Installs APP with an icon and a launcher activity, so its shortcut loads and can start. */
    private void installApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = APP;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(APP, new ColorDrawable(0xFF1E88E5));
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = APP;
        launcher.activityInfo.name = APP + ".Main";
        // Registers the launcher activity for exactly this intent: MAIN, LAUNCHER, restricted to
        // APP. A matching launch query returns APP.Main, the component the shortcut test expects.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(APP), launcher);
    }

    /**
     * Pops the next recorded activity start, or null when none is left. Each call consumes one, so
     * tests call it once per expected start, in tap order.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The flashlight slot turns the torch on and off again; the panel stays open. */
    @Test
    public void flashlightTogglesTorch() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Gives the torch camera id "0" to switch; the torch state is later read back from the
        // shadow for that id.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ControlCenterView panel = showPanel().getControlCenterView();
        View flashlight = panel.findViewById(R.id.bottom_iv_11);

        flashlight.performClick();
        // Idling runs anything the click posted to the main looper before the torch state is read.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // Unlike the app-opening slots, the flashlight tap leaves the panel open.
        assertTrue(panel.isShowing());

        flashlight.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    /** Clock, calculator and camera open their apps; the panel closes. */
    @Test
    public void clockCalculatorCameraOpenTheirApps() {
        ControlCenterView panel = showPanel().getControlCenterView();

        // Each click is followed at once by nextStarted, so each assertion reads the start caused
        // by that click alone.
        panel.findViewById(R.id.bottom_iv_12).performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, nextStarted().getAction());
        panel.findViewById(R.id.bottom_iv_13).performClick();
        // The calculator category sits on the started intent's selector, not on the intent itself.
        assertTrue(nextStarted().getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        panel.findViewById(R.id.bottom_iv_14).performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextStarted().getAction());
        // A second of looper time lets the panel's closing run out before isShowing is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(panel.isShowing());
    }

    /** An app shortcut launches that app. */
    @Test
    public void appShortcutLaunchesApp() {
        ControlCenterView panel = showPanel().getControlCenterView();

        panel.findViewById(R.id.bottom_iv_21).performClick();
        assertEquals(new ComponentName(APP, APP + ".Main"), nextStarted().getComponent());
    }

    /**
     * Lock screen and screenshot go to the accessibility service as global actions; with
     * the service off they open its setup screen instead.
     */
    @Test
    public void lockAndScreenshotUseAccessibilityService() {
        ControlCenterView panel = showPanel().getControlCenterView();
        // Before the navigation service is connected, the lock tap opens the setup activity, named
        // here by its class-name string.
        panel.findViewById(R.id.bottom_iv_22).performClick();
        assertEquals("com.os.controlcenter.iosstyle.activities.AccessibilityServiceActivity",
                nextStarted().getComponent().getClassName());

        // Once the helper's NavigationService is connected, the same slot acts through it instead
        // of opening setup.
        NavigationService navigation = AppTestSupport.connectNavigationService();
        panel.findViewById(R.id.bottom_iv_22).performClick();
        panel.findViewById(R.id.bottom_iv_23).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Index 0 and index 1 follow the tap order: slot 22, then slot 23.
        assertEquals(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN, (int) shadowOf(navigation).getGlobalActionsPerformed().get(0));
        assertEquals(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT, (int) shadowOf(navigation).getGlobalActionsPerformed().get(1));
    }

    /**
     * Screen record first shows the recording-setup dialog, whose button opens the setup;
     * once set up it opens the recorder, and while recording it stops the recorder service.
     */
    @Test
    public void recordAsksForSetupThenRecordsThenStops() {
        ControlCenterService service = showPanel();
        ControlCenterView panel = service.getControlCenterView();
        View record = panel.findViewById(R.id.bottom_iv_24);

        // With setup_screen_record not yet set, the first tap shows the setup dialog; idling lets
        // it appear before getLatestDialog reads it.
        record.performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The button is found inside the dialog's decor view by its text, the open_setting string.
        AppTestSupport.findText(dialog.getWindow().getDecorView(), app.getString(R.string.open_setting)).performClick();
        assertEquals(RecordSettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Marks recording as set up, so the next tap opens the recorder screen directly.
        SharedPreferenceUtils.getInstance(app).setBoolean("setup_screen_record", true);
        record.performClick();
        assertEquals(ScreenRecordActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The start broadcast is explicit to the app's own package, and idling delivers it, so the
        // panel knows it is recording before the next tap.
        app.sendBroadcast(new Intent("com.os.controlcenter.iosstyle.screenrecording.services.action.startrecording")
                .setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        record.performClick();
        // While recording, the tap starts ScreenRecorderService rather than an activity; the
        // recorded service start is read here.
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(ScreenRecorderService.class.getName(), stop.getComponent().getClassName());
        // The command extra must be 1; the default of -1 makes a missing extra fail.
        assertEquals(1, stop.getIntExtra(ScreenRecorderService.BUNDLE_KEY_COMMAND, -1));
    }

    /** The record slot turns red while recording and back when it stops. */
    @Test
    public void recordSlotFollowsRecordingState() {
        ControlCenterView panel = showPanel().getControlCenterView();
        android.widget.ImageView icon = panel.findViewById(R.id.bottom_iv_24).findViewById(R.id.imgControl);

        app.sendBroadcast(new Intent("com.os.controlcenter.iosstyle.screenrecording.services.action.startrecording")
                .setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        // getCreatedFromResId gives the resource the current drawable was loaded from.
        assertEquals(R.drawable.ic_action_screen_recording_red, shadowOf(icon.getDrawable()).getCreatedFromResId());

        app.sendBroadcast(new Intent("com.os.controlcenter.iosstyle.screenrecording.services.action.stoprecording")
                .setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        // After the stop broadcast, only the red icon is ruled out; the test does not pin which
        // icon replaces it.
        assertFalse(R.drawable.ic_action_screen_recording_red == shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
