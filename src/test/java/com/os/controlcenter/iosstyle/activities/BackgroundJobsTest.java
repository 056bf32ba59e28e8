/*
 * Robolectric tests that drive three background jobs end to end: a one-off screenshot through
 * ScreenShotActivity, the live panel background that ScreenShotController starts from the service
 * and finishes through ScreenShotWallpaperActivity, and a gallery photo saved by
 * GalleryBackgroundActivity. Each test builds the real activity or service and answers the intents
 * it starts with canned results through Robolectric's shadows. It then checks what the code leaves
 * behind: the virtual display, sensor listeners, preferences and stored files. Consent data and
 * polling come from RecordingJobsTest's grantedConsent and waitFor, so both suites grant capture
 * and wait for it the same way.
 */
package com.os.controlcenter.iosstyle.activities;

import static com.os.controlcenter.iosstyle.activities.RecordingJobsTest.grantedConsent;
import static com.os.controlcenter.iosstyle.activities.RecordingJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.display.VirtualDisplay;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.widget.ImageView;

import com.os.controlcenter.iosstyle.AppTestSupport;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.controller.ScreenShotController;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Screenshots and panel backgrounds (issue 10): the screenshot through consent and a captured
 * frame, the live background's capture, and a photo as background.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    // The screenshot controller is a process-wide singleton holding the consent: each job starts without it.
    @Rule
    public final TestRule freshApp = AppTestSupport.freshAppRule();
    /**
     * The Robolectric application; system services and the content resolver are taken from it, so
     * sensors and streams registered here are the ones the code under test sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // Consent → capture on a "screencap" display → a frame reaches the reader, which ends the
    // capture. Robolectric's images have no pixel planes, so saving stops there (at Image.getPlanes).
    @Test
    public void screenshotCapturesAfterConsent() {
        // With an accelerometer the capture follows rotation, until the capture ends.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered before the activity is built, because the single sensor
        // listener checked later is added while the capture runs.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        // setup() runs onCreate, which at once asks for capture consent; checking request code 100
        // ties the result delivered next to that same request.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, consent.requestCode);
        // Delivering RESULT_OK with the granted consent stores it in the controller singleton and
        // finishes the activity; the capture itself only starts once the main looper runs.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, grantedConsent());
        assertTrue(activity.isFinishing());
        assertNotNull(ScreenShotController.getInstance(app).getResultData());
        // Advancing 250 ms of main-looper time runs any delayed start step; after it a virtual
        // display named "screencap" exists and exactly one sensor listener is registered.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals("screencap", activity.mVirtualDisplay.getDisplay().getName());
        assertEquals(1, shadowOf(sensors).getListeners().size());

        // The frame the virtual display would draw.
        Canvas canvas = activity.mImageReader.getSurface().lockCanvas(null);
        // Drawing red on the ImageReader's surface and posting it delivers one image to the
        // reader's listener, the same path a display frame takes.
        canvas.drawColor(Color.RED);
        activity.mImageReader.getSurface().unlockCanvasAndPost(canvas);
        // Running the queued listener ends the capture: the display field is cleared and the
        // rotation listener removed, even though saving stops early because the image has no
        // planes.
        ShadowLooper.idleMainLooper();
        assertNull(activity.mVirtualDisplay);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    // The panel asks consent through ScreenShotWallpaperActivity, then captures the screen
    // on a "Wallpaper" display; no frame comes here, so nothing is set and the capture is stopped.
    @Test
    public void dynamicBackgroundAsksConsentThenCaptures() {
        // The service is only built, not started; getInstance with it returns the process-wide
        // controller that the wallpaper activity later fills with consent.
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class).get();
        ScreenShotController controller = ScreenShotController.getInstance(service);
        // With no consent held yet, startScreenshot starts ScreenShotWallpaperActivity instead of
        // capturing, as the next activity started on the application shows.
        controller.startScreenshot();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenShotWallpaperActivity.class.getName(), ask.getComponent().getClassName());

        // The activity is built from the very intent the controller sent, so whatever extras it
        // carries reach onCreate.
        ScreenShotWallpaperActivity activity = Robolectric.buildActivity(ScreenShotWallpaperActivity.class, ask).setup().get();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, grantedConsent());
        assertTrue(activity.isFinishing());
        // A one-element array lets the lambda record the display it saw, since a local captured by
        // a lambda must be effectively final.
        VirtualDisplay[] display = new VirtualDisplay[1];
        // The display appears asynchronously, so waitFor polls until the controller publishes it
        // instead of reading the field once.
        waitFor(() -> (display[0] = controller.mVirtualDisplay) != null);
        assertEquals("Wallpaper", display[0].getDisplay().getName());
        // With no frame ever drawn, nothing is set as wallpaper; this waits until both the display
        // and the media projection have been released.
        waitFor(() -> controller.mVirtualDisplay == null && controller.mediaProjection == null);
    }

    // Pick a photo, blur it, save while the service runs: both copies stored, blur and type 2
    // set, the service told, and the next panel opened from the handle shows the blurred copy.
    @Test
    public void photoBackgroundSavesBlurredCopyAndTellsService() {
        // Access and the still background are set before the service starts, so its startup reads
        // them.
        AppTestSupport.grantServiceAccess();
        AppTestSupport.useStillBackground();
        // The ServiceController is kept so intents the activity sends later can be replayed into
        // this same running instance.
        ServiceController<ControlCenterService> running = AppTestSupport.startService(
                new Intent(app, ControlCenterService.class).setAction("com.control.iso.action.startforeground"));
        // A 40×30 blue bitmap encoded as PNG is the picked photo; its width of 40 is checked again
        // after the round trip through storage.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The supplier builds a new stream on every open, so the activity can read the Uri more
        // than once and each read starts at byte zero.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));

        Activity activity = Robolectric.buildActivity(GalleryBackgroundActivity.class).setup().get();
        // Select starts a GET_CONTENT pick for result; handing back the registered Uri makes the
        // activity load the PNG above.
        activity.findViewById(R.id.bt_select_container).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Blur is clicked before save so that the saved state records is_blur as true.
        activity.findViewById(R.id.bt_blur_container).performClick();
        activity.findViewById(R.id.bt_save_container).performClick();

        // After save, readFromFile with false decodes back to the 40-pixel-wide photo and
        // readFromFile with true also decodes, next to is_blur true and wallpaper_type 2.
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(app);
        assertTrue(prefs.getBoolean("is_blur", false));
        assertEquals(2, prefs.getInt("wallpaper_type", 0));
        Bitmap back = GalleryBackgroundActivity.decodeToBase64(FileUtils.readFromFile(app, false));
        assertEquals(40, back.getWidth());
        assertNotNull(GalleryBackgroundActivity.decodeToBase64(FileUtils.readFromFile(app, true)));
        assertEquals(app.getString(R.string.choose_background_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Robolectric only records startService calls, so each intent the activity sent is taken
        // off the queue and delivered to the running service as startId 2, until none remain.
        for (Intent told = shadowOf(activity).getNextStartedService(); told != null; told = shadowOf(activity).getNextStartedService()) {
            running.withIntent(told).startCommand(0, 2);
        }
        ControlCenterService service = running.get();
        // doAction(1026) opens the panel as the handle does; assertSame then requires the
        // wallpaper ImageView to hold the exact Bitmap object the service keeps as its blurred
        // wallpaper, not merely an equal one.
        service.doAction(1026);
        ImageView wallpaper = service.getControlCenterView().findViewById(R.id.iv_wallpaper);
        assertNotNull(service.getBmWallpaperBlur());
        assertSame(service.getBmWallpaperBlur(), ((BitmapDrawable) wallpaper.getDrawable()).getBitmap());
    }
}
