/*
 * Toggles the ringer between silent and normal through AudioManager; only RINGER_MODE_SILENT
 * counts as silent, so vibrate mode is switched to silent rather than to normal.
 */
package com.os.controlcenter.iosstyle.controller;

import android.content.Context;
import android.media.AudioManager;

public class DisturbModeController {
    private final AudioManager audioManager;

    public DisturbModeController(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isSilent() {
        return this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    public void toggleDisturbMode() {
        if (!isSilent()) {
            this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } else {
            this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }
}
