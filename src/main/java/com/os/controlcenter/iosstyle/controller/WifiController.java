package com.os.controlcenter.iosstyle.controller;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.os.controlcenter.iosstyle.utils.Utils;

/**
 * Wi-Fi tile: reads the state and toggles it where apps still may (below Android 10); from
 * Android 10 a tap opens the system Wi-Fi panel instead. The context may be the overlay service,
 * so activities start in a new task.
 */
public class WifiController {
    private final Context mContext;
    private final WifiManager wifiManager;

    public WifiController(Context context) {
        this.mContext = context;
        // Taken from the application context, so the manager does not hold on to the service
        // context.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** 1 when Wi-Fi is on, 0 otherwise (also without Wi-Fi hardware). */
    public int isWifiEnable() {
        return wifiManager != null && wifiManager.isWifiEnabled() ? 1 : 0;
    }

    @SuppressWarnings("deprecation")
    public void switchWifi() {
        // From Android 10 setWifiEnabled no longer switches Wi-Fi for apps, so the panel is
        // offered instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Falls back to the full Wi-Fi settings when the panel cannot be started.
            if (!Utils.startActivitySafely(mContext, new Intent(Settings.Panel.ACTION_WIFI))) {
                gotoWifiSetting();
            }
        } else if (wifiManager != null) {
            // Flips the current state; the change happens asynchronously, so a read right after
            // may still show the old state.
            wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
        }
    }

    public void gotoWifiSetting() {
        Utils.startActivitySafely(mContext, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
