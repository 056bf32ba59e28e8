/*
 * Drives ControlCenterService through start intents, delivered actions, broadcasts and helper
 * activities. It checks the handle window the service adds, its foreground notification, and the
 * preferences it reads and writes. Each test starts one instance through the base-class start
 * helper, then hands it further intents with deliver, or fires broadcasts and idles the main
 * looper so receivers run. Preferences are written before start when the service should read them
 * at startup, and after start when a later action must reload them. Service starts made by
 * activities or receivers are only recorded by Robolectric, so tests read them back or deliver
 * them by hand.
 */
package com.os.controlcenter.iosstyle.service;

import static com.os.controlcenter.iosstyle.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.os.controlcenter.iosstyle.ACTION;
import com.os.controlcenter.iosstyle.AppTestSupport;
import com.os.controlcenter.iosstyle.Constants;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.activities.GalleryBackgroundActivity;
import com.os.controlcenter.iosstyle.activities.HideControlActivity;
import com.os.controlcenter.iosstyle.activities.MainActivity;
import com.os.controlcenter.iosstyle.activities.ShowControlActivity;
import com.os.controlcenter.iosstyle.datamodel.ActionItemSimple;
import com.os.controlcenter.iosstyle.floatview.FloatingView;
import com.os.controlcenter.iosstyle.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The control-centre service run from its callers: the handle window at
 * the saved settings, the notification and its actions, stop, the update/show/setup actions.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterServiceJobsTest extends ServiceJobsTestBase {

    @Test
    public void startAddsHandleAtSavedSettingsAndPostsNotification() {
        // Preferences are set before start because the handle window is built from them when the
        // service starts.
        prefs().setInt("bar_position", 0);
        // Width and opacity act as percentages: 80 gives 0.8 of width_default truncated to int,
        // and 40 gives an alpha of 0.4 within 0.001.
        prefs().setInt("floatingview_width", 80);
        prefs().setInt("floatingview_opacity", 40);
        prefs().setInt("color", 0xFF1E88E5);
        ControlCenterService service = start(START);

        FloatingView handle = service.getFloatingView();
        assertTrue(windowViews(service).contains(handle));
        WindowManager.LayoutParams params = handle.getWindowLayoutParams();
        // The handle lives in an overlay window, the window type apps use to draw over other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // Bottom edge: a lying bar, 80 % of the default width long, partly below the screen.
        assertEquals((int) (0.8f * app.getResources().getDimension(R.dimen.width_default)), params.width);
        assertTrue(params.y <= 0);
        assertEquals(0.4f, params.alpha, 0.001f);
        GradientDrawable bar = (GradientDrawable) ((ImageView) handle.findViewById(R.id.floating_view_icon)).getDrawable();
        // A bar wider than it is tall confirms the lying orientation; its fill is the stored
        // colour unchanged.
        assertTrue(bar.getIntrinsicWidth() > bar.getIntrinsicHeight());
        assertEquals(0xFF1E88E5, bar.getColor().getDefaultColor());

        // The foreground notification uses id 101, and its channel must also be registered with
        // NotificationManager.
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(ControlCenterService.CHANNEL_ID, notification.getChannelId());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(ControlCenterService.CHANNEL_ID));
        // Tapping it opens the app; its actions hide and show the handle.
        assertEquals(MainActivity.class.getName(), target(notification.contentIntent));
        assertEquals(HideControlActivity.class.getName(), target(notification.actions[0].actionIntent));
        assertEquals(ShowControlActivity.class.getName(), target(notification.actions[1].actionIntent));
    }

    /**
     * Reads the class name of the intent wrapped in a PendingIntent; this throws if that intent
     * names no component.
     */
    private static String target(PendingIntent pendingIntent) {
        return shadowOf(pendingIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void stopRemovesHandleAndEndsService() {
        ControlCenterService service = start(START);
        FloatingView handle = service.getFloatingView();
        // The stop action makes the service call stopSelf, but onDestroy runs only when the
        // controller destroys it; the handle is checked after that.
        deliver(new Intent(app, ControlCenterService.class).setAction("com.control.iso.action.stopforeground"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertFalse(windowViews(service).contains(handle));
        // Started again, the new service is the one callers reach.
        assertSame(start(START), ControlCenterService.getInstance());
    }

    @Test
    public void hideThenShowActivityRemovesAndRestoresHandle() {
        ControlCenterService service = start(START);
        FloatingView handle = service.getFloatingView();

        HideControlActivity hide = Robolectric.buildActivity(HideControlActivity.class).setup().get();
        // HideControlActivity starts a service intent and finishes at once; the test hands that
        // recorded intent to the running service.
        Intent hideIntent = shadowOf(hide).getNextStartedService();
        assertTrue(hide.isFinishing());
        deliver(hideIntent);
        assertFalse(windowViews(service).contains(handle));
        // Hiding removes the handle but keeps the service alive, so the show action restores the
        // same view.
        assertFalse(shadowOf(service).isStoppedBySelf());

        ShowControlActivity show = Robolectric.buildActivity(ShowControlActivity.class).setup().get();
        deliver(shadowOf(show).getNextStartedService());
        assertTrue(windowViews(service).contains(handle));
    }

    @Test
    public void setupModeDragMovesHandleAlongEdgeAndSavesPosY() {
        ControlCenterService service = start("com.control.iso.setup.mode.on");
        FloatingView handle = service.getFloatingView();
        int before = handle.getWindowLayoutParams().y;
        long down = SystemClock.uptimeMillis();
        // All three events share one down time, and the finger moves up 200 px, from 1000 to 800.
        // The test requires only that layout y grows, not by how much.
        handle.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 10, 1000));
        handle.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 10, 800));
        handle.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 10, 800));
        int after = handle.getWindowLayoutParams().y;
        assertTrue(after > before);
        // The stored pos_y must match the service's new mPosY; the default of -1 fails if nothing
        // was saved.
        assertEquals(service.mPosY, prefs().getInt("pos_y", -1));
    }

    @Test
    public void updateDataReloadsFavourites() {
        ControlCenterService service = start(START);
        // The row is stored after start, so only the updatedata action can bring it in; its order
        // is kept, camera first and record last.
        prefs().setString("list_key_app_1", new Gson().toJson(Arrays.asList(
                new ActionItemSimple(ACTION.CAMERA_KEY, null, null), new ActionItemSimple(ACTION.CLOCK_KEY, null, null),
                new ActionItemSimple(ACTION.CALCULATOR_KEY, null, null), new ActionItemSimple(ACTION.RECORD_SCREEN_KEY, null, null))));
        deliver(new Intent(app, ControlCenterService.class).setAction("com.control.iso.action.updatedata"));
        assertEquals(4, service.getActionListFavor().size());
        assertEquals(ACTION.CAMERA_KEY, service.getActionListFavor().get(0).getAction());
        assertEquals(ACTION.RECORD_SCREEN_KEY, service.getActionListFavor().get(3).getAction());
    }

    @Test
    public void updateWallpaperAndTypeReloadBackground() {
        ControlCenterService service = start(START);
        // No wallpaper files exist yet, so the freshly started service holds no bitmap.
        assertNull(service.getBmWallpaper());
        String photo = GalleryBackgroundActivity.encodeToBase64(
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG, 100);
        // The photo is written once with each flag value; after the update action both the plain
        // and the blurred bitmap are loaded.
        FileUtils.writeToFile(app, photo, false);
        FileUtils.writeToFile(app, photo, true);
        deliver(new Intent(app, ControlCenterService.class).setAction("com.control.iso.action.updatewallapper"));
        assertNotNull(service.getBmWallpaper());
        assertNotNull(service.getBmWallpaperBlur());

        prefs().setInt("wallpaper_type", 2);
        // Writing wallpaper_type alone is not enough; the type action makes the service reread it
        // into mWallPaperType.
        deliver(new Intent(app, ControlCenterService.class).setAction("com.control.iso.action.updatewallapper.type"));
        assertEquals(2, service.mWallPaperType);
    }

    @Test
    public void showActionOpensPanel() {
        // is_enable starts false so the test can see the show action set it as well as open the
        // panel.
        prefs().setBoolean("is_enable", false);
        ControlCenterService service = start("com.control.iso.action.show");
        assertTrue(service.getControlCenterView().isShowing());
        assertTrue(prefs().getBoolean("is_enable", false));
    }

    @Test
    public void recordingBroadcastsTrackState() {
        ControlCenterService service = start(START);
        // Explicit broadcasts to the app's package, each followed by idling so the service's
        // receiver runs before the state is read.
        app.sendBroadcast(new Intent("com.os.controlcenter.iosstyle.screenrecording.services.action.startrecording")
                .setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(Constants.RecordingState.RECORDING, service.getRecordingState());
        app.sendBroadcast(new Intent("com.os.controlcenter.iosstyle.screenrecording.services.action.stoprecording")
                .setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(Constants.RecordingState.STOPPED, service.getRecordingState());
    }

    @Test
    public void bootCompletedStartsServiceInForeground() {
        // Idling lets the boot receiver run; the service start it makes is recorded, and must
        // target the service with the START action.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ControlCenterService.class.getName(), started.getComponent().getClassName());
        assertEquals(START, started.getAction());
    }

    @Test
    public void bootCompletedWithoutWriteSettingsStartsNothing() {
        // With write-settings permission turned off, the boot receiver starts no service.
        AppTestSupport.setWriteSettings(false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
