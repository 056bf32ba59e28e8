/*
 * Reads and writes the system auto-rotate setting, Settings.System.ACCELEROMETER_ROTATION, where 1
 * lets the sensor rotate the screen and 0 locks it.
 */
package com.os.controlcenter.iosstyle.controller;

import android.content.Context;
import android.provider.Settings;

public class RotateController {
    private final Context mContext;

    public RotateController(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the stored value, or 0 when the setting has never been stored.
     */
    public int isRotate() {
        int ret = 0;
        try {
            ret = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return ret;
    }

    /**
     * Needs the write-settings permission; without it the SecurityException is logged and the
     * setting is left unchanged.
     */
    public void setRotateSetting(int auto) {
        try {
            Settings.System.putInt(mContext.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, auto);
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }
}
