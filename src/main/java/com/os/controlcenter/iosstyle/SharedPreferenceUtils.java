/*
 * Wraps one private SharedPreferences file with typed getters and setters; a single instance is
 * built from the first context passed in and shared after that.
 */
package com.os.controlcenter.iosstyle;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {
    /**
     * Created lazily by getInstance; contexts passed on later calls are not used.
     */
    private static SharedPreferenceUtils instance;
    private final SharedPreferences sharedPreferences;
    /**
     * One editor is reused by every setter, and each setter calls commit right away, so each write
     * is stored synchronously before the setter returns.
     */
    private final SharedPreferences.Editor editor;

    private SharedPreferenceUtils(Context context) {
        sharedPreferences = context.getSharedPreferences("SharedPreferenceUtils", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static SharedPreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceUtils(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
}
