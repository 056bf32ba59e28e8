/*
 * Reads and writes the system display settings for brightness, brightness mode and screen-off
 * timeout through Settings.System, and opens the display settings screen. getBrightnessImageLevel
 * and switchBrightness use the same four steps, 0 for automatic and 1 to 3 for rising manual
 * levels, so a caller can cycle through them and show a matching icon. Brightness writes run in a
 * background AsyncTask, while mode and timeout writes happen on the calling thread, so a read
 * straight after setBrightnessLevel may still see the old value.
 */
package com.os.controlcenter.iosstyle.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;

import java.lang.ref.WeakReference;

public class BrightnessController {
    /**
     * Manual brightness boundary on the 0–255 screen_brightness scale, between image levels 1 and
     * 2 and the middle step of switchBrightness.
     */
    private static final int BRIGHT_MEDIUM = 153;
    /**
     * Timeout choices in milliseconds, from 15 s up to 10 min; getScreenTimeoutIndex returns an
     * index into this array and setScreenTimeout takes one, so reordering it changes what callers'
     * indexes mean.
     */
    private final int[] screen_timeouts = new int[]{15000, 30000, 60000, 120000, 300000, 600000};
    public Context mContext;

    /**
     * Writes the brightness off the calling thread, holding the context weakly so a pending task
     * does not keep it alive.
     */
    public static class SetBrightnessTask extends AsyncTask<Integer, Void, Void> {
        WeakReference<Context> weakReference;

        private SetBrightnessTask(Context context) {
            this.weakReference = new WeakReference<>(context);
        }

        @Override
        public Void doInBackground(Integer... levels) {
            // Write failures, such as a missing permission, are only logged, and the brightness
            // stays unchanged.
            try {
                Settings.System.putInt(this.weakReference.get().getContentResolver(), "screen_brightness", levels[0]);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public BrightnessController(Context context) {
        this.mContext = context;
    }

    /**
     * Returns 0 in automatic mode, otherwise 1 below 153, 2 from 153 to 254 and 3 at 255 or above;
     * for example, a level of 200 gives 2.
     */
    public int getBrightnessImageLevel() {
        if (isAutoBrightness()) {
            return 0;
        }
        int level = getBrightnessLevel();
        if (level < BRIGHT_MEDIUM) {
            return 1;
        }
        return level < 255 ? 2 : 3;
    }

    /**
     * A missing setting reads as 0, which the callers in this class treat as the lowest manual
     * step.
     */
    public int getBrightnessLevel() {
        try {
            return Settings.System.getInt(this.mContext.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    /**
     * An unset timeout defaults to 30000 and gives index 1; a value not in screen_timeouts, such
     * as 45000, gives -1.
     */
    public int getScreenTimeoutIndex() {
        int timeout = Settings.System.getInt(this.mContext.getContentResolver(), "screen_off_timeout", 30000);
        for (int i = 0; i < this.screen_timeouts.length; i++) {
            if (timeout == this.screen_timeouts[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an Activity.
     */
    public void gotoBrightnessSetting() {
        try {
            Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.mContext.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        }
    }

    /**
     * A missing mode setting counts as manual.
     */
    public boolean isAutoBrightness() {
        boolean autoBrightness;
        try {
            if (Settings.System.getInt(this.mContext.getContentResolver(), "screen_brightness_mode") == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                autoBrightness = true;
            } else {
                autoBrightness = false;
            }
            return autoBrightness;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setAutoBrightness(boolean onOff) {
        if (onOff) {
            Settings.System.putInt(this.mContext.getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(this.mContext.getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }

    public void setBrightnessLevel(int brightnessLevel) {
        new SetBrightnessTask(this.mContext).execute(brightnessLevel);
    }

    /**
     * Indexes 0 to 5 pick that entry; any other index, including -1 from getScreenTimeoutIndex,
     * falls back to 30000 ms.
     */
    public void setScreenTimeout(int timeoutIndex) {
        int timeout;
        switch (timeoutIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                timeout = this.screen_timeouts[timeoutIndex];
                break;
            default:
                timeout = this.screen_timeouts[1];
                break;
        }
        Settings.System.putInt(this.mContext.getContentResolver(), "screen_off_timeout", timeout);
    }

    /**
     * Advances one step in the cycle automatic → 63 → 153 → 255 → automatic and returns the new
     * image level. Leaving automatic mode always lands on 63, and a manual level between steps
     * moves to the next step up, so 100 becomes 153 and returns 2. Switching to automatic leaves
     * the stored manual level at 255.
     */
    public int switchBrightness() {
        if (isAutoBrightness()) {
            setAutoBrightness(false);
            setBrightnessLevel(63);
            return 1;
        }
        int brightnessLevel = getBrightnessLevel();
        if (brightnessLevel < 63) {
            setBrightnessLevel(63);
            return 1;
        } else if (brightnessLevel < BRIGHT_MEDIUM) {
            setBrightnessLevel(BRIGHT_MEDIUM);
            return 2;
        } else if (brightnessLevel < 255) {
            setBrightnessLevel(255);
            return 3;
        } else {
            setAutoBrightness(true);
            return 0;
        }
    }
}
