/*
 * Checks the control panel's music card under Robolectric. It uses fake media sessions built by
 * addSession, whose controller binder is replaced by a proxy that records media-button key codes
 * in sessionKeys. When no session is tracked, keys are checked as ACTION_MEDIA_BUTTON broadcasts
 * instead. showPanel from AppTestSupport brings up the ControlCenterService, and the card is read
 * and clicked through its view. The legacy broadcast receiver and sendCommand are called directly.
 * Sessions must be added before showPanel when a test wants the card to start from them.
 */
package com.os.controlcenter.iosstyle.controller;

import static com.os.controlcenter.iosstyle.AppTestSupport.showPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.os.controlcenter.iosstyle.AppTestSupport;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.receiver.MusicControllerReceiver;
import com.os.controlcenter.iosstyle.service.ControlCenterService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The panel's music card shows the active media session and its buttons reach it; the legacy
 * Player broadcasts and commands work when called.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {
    /**
     * The package name every fake session reports, and the chosen music app in one test.
     */
    private static final String PLAYER = "com.example.player";

    @Rule
    public final TestRule freshApp = AppTestSupport.freshAppRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Key codes that reached a fake session, in order, one per key release.
     */
    private final List<Integer> sessionKeys = new ArrayList<>();

    @Before
    public void setUp() {
        // Grants the service access the panel needs before any test calls showPanel.
        AppTestSupport.grantServiceAccess();
        // AsyncTask work runs inline, so posted music lookups finish within the calling step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** An active session of PLAYER whose media-button keys are recorded in sessionKeys. */
    private MediaController addSession(String title, String artist, int state) throws Exception {
        MediaController controller = new MediaSession(app, "player").getController();
        // Robolectric has no session service: the keys are recorded where the controller hands
        // them to the session's binder.
        ReflectionHelpers.setField(controller, "mSessionBinder", sessionBinder());
        shadowOf(controller).setPackageName(PLAYER);
        shadowOf(controller).setMetadata(metadata(title, artist));
        shadowOf(controller).setPlaybackState(state(state));
        // Registering the controller with the shadow session manager makes it appear among the
        // active sessions.
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);
        return controller;
    }

    private Object sessionBinder() throws ClassNotFoundException {
        // The hidden interface is loaded by name, since its type cannot be named in code here.
        Class<?> type = Class.forName("android.media.session.ISessionController");
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("sendMediaButton")) {
                // The key event is taken from the call's second argument.
                KeyEvent keyEvent = (KeyEvent) args[1];
                // Only releases are recorded, so a press sent as a down and an up counts once.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    sessionKeys.add(keyEvent.getKeyCode());
                }
                return true;
            }
            // Every other binder call does nothing. It answers false where the method returns
            // boolean and null otherwise.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    private static MediaMetadata metadata(String title, String artist) {
        return new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, artist).build();
    }

    private static PlaybackState state(int state) {
        // Position 0 at normal speed; only the state value matters to these tests.
        return new PlaybackState.Builder().setState(state, 0, 1f).build();
    }

    private static String text(ControlCenterService service, int id) {
        return ((TextView) service.getControlCenterView().findViewById(id)).getText().toString();
    }

    private static int playIcon(ControlCenterService service) {
        ImageView play = service.getControlCenterView().findViewById(R.id.music_play);
        // Compares icons by the resource the drawable was created from.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    private static void click(ControlCenterService service, int id) {
        service.getControlCenterView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Keeps only the media-button broadcasts out of everything the app sent.
     */
    private List<Intent> mediaButtonBroadcasts() {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    /** The playing session's title, artist and state show on the card and follow its changes. */
    @Test
    public void playingSessionShowsOnCardAndFollowsChanges() throws Exception {
        MediaController controller = addSession("Song", "Band", PlaybackState.STATE_PLAYING);
        ControlCenterService service = showPanel();

        assertEquals("Song", text(service, R.id.music_text_first));
        assertEquals("Band", text(service, R.id.music_text_second));
        // While the session plays, the button shows the pause icon, and it shows play once the
        // session pauses.
        assertEquals(R.drawable.ic_pause_24, playIcon(service));
        assertEquals(PLAYER, service.getTrackItem().getTrackPackage());

        shadowOf(controller).executeOnMetadataChanged(metadata("Next song", ""));
        shadowOf(controller).executeOnPlaybackStateChanged(state(PlaybackState.STATE_PAUSED));
        ShadowLooper.idleMainLooper();
        assertEquals("Next song", text(service, R.id.music_text_first));
        // An empty artist shows as "Unknown".
        assertEquals("Unknown", text(service, R.id.music_text_second));
        assertEquals(R.drawable.ic_play_24, playIcon(service));

        // A session that clears its state leaves the card as it was.
        shadowOf(controller).executeOnPlaybackStateChanged(null);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_play_24, playIcon(service));
    }

    /**
     * Rules: a new session replaces the old one (its state shows, the old one's changes don't),
     * and once no session is left the keys go to the chosen music app.
     */
    @Test
    public void sessionChangesAreFollowed() throws Exception {
        MediaController first = addSession("Song", "Band", PlaybackState.STATE_PLAYING);
        ControlCenterService service = showPanel();
        MediaSessionManager sessions = (MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE);

        // Removes the first session before adding the second, so the manager reports only the new
        // one.
        shadowOf(sessions).clearControllers();
        addSession("Other song", "Other band", PlaybackState.STATE_PAUSED);
        // Delivers the session change, so the card moves over to the new session.
        ShadowLooper.idleMainLooper();
        // A change from the replaced controller must not reach the card.
        shadowOf(first).executeOnMetadataChanged(metadata("Stale", "Stale"));
        assertEquals("Other song", text(service, R.id.music_text_first));
        assertEquals(R.drawable.ic_play_24, playIcon(service));

        SharedPreferenceUtils.getInstance(app).setString("music_app_package", "com.example.radio");
        // An empty session list stands for the moment no session is left.
        service.getMusicController().getDataFromActiveSession(new ArrayList<>());
        click(service, R.id.music_next);
        // Nothing reached a session. The key went out as a broadcast aimed at the chosen app's
        // package.
        assertTrue(sessionKeys.isEmpty());
        assertEquals("com.example.radio", mediaButtonBroadcasts().get(0).getPackage());
    }

    /** Play/pause, next and previous on the card reach the tracked session. */
    @Test
    public void cardButtonsReachTheSession() throws Exception {
        addSession("Song", "Band", PlaybackState.STATE_PLAYING);
        ControlCenterService service = showPanel();

        click(service, R.id.music_play);
        click(service, R.id.music_next);
        click(service, R.id.music_previous);

        List<Integer> expected = new ArrayList<>();
        expected.add(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        expected.add(KeyEvent.KEYCODE_MEDIA_NEXT);
        expected.add(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        // Each card button sends its own key, in the order pressed.
        assertEquals(expected, sessionKeys);
        assertTrue(mediaButtonBroadcasts().isEmpty());
    }

    /** With no session the keys go to the chosen music app; the card's top opens it. */
    @Test
    public void withoutSessionKeysGoToChosenAppAndTopOpensIt() {
        SharedPreferenceUtils.getInstance(app).setString("music_app_package", PLAYER);
        ComponentName main = new ComponentName(PLAYER, PLAYER + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The chosen app gets a launcher activity, so the card's top has something to open.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        ControlCenterService service = showPanel();
        // Clears starts left over from showing the panel, so the next check sees only what the
        // card's top opens.
        shadowOf(app).clearNextStartedActivities();

        click(service, R.id.music_next);
        List<Intent> keys = mediaButtonBroadcasts();
        // The press goes out as two broadcasts, and the second one, checked below, carries the
        // release of the next key.
        assertEquals(2, keys.size());
        KeyEvent up = keys.get(1).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(PLAYER, keys.get(1).getPackage());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, up.getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, up.getAction());

        click(service, R.id.music_top_container);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PLAYER, started.getComponent().getPackageName());
    }

    /** Bad input: no session and no chosen app leave the card on "unknown"; the buttons do nothing. */
    @Test
    public void noSessionAndNoAppLeavesCardUnknown() {
        ControlCenterService service = showPanel();
        shadowOf(app).clearNextStartedActivities();

        click(service, R.id.music_play);
        click(service, R.id.music_next);
        // With no session and no chosen app, the top opens nothing and the panel stays shown.
        click(service, R.id.music_top_container);

        assertEquals(app.getString(R.string.unknow), text(service, R.id.music_text_first));
        assertEquals(R.drawable.ic_play_24, playIcon(service));
        assertTrue(mediaButtonBroadcasts().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(service.getControlCenterView().isShowing());
    }

    /** A player broadcast with track/artist extras, once registered, updates the card. */
    @Test
    public void playerBroadcastUpdatesTrack() {
        ControlCenterService service = showPanel();
        // Broadcasts reach the card only after this receiver is registered.
        service.getMusicController().registerMusic_old(new MusicControllerReceiver(service));

        app.sendBroadcast(new Intent("com.android.music.metachanged")
                .putExtra("track", "Radio song").putExtra("artist", "Radio band"));
        // Delivers the broadcast to the registered receiver.
        ShadowLooper.idleMainLooper();

        assertEquals("Radio song", service.getTrackItem().getTrackName());
        assertEquals("Radio song", text(service, R.id.music_text_first));
        assertEquals("Radio band", text(service, R.id.music_text_second));
    }

    /** SendCommand asks the music service to stop only while music is playing. */
    @Test
    public void sendCommandStopsOnlyActiveMusic() {
        ControlCenterService service = showPanel();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        // Music is not active yet, so this call sends nothing.
        service.getMusicController().sendCommand(app);
        shadowOf(audio).setIsMusicActive(true);
        service.getMusicController().sendCommand(app);

        int stops = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (MusicController.SERVICECMD.equals(intent.getAction())) {
                assertEquals(MusicController.CMDSTOP, intent.getStringExtra(MusicController.CMDNAME));
                stops++;
            }
        }
        // Only the call made while music was active sent a stop.
        assertEquals(1, stops);
    }
}
