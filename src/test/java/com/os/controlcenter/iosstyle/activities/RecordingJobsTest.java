/*
 * Tests screen recording under Robolectric, with no real projection or encoder.
 * RecordSettingActivity writes an index and a recorder value per setting to SharedPreferenceUtils;
 * ScreenRecordActivity asks for projection consent, runs a countdown and starts
 * ScreenRecorderService, which shows a foreground notification and runs a ScreenRecorder. setUp
 * registers one video and one audio encoder in ShadowMediaCodecList before any screen is built,
 * and tearDown clears the list. grantedConsent builds the consent result, listen and listenLocal
 * record broadcast actions for the global and local channels, and waitFor pumps the main looper
 * until work done on other threads has posted its result.
 */
package com.os.controlcenter.iosstyle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.os.controlcenter.iosstyle.AppTestSupport;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.dialog.RecordSettingDialog;
import com.os.controlcenter.iosstyle.screenrecord.ScreenRecorder;
import com.os.controlcenter.iosstyle.screenrecord.VideoEncodeConfig;
import com.os.controlcenter.iosstyle.service.ScreenRecorderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Screen recording (issue 10): its settings screen, the consent → countdown → service chain, Stop,
 * and a refused consent. MediaProjection and MediaCodec have no device here: consent is a
 * projection token that answers every call with nothing, and no encoder really encodes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingJobsTest {
    @Rule
    public final TestRule freshApp = AppTestSupport.freshAppRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by all tests and set in setUp; tests both seed and read recording settings through
     * it.
     */
    private SharedPreferenceUtils prefs;

    @Before
    public void setUp() {
        prefs = SharedPreferenceUtils.getInstance(app);
        // The encoder names registered here are the ones settingsStoreEncodersAndMarkSetUp expects
        // to find stored.
        ShadowMediaCodecList.addCodec(encoder("c2.test.avc.encoder", MediaFormat.MIMETYPE_VIDEO_AVC));
        ShadowMediaCodecList.addCodec(encoder("c2.test.aac.encoder", MediaFormat.MIMETYPE_AUDIO_AAC));
    }

    @After
    public void tearDown() {
        // Clears the registered codecs so each test starts from the same two encoders.
        ShadowMediaCodecList.reset();
    }

    // Each row opens its dialog; a choice stores its index and the value the recorder reads.
    @Test
    public void settingRowsStoreIndexAndRecorderValue() {
        Activity activity = Robolectric.buildActivity(RecordSettingActivity.class).setup().get();
        // Labels are matched against the dialog rows' text with any check mark stripped, as
        // click() does.
        choose(activity, R.id.btnResolution, "480p");
        choose(activity, R.id.btnBitRateVideo, "High");
        choose(activity, R.id.btnFrameRate, "30 fps");
        choose(activity, R.id.btnBitrateAudio, "128 kbps");
        choose(activity, R.id.btnSampleRate, "22050 Hz");
        choose(activity, R.id.btnAudioChannel, "Stereo");

        // Each choice stores its row index and the value the recorder uses: "480p" is index 2 and
        // "854x480", "High" is index 2 and 8000000, "30 fps" is index 2 and 30. The audio channel
        // stores only its index, 1 for "Stereo".
        assertEquals(2, prefs.getInt("index_video_res", 0));
        assertEquals("854x480", prefs.getString("value_video_res", null));
        assertEquals(2, prefs.getInt("index_video_bitrate", 0));
        assertEquals(8000000, prefs.getInt("value_video_bitrate", 0));
        assertEquals(2, prefs.getInt("index_video_frame", 0));
        assertEquals(30, prefs.getInt("value_video_frame", 0));
        assertEquals(2, prefs.getInt("audio_bitrate", 0));
        assertEquals(128000, prefs.getInt("value_audio_bit_rate", 0));
        assertEquals(2, prefs.getInt("audio_sample_rate", 0));
        assertEquals(22050, prefs.getInt("value_audio_rate", 0));
        assertEquals(1, prefs.getInt("audio_channel", 0));
    }

    // The device's encoders are stored once found, which marks recording as set up.
    @Test
    public void settingsStoreEncodersAndMarkSetUp() {
        Robolectric.buildActivity(RecordSettingActivity.class).setup();
        // Encoder discovery finishes off the main thread, so waitFor pumps the looper until the
        // set-up flag is written.
        waitFor(() -> prefs.getBoolean("setup_screen_record", false));

        assertEquals("c2.test.avc.encoder", prefs.getString("video_encoder", null));
        assertEquals("c2.test.aac.encoder", prefs.getString("audio_encoder", null));
        // The audio profile name comes from the single AAC LC profile level that encoder() gives
        // the audio codec.
        assertEquals("AACObjectLC", prefs.getString("value_audio_profile", null));
    }

    // One tap on the audio row reaches both stores that the recording screens read.
    @Test
    public void audioSwitchReachesEveryReader() {
        // With RECORD_AUDIO already held, a single tap turns audio on.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity activity = Robolectric.buildActivity(RecordSettingActivity.class).setup().get();
        activity.findViewById(R.id.btnAudioOnOff).performClick();

        assertTrue(prefs.getBoolean("audio_on_off", false));
        // The second store is the service's own preference file, read under the service's key.
        assertTrue(app.getSharedPreferences(ScreenRecorderService.DEFAULT_PREF_RECORD_SCREEN, Context.MODE_PRIVATE)
                .getBoolean(ScreenRecorderService.PRE_KEY_IS_AUDIO_USED, false));
        // Turning audio on also reveals the audio settings rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_setting_container).getVisibility());
    }

    // The panel's "not set up" dialog sends the user to the settings screen.
    @Test
    public void recordSettingDialogOpensSettings() {
        // The callback starts the settings screen from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK because it is not an activity.
        RecordSettingDialog dialog = new RecordSettingDialog(app,
                () -> app.startActivity(new Intent(app, RecordSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        dialog.show();
        click(dialog, app.getString(R.string.open_setting));

        assertEquals(RecordSettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The button also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    // Consent → 4 s countdown → foreground service with its notification → recorder, which
    // stops at the device (no MediaCodec input surface here).
    @Test
    public void recordStartsForegroundServiceAfterCountdown() {
        // Only the video encoder is stored; noVideoEncoderEndsService shows what happens without
        // it.
        prefs.setString("video_encoder", "c2.test.avc.encoder");
        // Registered before the activity is built so the start broadcast is caught.
        List<String> sent = listen(app, "com.os.controlcenter.iosstyle.screenrecording.services.action.startrecording");
        Activity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
        // On setup the activity launches the consent screen for a result.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(consent);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, grantedConsent());

        // A granted consent shows the countdown layout before anything starts.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_start).getVisibility());
        // Advancing four seconds runs the countdown to its end; only then is the service started
        // and the activity finished.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(ScreenRecorderService.class.getName(), start.getComponent().getClassName());
        // Command 0 is the start command, and the consent result code is passed through to the
        // service.
        assertEquals(0, start.getIntExtra(ScreenRecorderService.BUNDLE_KEY_COMMAND, -1));
        assertEquals(Activity.RESULT_OK, start.getIntExtra(ScreenRecorderService.BUNDLE_KEY_REQ_RESULT, 0));
        assertTrue(activity.isFinishing());
        assertEquals(1, sent.size());

        // The service is built with the activity's own start intent, created, and given that
        // command as start id 1.
        ServiceController<ScreenRecorderService> controller = Robolectric.buildService(ScreenRecorderService.class, start).create().startCommand(0, 1);
        ScreenRecorderService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(ScreenRecorderService.NOTIF_ID, shadowOf(service).getLastForegroundNotificationId());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification's channel has been created, and its first action is Stop.
        assertNotNull(nm.getNotificationChannel(notification.getChannelId()));
        assertEquals(app.getString(R.string.stop), notification.actions[0].title.toString());

        // Registered only now, so only a stop sent by the failure path below is counted.
        List<String> stops = listen(app, "com.os.controlcenter.iosstyle.screenrecording.services.action.stoprecording");
        // The recorder builds its display at the stored size, then fails at MediaCodec's input
        // Surface, which Robolectric does not make: the partial file goes and the service ends.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // The virtual display exists, 1080 wide, before the encoder fails.
        assertEquals("ScreenRecorder-display0", service.mVirtualDisplay.getDisplay().getName());
        assertEquals(1080, service.mVirtualDisplay.getDisplay().getWidth());
        assertEquals(app.getString(R.string.rec_unsuccessed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // The output folder under the app's external Movies directory is created, but left empty
        // once the partial file is removed.
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Control Center");
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
        // The failed recorder is dropped from the service.
        assertNull(service.mRecorder);
        // The stop broadcast is only delivered once the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(1, stops.size());
    }

    // The notification's Stop ends the recording with the saved-file toast and both broadcasts.
    @Test
    public void stopFromNotificationSavesAndEndsService() throws Exception {
        List<String> stops = listen(app, "com.os.controlcenter.iosstyle.screenrecording.services.action.stoprecording");
        List<String> localStops = listenLocal(app, "com.ulsan.koreatech.tools.controlcenter.action.STOP");
        // The service is only created, not started; create alone puts up the foreground
        // notification read below.
        ServiceController<ScreenRecorderService> controller = Robolectric.buildService(ScreenRecorderService.class).create();
        ScreenRecorderService service = controller.get();
        // The recorder that a granted projection would have started (no encoder runs here).
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "rec.mp4");
        file.createNewFile();
        service.mRecorder = new ScreenRecorder(new VideoEncodeConfig(720, 1280, 4000000, 30, 1,
                "c2.test.avc.encoder", MediaFormat.MIMETYPE_VIDEO_AVC, null), null, null, file.getPath());

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The Stop action's PendingIntent is unwrapped to its saved intent and delivered as start
        // id 2, as a tap would deliver it.
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        controller.withIntent(stop).startCommand(0, 2);

        // The toast joins the two strings with one space.
        assertEquals(app.getString(R.string.rec_successed) + " " + app.getString(R.string.saved_in_Movies),
                ShadowToast.getTextOfLatestToast());
        assertNull(service.mRecorder);
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowLooper.idleMainLooper();
        assertEquals(1, stops.size());
        // Stop sends one broadcast on each channel.
        assertEquals(1, localStops.size());
    }

    // Bad input: refused consent ends with the "not started" toast and no service.
    @Test
    public void deniedConsentStartsNoService() {
        // Registered before the activity so the stop sent on refusal is caught.
        List<String> stops = listenLocal(app, "com.ulsan.koreatech.tools.controlcenter.action.STOP");
        Activity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        // Five seconds is past the four-second countdown, so a delayed start would have happened
        // by now.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals(app.getString(R.string.screenrec_not_start), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
        assertTrue(activity.isFinishing());
        // A refusal still sends exactly one local stop broadcast.
        assertEquals(1, stops.size());
    }

    // Bad input: with no video encoder chosen the recording fails and the service ends.
    @Test
    public void noVideoEncoderEndsService() {
        // Built by hand like the countdown's start intent, but with no video encoder stored.
        Intent start = new Intent(app, ScreenRecorderService.class).putExtra(ScreenRecorderService.BUNDLE_KEY_COMMAND, 0)
                .putExtra(ScreenRecorderService.BUNDLE_KEY_REQ_RESULT, Activity.RESULT_OK)
                .putExtra(Intent.EXTRA_INTENT, grantedConsent());
        ScreenRecorderService service = Robolectric.buildService(ScreenRecorderService.class, start).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(app.getString(R.string.rec_unsuccessed), ShadowToast.getTextOfLatestToast());
    }

    // Android 13+: with audio on and no microphone permission, the microphone is asked for first;
    // once granted, consent follows.
    @Test
    public void audioOnAsksMicrophoneBeforeConsent() {
        // Audio is on, and RECORD_AUDIO is not granted in this test.
        prefs.setBoolean("audio_on_off", true);
        Activity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
        // The only screen started is the permission request (code 2), not consent (code 1).
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The queue is now empty, so consent was not launched alongside the permission request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.RECORD_AUDIO, asked[0]);
        // Only the microphone is asked for.
        assertEquals(1, asked.length);

        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The shadow does not answer permission requests itself, so the result is delivered by
        // hand after granting; consent (code 1) then follows.
        activity.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    /** A consent result as the system returns it: a projection token (here one that does nothing). */
    static Intent grantedConsent() {
        Binder token = new Binder();
        // Every interface call goes to this handler: asBinder returns the token, and other calls
        // return false, 0 or 0L for those primitive types, since a null returned for a primitive
        // would throw when unboxed; all other types get null.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("asBinder")) return token;
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == long.class) return 0L;
                    return null;
                });
        // Attaching the proxy lets a local interface lookup on the token return the proxy itself.
        token.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The token is stored as a binder extra under the projection token's key, and the intent
        // carries only that extra.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }

    private static MediaCodecInfo encoder(String name, String mime) {
        // The format's MIME type is what lets the codec be found by type.
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfo.CodecProfileLevel lc = new MediaCodecInfo.CodecProfileLevel();
        lc.profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(true);
        // The AAC encoder gets the LC profile level, which is where the stored "AACObjectLC" comes
        // from; the video encoder gets the surface color format instead.
        if (mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
            caps.setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{lc});
        } else {
            caps.setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface});
        }
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true).setCapabilities(caps.build()).build();
    }

    /** Taps a settings row, then the dialog row whose label is given. */
    private static void choose(Activity activity, int rowId, String label) {
        activity.findViewById(rowId).performClick();
        // The latest dialog is the one the row tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, label);
        // Picking a row must dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    static void click(Dialog dialog, String label) {
        // Searches the dialog's whole view tree for a TextView whose text, with "✔" removed and
        // trimmed, equals the label; "✔ 30 fps" matches "30 fps".
        TextView row = AppTestSupport.findView(dialog.getWindow().getDecorView(), TextView.class,
                view -> view.getText().toString().replace("✔", "").trim().equals(label));
        // Fails with "no row" and the label when no row matches.
        assertNotNull("no row " + label, row);
        row.performClick();
        // Idles the main looper so work posted by the click runs before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (work done on other threads posts back to it). */
    static void waitFor(BooleanSupplier condition) {
        // At most 300 rounds of idling plus a 10 ms sleep, about three seconds of waiting,
        // stopping early once the condition holds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition still false after every round fails
        // with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Registers a non-exported receiver that appends each received action; the list fills as
     * broadcasts are delivered on the main looper, so callers idle it before counting.
     */
    static List<String> listen(Context context, String action) {
        List<String> got = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return got;
    }

    /**
     * Same as listen, but on the in-process LocalBroadcastManager, which is a separate channel
     * from context broadcasts.
     */
    static List<String> listenLocal(Context context, String action) {
        List<String> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter(action));
        return got;
    }
}
