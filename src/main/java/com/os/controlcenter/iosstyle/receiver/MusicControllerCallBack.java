/*
 * Relays media session callbacks to one MusicController fixed at construction: new metadata goes
 * to getDetailFromMediaMetadata, and playback state changes set its playing flag. Each callback
 * runs the base implementation first.
 */
package com.os.controlcenter.iosstyle.receiver;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

import com.os.controlcenter.iosstyle.controller.MusicController;

public class MusicControllerCallBack extends MediaController.Callback {
    private final MusicController musicController;

    public MusicControllerCallBack(MusicController musicController) {
        this.musicController = musicController;
    }

    public void onMetadataChanged(MediaMetadata mediaMetadata) {
        super.onMetadataChanged(mediaMetadata);

        // The metadata is passed on unchecked, so a cleared (null) metadata reaches the controller
        // as is.
        musicController.getDetailFromMediaMetadata(mediaMetadata);

    }

    public void onPlaybackStateChanged(PlaybackState playbackState) {
        super.onPlaybackStateChanged(playbackState);

        // Only paused and playing change the flag; buffering, stopped and other states, and a
        // cleared (null) state, leave the last value in place.
        if (playbackState == null) {
            return;
        }
        if (playbackState.getState() == PlaybackState.STATE_PAUSED) {
            musicController.setPlaying(false);
        } else if (playbackState.getState() == PlaybackState.STATE_PLAYING) {
            musicController.setPlaying(true);
        }
    }
}
