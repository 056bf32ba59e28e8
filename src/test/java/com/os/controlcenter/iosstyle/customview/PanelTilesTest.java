package com.os.controlcenter.iosstyle.customview;

import static com.os.controlcenter.iosstyle.AppTestSupport.showPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.os.controlcenter.iosstyle.AppTestSupport;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.activities.GalleryBackgroundActivity;
import com.os.controlcenter.iosstyle.activities.ScreenShotWallpaperActivity;
import com.os.controlcenter.iosstyle.customview.controlview.BluetoothActionView;
import com.os.controlcenter.iosstyle.customview.controlview.WifiActionView;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The panel's tiles, sliders, timeout choices and background, tapped in the panel that
 * the service opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelTilesTest {
    @Rule
    public final TestRule panel = AppTestSupport.panelRule();
    private final Application app = RuntimeEnvironment.getApplication();

    private static int icon(ImageView view) {
        // Tells icons apart by the resource their drawable was loaded from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private Intent nextStarted() {
        // Each call removes one started activity. A call with none left returns null, which the
        // tests use to prove that only one was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Lets the slide-out animation run to its end. */
    private static void settle() {
        // One second of main-looper time is assumed to cover the slide-out. A longer animation
        // would leave isShowing true.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A finger put down and lifted at y on a slider laid out 200 px high. */
    private static void touch(View seekBar, float y) {
        // A 40x200 px layout maps y onto the slider: y=0 is the top (full), y=100 is half way, and
        // y=50 is three quarters up.
        seekBar.layout(0, 0, 40, 200);
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        // Down and up land at the same point 50 ms apart, so the gesture reads as a tap at y
        // rather than a drag.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, y, 0));
    }

    /** The icon shows Wi-Fi on; on Android 10+ a tap opens the Wi-Fi panel and closes ours. */
    @Test
    public void wifiTileShowsStateAndOpensWifiPanel() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        ControlCenterView panel = showPanel().getControlCenterView();
        ImageView wifi = panel.findViewById(R.id.wifi_action);
        // The icon reflects the Wi-Fi state set before showPanel built the tile.
        assertEquals(R.drawable.ic_wifi_on_, icon(wifi));

        wifi.performClick();
        // Apps cannot switch Wi-Fi on Android 10+, so the tile opens the system panel instead.
        assertEquals(Settings.Panel.ACTION_WIFI, nextStarted().getAction());
        settle();
        assertFalse(panel.isShowing());
    }

    /** The icon shows the adapter on; apps can't switch it on Android 13+, so settings open. */
    @Test
    public void bluetoothTileShowsStateAndOpensBluetoothSettings() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ControlCenterView panel = showPanel().getControlCenterView();
        ImageView bluetooth = panel.findViewById(R.id.bluetooth_action);
        assertEquals(R.drawable.ic_bluetooth_on_, icon(bluetooth));

        bluetooth.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextStarted().getAction());
        // The tap only opens settings; the adapter stays on.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    /** Bad input: no Bluetooth adapter: the tap says so, opens nothing and the panel stays. */
    @Test
    public void bluetoothTileWithoutAdapterSaysNotSupported() {
        // Must be set before showPanel so the tile is built with no adapter.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ControlCenterView panel = showPanel().getControlCenterView();
        ImageView bluetooth = panel.findViewById(R.id.bluetooth_action);
        assertEquals(R.drawable.ic_bluetooth_off_, icon(bluetooth));
        // Drops anything showPanel started, so the null check below sees only what the tap
        // started.
        shadowOf(app).clearNextStartedActivities();

        bluetooth.performClick();
        settle();
        assertEquals(app.getString(R.string.toolkit_bluetooth_not_support), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertTrue(panel.isShowing());
    }

    /** Airplane mode shows on the icon; apps can't switch it, so the tap opens its settings. */
    @Test
    public void airplaneTileShowsStateAndOpensSettings() {
        // Set before the panel is built, so the icon reads on.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        ControlCenterView panel = showPanel().getControlCenterView();
        ImageView airplane = panel.findViewById(R.id.air_plane_action);
        assertEquals(R.drawable.ic_airplane_on_, icon(airplane));

        airplane.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());
        settle();
        assertFalse(panel.isShowing());
    }

    /** Location off shows on the icon; the tap opens location settings. */
    @Test
    public void locationTileShowsStateAndOpensSettings() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        ControlCenterView panel = showPanel().getControlCenterView();
        ImageView location = panel.findViewById(R.id.location_action);
        assertEquals(R.drawable.ic_location_off_, icon(location));

        location.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
    }

    /** A long press on each connectivity tile opens its settings page and closes the panel. */
    @Test
    public void longPressOpensEachSettingsPage() {
        ControlCenterView panel = showPanel().getControlCenterView();
        int[] tiles = {R.id.wifi_action, R.id.bluetooth_action, R.id.air_plane_action, R.id.location_action};
        String[] pages = {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
                Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS};
        for (int i = 0; i < tiles.length; i++) {
            // performLongClick returns true only when a listener handled it, which proves each
            // tile has one.
            assertTrue(panel.findViewById(tiles[i]).performLongClick());
            assertEquals(pages[i], nextStarted().getAction());
            // Exactly one page opens per long press.
            assertNull(nextStarted());
        }
        // Nothing settles between presses, so each tile still responds while the slide-out is
        // pending.
        settle();
        assertFalse(panel.isShowing());
    }

    /**
     * The Wi-Fi and Bluetooth tiles, put in a screen of their own, consume their long
     * press: a finger held and lifted opens settings once and fires no tap.
     */
    @Test
    public void heldPressOnTileOpensOnlySettings() {
        // A plain activity hosts the tiles outside the panel, so what they start is recorded on
        // this activity.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        View[] tiles = {new WifiActionView(screen, attrs), new BluetoothActionView(screen, attrs)};
        String[] pages = {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS};
        for (int i = 0; i < tiles.length; i++) {
            screen.setContentView(tiles[i]);
            long now = SystemClock.uptimeMillis();
            tiles[i].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            // Holding for one second passes the long-press timeout before the finger lifts.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            tiles[i].dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
            ShadowLooper.idleMainLooper();
            assertEquals(pages[i], shadowOf(screen).getNextStartedActivity().getAction());
            // Null here means the lift did not also fire a tap that started a second page.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    /** A slider built in code, not from XML, takes a touch like the panel's own. */
    @Test
    public void sliderBuiltInCodeTakesTouch() {
        // Built from a context only, with no AttributeSet.
        AbsVerticalSeekBar seekBar = new AbsVerticalSeekBar(app);
        touch(seekBar, 50);   // 3/4 up, snapped to 70
        assertEquals(70, seekBar.getProgress());
    }

    /** The rotate tile flips accelerometer_rotation. */
    @Test
    public void rotateTileFlipsAutoRotate() {
        // Starting from 0 makes 1 the only correct result of a single tap.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        ControlCenterView panel = showPanel().getControlCenterView();

        panel.findViewById(R.id.rotate_action).performClick();
        // The -1 default tells a missing setting apart from 0.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
    }

    /**
     * Without notification-policy access the tap asks for it (closing the panel, which would
     * hide that screen) and leaves the ringer; with access it silences the ringer.
     */
    @Test
    public void silentTileNeedsPolicyAccessThenSilencesRinger() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starting from normal, so reaching silent shows that the tap acted.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ControlCenterView panel = showPanel().getControlCenterView();
        View silent = panel.findViewById(R.id.silent_action);

        silent.performClick();
        // Without policy access the ringer is untouched and only the access page opens.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextStarted().getAction());
        settle();
        assertFalse(panel.isShowing());

        // Access is granted after the panel was built and closed. The tile checks access on each
        // tap, not once.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        silent.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }

    /** Dragging the brightness slider sets screen_brightness and ends auto mode. */
    @Test
    public void brightnessSliderSetsLevelAndEndsAutoMode() {
        // Auto mode starts on, so reading 0 below shows the slider switched it off.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        ControlCenterView panel = showPanel().getControlCenterView();

        touch(panel.findViewById(R.id.sb_brightness), 50);   // 3/4 up, snapped to 70 %
        ShadowLooper.idleMainLooper();
        // 70 % of 0..255 in integer math: 70 * 255 / 100 = 178.
        assertEquals(70 * 255 / 100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }

    /** The auto button switches automatic brightness on. */
    @Test
    public void autoBrightnessButtonTurnsAutoModeOn() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        ControlCenterView panel = showPanel().getControlCenterView();

        panel.findViewById(R.id.iv_auto_brightness_container).performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }

    /** The volume slider sets the music stream and the ring slider the ring stream only. */
    @Test
    public void volumeSlidersSetTheirStreams() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music starts at 0, so reaching the maximum shows the slider moved it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // Notification starts at 1, so the last check shows the ring slider left that stream
        // alone.
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 1, 0);
        ControlCenterView panel = showPanel().getControlCenterView();

        touch(panel.findViewById(R.id.sb_volume), 0);   // top: full
        touch(panel.findViewById(R.id.sb_sound_ringtone_expand), 100);   // half way
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Half way rounds half the maximum. For example, a maximum of 7 gives round(3.5) = 4.
        assertEquals(Math.round(audio.getStreamMaxVolume(AudioManager.STREAM_RING) / 2f), audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
    }

    /** The fourth timeout choice stores 2 minutes. */
    @Test
    public void screenTimeoutChoiceStoresTimeout() {
        ControlCenterView panel = showPanel().getControlCenterView();

        panel.findViewById(R.id.tv_screen_timeout_4).performClick();
        // 120000 ms is 2 minutes.
        assertEquals(120000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    /** The settings button opens system settings and closes the panel. */
    @Test
    public void settingsButtonOpensSystemSettings() {
        ControlCenterView panel = showPanel().getControlCenterView();

        panel.findViewById(R.id.setting_action).performClick();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        settle();
        assertFalse(panel.isShowing());
    }

    /** The back key and a tap outside the tiles each slide the panel out. */
    @Test
    public void backKeyAndTapOutsideClosePanel() {
        ControlCenterService service = showPanel();
        ControlCenterView panel = service.getControlCenterView();
        View root = panel.findViewById(R.id.cc_root);

        // Both halves of the key press are sent, as a real back key would send them.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Just after the key the slide-out has started but not finished.
        assertTrue(root.getAnimation() != null);
        settle();
        assertFalse(panel.isShowing());
        // Closing also hides the view, not only the showing flag.
        assertEquals(View.GONE, panel.getVisibility());

        // Reopens the same panel without going through the service again, so the outside tap can
        // be tried on it.
        panel.setShowed(true);
        panel.updateControlCenterView();
        settle();
        assertTrue(panel.isShowing());
        // A tap in the corner, outside the tiles, on a 1080x1920 screen.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measuring alone does not place children. Layout gives them positions the touch is
        // hit-tested against.
        panel.layout(0, 0, 1080, 1920);
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        assertFalse(panel.isShowing());
    }

    /** The photo background shows the service's blurred bitmap when "is_blur" is set. */
    @Test
    public void photoBackgroundShowsBlurredBitmap() {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        FileUtils.writeToFile(app, GalleryBackgroundActivity.encodeToBase64(photo, Bitmap.CompressFormat.PNG, 100), false);
        // Written once with each flag value, so both the plain and the blurred file exist.
        FileUtils.writeToFile(app, GalleryBackgroundActivity.encodeToBase64(photo, Bitmap.CompressFormat.PNG, 100), true);
        // Type 2 is the photo background; is_blur then picks the blurred copy.
        SharedPreferenceUtils.getInstance(app).setInt("wallpaper_type", 2);
        SharedPreferenceUtils.getInstance(app).setBoolean("is_blur", true);
        ControlCenterService service = showPanel();

        ImageView wallpaper = service.getControlCenterView().findViewById(R.id.iv_wallpaper);
        // assertSame checks that the view holds the service's own bitmap object.
        assertSame(service.getBmWallpaperBlur(), ((BitmapDrawable) wallpaper.getDrawable()).getBitmap());
    }

    /**
     * The dynamic background asks for screen-capture consent (the capture itself needs a
     * device) and shows the bitmap the capture hands back.
     */
    @Test
    public void dynamicBackgroundAsksForCaptureAndShowsIt() {
        // Type 1 asks for capture consent as soon as the panel is shown.
        SharedPreferenceUtils.getInstance(app).setInt("wallpaper_type", 1);
        ControlCenterView panel = showPanel().getControlCenterView();
        Intent consent = nextStarted();
        assertEquals(ScreenShotWallpaperActivity.class.getName(), consent.getComponent().getClassName());

        Bitmap capture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Hands the bitmap straight to the panel, as the capture would.
        panel.setWallpaper(capture);
        ImageView wallpaper = panel.findViewById(R.id.iv_wallpaper);
        assertSame(capture, ((BitmapDrawable) wallpaper.getDrawable()).getBitmap());
    }
}
