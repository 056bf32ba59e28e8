package com.os.controlcenter.iosstyle.controller;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.os.controlcenter.iosstyle.utils.Utils;

/**
 * Airplane-mode tile: apps cannot switch the mode, so it reads the state and opens its settings.
 */
public class AirPlaneModeController {
    private final Context mContext;

    public AirPlaneModeController(Context context) {
        this.mContext = context;
    }

    public boolean isAirplane() {
        // A missing setting reads as 0, so the tile shows airplane mode as off.
        return Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public void gotoAirplaneSetting() {
        Utils.startActivitySafely(mContext, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }
}
