/*
 * Drives SettingActivity under Robolectric through clicks, synthetic touch events and its colour
 * dialog, then checks the int preference each control writes and the last service action the app
 * sent. setUp grants the overlay and write-settings permissions before the activity is built, so
 * the activity can reach onStart and send setup mode. Each test then reads the stored values
 * through pref and the service action through AppTestSupport. The defaults the tests rely on can
 * be read from the asserts: width 50, height 30 and opacity 70.
 */
package com.os.controlcenter.iosstyle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.os.controlcenter.iosstyle.AppTestSupport;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.customview.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Handle settings: each control of SettingActivity saves its preference and
 * tells the running service to reload it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Rule from AppTestSupport, applied around every test in this class.
     */
    @Rule
    public final TestRule freshApp = AppTestSupport.freshAppRule();
    /**
     * The Robolectric application, used both for the preference store and for the sent-intent
     * record.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity activity;

    @Before
    public void setUp() {
        // Permissions are granted first because the activity's start path runs inside setup().
        AppTestSupport.grantOverlayAndWriteSettings();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Runs any work the activity posted to the main looper during creation, before the
        // setup-mode check.
        ShadowLooper.idleMainLooper();
        // onStart put the service into setup mode.
        assertEquals("com.control.iso.setup.mode.on", lastServiceAction());
    }

    private String lastServiceAction() {
        return AppTestSupport.lastServiceAction(app);
    }

    private int pref(String key) {
        // Integer.MIN_VALUE comes back when the key was never written, so a control that saves
        // nothing fails its assert instead of matching a default.
        return SharedPreferenceUtils.getInstance(app).getInt(key, Integer.MIN_VALUE);
    }

    @Test
    public void positionRowsSaveBarPositionAndTellService() {
        // Left maps to 1 and bottom to 0, and each click sends startforeground again.
        activity.findViewById(R.id.lyPosition_left).performClick();
        assertEquals(1, pref("bar_position"));
        assertEquals("com.control.iso.action.startforeground", lastServiceAction());
        activity.findViewById(R.id.lyPosition_bottom).performClick();
        assertEquals(0, pref("bar_position"));
        assertEquals("com.control.iso.action.startforeground", lastServiceAction());
    }

    /** A tap that leaves the thumb where it is keeps the saved width; a drag to the end saves 100. */
    @Test
    public void widthSeekBarSavesOnRelease() {
        View bar = activity.findViewById(R.id.seekBarWidth);
        // The thumb's resting x is the left padding plus 12 dp. For example, at density 2 with 16
        // px padding it is 16 + 24 = 40 px.
        float thumbX = bar.getPaddingLeft() + 12 * bar.getResources().getDisplayMetrics().density;
        // This works out to the inner width minus 12 dp at each end. It is the usable track, so
        // thumbX + track / 2 is its middle.
        float track = bar.getWidth() - 2 * (thumbX - bar.getPaddingLeft()) - bar.getPaddingLeft() - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        // A down and up at the track's middle, where a width of 50 already sits, must save 50
        // unchanged.
        touch(bar, MotionEvent.ACTION_DOWN, thumbX + track / 2, y);
        touch(bar, MotionEvent.ACTION_UP, thumbX + track / 2, y);
        assertEquals(50, pref("floatingview_width"));

        touch(bar, MotionEvent.ACTION_DOWN, thumbX + track / 2, y);
        // Dragging to the view's full width runs past the track's end, so the progress clamps at
        // the maximum of 100.
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth(), y);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth(), y);
        assertEquals(100, pref("floatingview_width"));
        // The label shows the value followed by a space and a percent sign.
        assertEquals("100 %", ((TextView) activity.findViewById(R.id.tvWidth)).getText().toString());
        assertEquals("com.control.iso.action.startforeground", lastServiceAction());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and meta state is 0. This is enough for a
        // single-pointer event.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is dispatched synchronously, so it can go back to the pool straight after.
        event.recycle();
    }

    /** Each - / + button moves its own seek bar one step of 5 % and saves it. */
    @Test
    public void plusMinusButtonsStepTheirSeekBar() {
        // From 50, one decrease gives 45.
        activity.findViewById(R.id.widthDecrease).performClick();
        assertEquals(45, pref("floatingview_width"));
        // From 30, one increase gives 35.
        activity.findViewById(R.id.heightIncrease).performClick();
        assertEquals(35, pref("floatingview_height"));
        // From 70, the steps go 65, then 70, then 75. This shows that the - and + buttons of
        // opacity both act on the same bar.
        activity.findViewById(R.id.opacityDecrease).performClick();
        activity.findViewById(R.id.opacityIncrease).performClick();
        activity.findViewById(R.id.opacityIncrease).performClick();
        assertEquals(75, pref("floatingview_opacity"));
        assertEquals("com.control.iso.action.startforeground", lastServiceAction());
    }

    @Test
    public void colourPickerOkSavesColour() {
        activity.findViewById(R.id.btn_pick_color).performClick();
        ShadowLooper.idleMainLooper();
        // The picker opens as an AndroidX AlertDialog, and this is the most recent dialog
        // Robolectric recorded.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The picker is found by type somewhere inside the dialog's view tree.
        ColorPickerView picker = AppTestSupport.findView(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // A tap near the wheel's rim picks a saturated colour instead of the initial white.
        float x = picker.getWidth() - picker.getPaddingRight() - 4;
        touch(picker, MotionEvent.ACTION_DOWN, x, picker.getPaddingTop() + 4);
        touch(picker, MotionEvent.ACTION_UP, x, picker.getPaddingTop() + 4);
        // The colour is read before OK is pressed, so the saved preference can be compared with
        // the exact picked value.
        int chosen = picker.getSelectedColor();
        assertNotEquals(Color.WHITE, chosen);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the OK handler posted, so the saved colour and the service action are in
        // place for the asserts.
        ShadowLooper.idleMainLooper();
        assertEquals(chosen, pref("color"));
        assertEquals("com.control.iso.action.startforeground", lastServiceAction());
    }
}
