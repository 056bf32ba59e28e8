/*
 * Reports whether device location is on as a 1 or 0 tile level and opens the system location
 * settings, both through the context given at construction.
 */
package com.os.controlcenter.iosstyle.controller;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.os.controlcenter.iosstyle.utils.Utils;

/**
 * Location tile: apps cannot switch location, so it reads the state and opens its settings.
 */
public class LocationController {
    private final Context mContext;

    public LocationController(Context context) {
        this.mContext = context;
    }

    /** 1 when location is on, 0 otherwise. */
    @SuppressWarnings("deprecation")
    public int isLocation() {
        // From Android 9 LocationManager answers directly, and a missing manager counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            return lm != null && lm.isLocationEnabled() ? 1 : 0;
        }
        // Older versions read the secure LOCATION_MODE setting, with a missing value taken as off,
        // so any other mode gives 1.
        int mode = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        return mode != Settings.Secure.LOCATION_MODE_OFF ? 1 : 0;
    }

    public void gotoLocationSetting() {
        Utils.startActivitySafely(mContext, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
