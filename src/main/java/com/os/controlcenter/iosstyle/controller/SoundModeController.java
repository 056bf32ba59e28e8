package com.os.controlcenter.iosstyle.controller;

import android.content.Context;

/**
 * Slot of the sound-mode controller held by Controller; ringer mode itself is switched by
 * DisturbModeController and stream levels by VolumeController, so nothing calls it yet.
 */
public class SoundModeController {

    /**
     * Takes a context like the other controllers but keeps nothing.
     */
    public SoundModeController(Context context) {
    }
}
