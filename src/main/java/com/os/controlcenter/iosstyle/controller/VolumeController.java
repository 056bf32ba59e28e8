package com.os.controlcenter.iosstyle.controller;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

/**
 * Stream volumes for the panel's volume sliders, and whether music is playing.
 * Streams are AudioManager.STREAM_* constants.
 */
public class VolumeController {
    private static final String TAG = "VolumeController";
    private final AudioManager audioManager;

    public VolumeController(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isMusicPlaying() {
        // True while any app plays on the music stream, not only the chosen music app.
        return audioManager.isMusicActive();
    }

    public int getVolume(int stream) {
        return audioManager.getStreamVolume(stream);
    }

    public int getMaxVolume(int stream) {
        return audioManager.getStreamMaxVolume(stream);
    }

    /** Sets the stream volume, clamped to 0..max, without showing the system volume UI. */
    public void setVolume(int stream, int value) {
        // Out-of-range values are clamped. With max 15, a value of 20 becomes 15 and -3 becomes 0.
        int volume = Math.max(0, Math.min(value, getMaxVolume(stream)));
        try {
            // Flags 0 means no volume dialog and no feedback sound.
            audioManager.setStreamVolume(stream, volume, 0);
        } catch (SecurityException e) {
            // Changing ring/notification volume to or from 0 toggles Do Not Disturb, which needs
            // notification-policy access.
            Log.w(TAG, "Cannot set volume of stream " + stream + ": " + e.getMessage());
        }
    }
}
