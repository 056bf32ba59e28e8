/*
 * Mirrors the first active media session into the service's track item: its package, title, artist
 * and whether it is playing, refreshing the control-center view whenever that view is showing.
 * registerMusic subscribes to active-session changes through the NotificationListener component
 * and loads the sessions active at that moment. Each change moves the one shared
 * MusicControllerCallBack from the previous MediaController to the new one. Playback keys reach
 * the watched session directly through sendKeyCode(int), or reach a named package as media-button
 * broadcasts through sendKeyCode(String, int). registerMusic_old and unregisterMusicControl add
 * and remove a caller-supplied broadcast receiver, and sendCommand sends a broadcast command, as a
 * route that does not use sessions.
 */
package com.os.controlcenter.iosstyle.controller;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.os.controlcenter.iosstyle.receiver.MusicControllerCallBack;
import com.os.controlcenter.iosstyle.receiver.NotificationListener;
import com.os.controlcenter.iosstyle.service.ControlCenterService;

import java.util.List;

public class MusicController {
    /**
     * SERVICECMD, CMDNAME and CMDSTOP together form the broadcast that sendCommand sends: action
     * SERVICECMD with the extra CMDNAME set to CMDSTOP.
     */
    public static final String SERVICECMD = "com.android.music.musicservicecommand";
    public static final String CMDNAME = "command";
    public static final String CMDTOGGLEPAUSE = "togglepause";
    public static final String CMDSTOP = "stop";
    public static final String CMDPAUSE = "pause";
    public static final String CMDPREVIOUS = "previous";
    public static final String CMDNEXT = "next";
    /**
     * The owning service, used as the Context for system services and broadcasts and as the source
     * of the track item and the control-center view.
     */
    public ControlCenterService mContext;
    /**
     * Guards registerMusic and unregisterMusic so the sessions listener is added at most once and
     * removed only while added.
     */
    private boolean isRegister = false;
    private final AudioManager audioManager;
    /**
     * Created on the first session update and reused for every later session, so the object
     * unregistered from an old controller is the same one registered on the new.
     */
    private MusicControllerCallBack mCallBack;
    /**
     * The session being mirrored and controlled; null before any session is found or after an
     * update drops it, in which case sendKeyCode(int) delivers nothing.
     */
    private MediaController mMediaController;
    /**
     * Held so unregisterMusic can remove the very listener instance that registerMusic added.
     */
    private MediaSessionManager.OnActiveSessionsChangedListener mSessionsListener;

    public MusicController(ControlCenterService context) {
        // Fetched once; sendCommand is its only user.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.mContext = context;
    }


    /**
     * Called at registration and again from the active-sessions listener. An empty list drops the
     * tracked session, so the panel's keys go to the chosen music app; the shown text stays.
     */
    public void getDataFromActiveSession(List<MediaController> mediaControllerList) {
        try {
            if (mCallBack == null) {
                mCallBack = new MusicControllerCallBack(this);
            }
            // The previous session stops reporting here, whether another one replaces it or none.
            if (mMediaController != null) {
                mMediaController.unregisterCallback(mCallBack);
                mMediaController = null;
                // Clearing the package here means a list with no sessions leaves the track item
                // with no package, while a non-empty list sets the new one below.
                mContext.getTrackItem().setTrackPackage(null);
            }
            // only the first active session is used
            for (final MediaController mediaController : mediaControllerList) {
                Log.d("TEST", "getActiveSessions " + mediaControllerList.size() + " " + mediaController.getPackageName());
                this.mMediaController = mediaController;
                // The playing state is read on a background task and applied through setPlaying
                // when that task finishes, separately from the title and artist set synchronously
                // below.
                new GetDataTask().execute(mediaController);
                if (mMediaController != null) {
                    mMediaController.unregisterCallback(mCallBack);
                    String pkg = mMediaController.getPackageName();
                    mContext.getTrackItem().setTrackPackage(pkg);
                    MediaMetadata mediaMetadata = mMediaController.getMetadata();
                    // Shows the current title and artist at once instead of waiting for the first
                    // change callback; null metadata leaves the previous text in place.
                    getDetailFromMediaMetadata(mediaMetadata);
                    mMediaController.registerCallback(mCallBack);

                }
                break;
            }
        } catch (Throwable throwable) {
            // Any error ends the update without a report, and fields already changed keep their
            // new values.
            throwable.getMessage();
        }
    }

    /**
     * Copies title and artist into the track item with placeholders: a null or empty title becomes
     * "UNKNOWN" and a null or empty artist "Unknown", so metadata holding only the title "Song"
     * shows "Song" by "Unknown". Null metadata changes nothing.
     */
    public void getDetailFromMediaMetadata(MediaMetadata metadata) {
        if (metadata != null) {
            try {
                String track = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);

                if (track == null || track.equals("")) {
                    track = "UNKNOWN";
                }

                if (artist == null || artist.equals("")) {
                    artist = "Unknown";
                }

                Log.d("TEST", "Music " + "getActiveSessions " + track + " " + artist);
                mContext.getTrackItem().setTrackName(track);
                mContext.getTrackItem().setTrackArtist(artist);

                // The view is redrawn only when it exists and is showing; otherwise the new text
                // just waits in the track item.
                if (mContext.getControlCenterView() != null && mContext.getControlCenterView().isShowing()) {
                    mContext.getControlCenterView().updateMusicText();
                }
            } catch (Throwable throwable) {
                throwable.getMessage();
            }
        }
    }

    public boolean isRegister() {
        return isRegister;
    }

    /**
     * Starts following sessions once; later calls do nothing until unregisterMusic.
     * getActiveSessions needs the NotificationListener component to hold notification-listener
     * access and throws SecurityException without it. Because the flag is set last, a failed call
     * leaves isRegister false, so a later call tries again.
     */
    public void registerMusic(BroadcastReceiver receiver) {
        if (!isRegister) {
            MediaSessionManager mediaSessionManager = (MediaSessionManager) mContext.getSystemService(Context.MEDIA_SESSION_SERVICE);
            ComponentName componentName = new ComponentName(mContext, NotificationListener.class);
            mSessionsListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
                @Override
                public void onActiveSessionsChanged(List<MediaController> list) {
                    // A null list is ignored and keeps the current session; an empty list goes
                    // through and drops it.
                    if (list != null) {
                        getDataFromActiveSession(list);
                    }
                }
            };
            mediaSessionManager.addOnActiveSessionsChangedListener(mSessionsListener, componentName);
            // Loads the sessions active now rather than waiting for the listener's first report.
            getDataFromActiveSession(mediaSessionManager.getActiveSessions(componentName));
            isRegister = true;
        }
    }


    /**
     * Removes the sessions listener and the session callback that registerMusic added.
     */
    public void unregisterMusic() {
        if (isRegister) {
            MediaSessionManager mediaSessionManager = (MediaSessionManager) mContext.getSystemService(Context.MEDIA_SESSION_SERVICE);
            mediaSessionManager.removeOnActiveSessionsChangedListener(mSessionsListener);
            // mMediaController is not cleared, so sendKeyCode(int) can still reach the last
            // session after unregistering.
            if (mMediaController != null) {
                mMediaController.unregisterCallback(mCallBack);
            }
            isRegister = false;
        }
    }

    /**
     * Registers the caller's receiver for the metadata, play-state and completion broadcasts of a
     * long list of music players, a route that does not depend on media sessions;
     * unregisterMusicControl removes it again.
     */
    public void registerMusic_old(BroadcastReceiver receiver) {
        IntentFilter iF = new IntentFilter();
        iF.addAction("com.android.music.metachanged");
        iF.addAction("com.android.music.playstatechanged");
        iF.addAction("com.android.music.playbackcomplete");
        iF.addAction("com.android.music.queuechanged");
        iF.addAction("com.htc.music.playstatechanged");
        iF.addAction("com.htc.music.playbackcomplete");
        iF.addAction("com.htc.music.metachanged");
        iF.addAction("com.miui.player.playstatechanged");
        iF.addAction("com.miui.player.playbackcomplete");
        iF.addAction("com.miui.player.metachanged");
        iF.addAction("com.rdio.android.metachanged");
        iF.addAction("com.rdio.android.playstatechanged");
        iF.addAction("com.rhapsody.playstatechanged");
        iF.addAction("com.rhapsody.metachanged");
        iF.addAction("com.tbig.playerpro.metachanged");
        iF.addAction("com.tbig.playerpro.playstatechanged");
        iF.addAction("com.tbig.playerprotrial.metachanged");
        iF.addAction("com.tbig.playerprotrial.playstatechanged");
        iF.addAction("com.samsung.sec.android.AppInfo.playstatechanged");
        iF.addAction("com.samsung.sec.android.AppInfo.playbackcomplete");
        iF.addAction("com.samsung.sec.android.AppInfo.metachanged");
        iF.addAction("com.sec.android.app.music.playstatechanged");
        iF.addAction("com.sec.android.app.music.playbackcomplete");
        iF.addAction("com.sec.android.app.music.metachanged");
        iF.addAction("com.samsung.music.metachanged");
        iF.addAction("com.samsung.music.playbackcomplete");
        iF.addAction("com.samsung.music.playstatechanged");
        iF.addAction("com.samsung.sec.metachanged");
        iF.addAction("com.samsung.sec.playbackcomplete");
        iF.addAction("com.samsung.sec.playstatechanged");
        iF.addAction("com.samsung.sec.android.metachanged");
        iF.addAction("com.samsung.sec.android.playbackcomplete");
        iF.addAction("com.samsung.sec.android.playstatechanged");
        iF.addAction("com.samsung.AppInfo.metachanged");
        iF.addAction("com.samsung.AppInfo.playstatechanged");
        iF.addAction("com.samsung.AppInfo.playbackcomplete");
        iF.addAction("com.jrtstudio.AnotherMusicPlayer.metachanged");
        iF.addAction("com.jrtstudio.AnotherMusicPlayer.playstatechanged");
        iF.addAction("com.jrtstudio.music.metachanged");
        iF.addAction("com.jrtstudio.music.playstatechanged");
        iF.addAction("com.doubleTwist.androidPlayer.metachanged");
        iF.addAction("com.doubleTwist.androidPlayer.playstatechanged");
        iF.addAction("com.pandora.android.metachanged");
        iF.addAction("com.pandora.android.playstatechanged");
        iF.addAction("com.nullsoft.winamp.playstatechanged");
        iF.addAction("com.nullsoft.winamp.metachanged");
        iF.addAction("com.e8tracks.playstatechanged");
        iF.addAction("com.e8tracks.metachanged");
        iF.addAction("com.jetappfactory.jetaudio.playstatechanged");
        iF.addAction("com.jetappfactory.jetaudio.metachanged");
        iF.addAction("com.jetappfactory.jetaudioplus.playstatechanged");
        iF.addAction("com.jetappfactory.jetaudioplus.metachanged");
        iF.addAction("com.soundcloud.android.playstatechanged");
        iF.addAction("com.soundcloud.android.metachanged");
        iF.addAction("com.apple.android.music.playstatechanged");
        iF.addAction("com.apple.android.music.metachanged");
        iF.addAction("com.spotify.music.playbackstatechanged");
        iF.addAction("com.spotify.music.metachanged");
        iF.addAction("fm.last.android.metachanged");
        iF.addAction("com.amazon.mp3.metachanged");
        iF.addAction("com.zing.mp3.metachanged");
        iF.addAction("com.zing.mp3.playbackstatechanged");
        iF.addAction("com.andrew.apollo.metachanged");
        iF.addAction("com.real.IMP.playstatechanged");
        iF.addAction("com.real.IMP.playbackcomplete");
        iF.addAction("com.real.IMP.metachanged");
        iF.addAction("com.sonyericsson.music.metachanged");
        iF.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PLAY");
        iF.addAction("com.sonyericsson.music.TRACK_COMPLETED");
        iF.addAction("com.sonyericsson.music.playbackcomplete");
        iF.addAction("com.sonyericsson.music.playstatechanged");
        iF.addAction("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED");
        iF.addAction("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED");
        iF.addAction("com.amazon.mp3.playstatechanged");
        iF.addAction("com.maxmpz.audioplayer.playstatechanged");
        iF.addAction("fm.last.android.metachanged");
        iF.addAction("fm.last.android.playbackpaused");
        iF.addAction("fm.last.android.playbackcomplete");
        iF.addAction("com.adam.aslfms.notify.playstatechanged");
        iF.addAction("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");
        // The players are other apps, so from API 33 the receiver must be exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, iF, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, iF);
        }

    }

    /**
     * Broadcasts the stop command only while AudioManager.isMusicActive reports playing audio;
     * otherwise nothing is sent. The broadcast goes out through the context parameter, not
     * mContext.
     */
    public void sendCommand(Context context) {
        // check Music Playing
        if (audioManager.isMusicActive()) {
            Intent commandStop = new Intent(MusicController.SERVICECMD);
            commandStop.putExtra(MusicController.CMDNAME, MusicController.CMDSTOP);
            context.sendBroadcast(commandStop);
        }
    }

    /**
     * Simulates one press of a media key for a single package: a down broadcast followed by an up
     * broadcast, both stamped with the same uptime. setPackage restricts each intent to receivers
     * in that package, and the down must go first for the pair to read as one press.
     */
    public void sendKeyCode(String packageName, int keyCode) {
        long eventTime = SystemClock.uptimeMillis();
        Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, keyCode, 0);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
        downIntent.setPackage(packageName);
        mContext.sendBroadcast(downIntent);

        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent upEvent = new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_UP, keyCode, 0);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
        upIntent.setPackage(packageName);
        mContext.sendBroadcast(upIntent);
    }

    /**
     * Stores the flag in the track item and redraws the playing indicator only while the view
     * exists and is showing; GetDataTask calls it once per session update.
     */
    public void setPlaying(boolean playing) {
        mContext.getTrackItem().setPlaying(playing);
        if (mContext.getControlCenterView() != null && mContext.getControlCenterView().isShowing()) {
            mContext.getControlCenterView().updatePlayingState();
        }
    }

    /**
     * Removes a receiver added through registerMusic_old; Context.unregisterReceiver throws
     * IllegalArgumentException when the receiver is not registered on that context.
     */
    public void unregisterMusicControl(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    /**
     * Delivers the key to the watched session as a down event and then an up event, each stamped
     * with its own uptime read just before it is created; when no session is watched, no event is
     * delivered.
     */
    public void sendKeyCode(int keyCode) {
        long eventTime = SystemClock.uptimeMillis();
        Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, keyCode, 0);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);

        if (mMediaController != null) {
            long eventTime2 = SystemClock.uptimeMillis();
            mMediaController.dispatchMediaButtonEvent(new KeyEvent(
                    eventTime2, eventTime2, KeyEvent.ACTION_DOWN, keyCode, 0));
            long eventTime3 = SystemClock.uptimeMillis();
            mMediaController.dispatchMediaButtonEvent(new KeyEvent(
                    eventTime3, eventTime3, KeyEvent.ACTION_UP, keyCode, 0));
        }
    }

    /**
     * As with any AsyncTask, doInBackground runs off the main thread and onPostExecute runs on it,
     * so the view update in setPlaying happens on the main thread.
     */
    public class GetDataTask extends AsyncTask<MediaController, Void, Boolean> {

        @Override
        public Boolean doInBackground(MediaController... params) {
            // Only STATE_PLAYING counts: a null state, STATE_PAUSED or STATE_BUFFERING all give
            // false.
            return (params[0].getPlaybackState() != null) && (params[0].getPlaybackState().getState() == PlaybackState.STATE_PLAYING);
        }

        @Override
        public void onPostExecute(Boolean playing) {
            super.onPostExecute(playing);
            // The new session's state replaces the previous one's and shows on the open panel.
            setPlaying(playing);
        }
    }
}
