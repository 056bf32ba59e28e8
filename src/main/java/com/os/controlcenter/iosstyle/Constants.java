/*
 * Collects string keys, intent action names, a default color, a recording-state enum and two
 * language tables used across the app. The nested interfaces only group constants, and their
 * fields are implicitly public static final. languageMaps is a mutable static map filled once by
 * an instance initializer. createLanguageList builds a new list on every call.
 */
package com.os.controlcenter.iosstyle;

import android.graphics.Color;

import com.os.controlcenter.iosstyle.datamodel.Language;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Constants {

    /**
     * Log tag string.
     */
    public static final String TAG = "SCREENRECORDER_LOG";

    /**
     * The two literals join at compile time into one constant action name. START and STOP differ
     * only in the last word.
     */
    public static final String SCREEN_RECORDING_START = "com.os.controlcenter.iosstyle" +
            ".screenrecording.services.action.startrecording";

    public static final String SCREEN_RECORDING_STOP = "com.os.controlcenter.iosstyle" +
            ".screenrecording.services.action.stoprecording";

    /**
     * The three states a recording can be in.
     */
    public enum RecordingState {
        RECORDING,
        PAUSED,
        STOPPED
    }

    /**
     * The empty key stands for Auto. This map lists fewer languages than createLanguageList.
     */
    public static LinkedHashMap<String, String> languageMaps = new LinkedHashMap<String, String>() {
        {
            // LinkedHashMap keeps insertion order, so the display order is Auto, English, then
            // Vietnamese under its native name.
            put("", "Auto");
            put("en", "English");
            put("vi", "Tiếng Việt");
        }
    };


    /**
     * Keys for intent extras. Sender and receiver must use the same field.
     */
    public interface INTENT_EXTRA {
        String ALL_APP_INDEX_CLICK = "index_click";
        String ALL_APP_TITLE = "all_app_title";
    }


    /**
     * Builds a new list each call. Vietnamese comes before English here, the reverse of
     * languageMaps, and labels are English names. The empty code again stands for Auto.
     */
    public static ArrayList<Language> createLanguageList() {
        ArrayList<Language> languages = new ArrayList<>();
        languages.add(new Language("", "Auto"));
        languages.add(new Language("vi", "Vietnamese"));
        languages.add(new Language("en", "English"));
        languages.add(new Language("de", "German"));
        languages.add(new Language("es", "Spanish"));
        languages.add(new Language("fr", "French"));
        languages.add(new Language("hi", "Hindi"));
        languages.add(new Language("in", "Indonesian"));
        languages.add(new Language("ja", "Japanese"));
        languages.add(new Language("ko", "Korean"));
        languages.add(new Language("ms", "Malaysian"));
        languages.add(new Language("pt", "Portuguese"));
        languages.add(new Language("ru", "Russian"));
        languages.add(new Language("th", "Thailand"));
        return languages;
    }

    /**
     * Lookup key strings. All the values in this interface are distinct, so no two fields share an
     * entry, and changing a value changes the key it reads and writes.
     */
    public interface DATA_KEY {
        String LANGUAGE_KEY = "language_key";
        String LANGUAGE_KEY_NUMBER = "language_key_number";

        String LIST_KEY_APP = "list_key_app_1";
        String APP_PRIVACY_POLICY_AGREE = "agree_privacy_policy";
        String IS_SETUP_SCREEN_RECORD = "setup_screen_record";

        //Control center
        String MUSIC_APP_NAME = "music_app_name";
        String MUSIC_APP_PKG = "music_app_package";
        String MUSIC_APP_ACT = "music_app_activity";
        String NIGHT_MODE_KEY = "night_mode";
        String COLOR = "color";
        String WALLPAPER = "wallpaper_type";
        String POS_X = "pos_x";
        String POS_Y = "pos_y";
        String IS_ENABLE_KEY = "is_enable";
        String SHOW_ICON_EXTRA = "is_show_icon";
        /**
         * The stored strings do not follow the field names; for example, ACTION_CLICK is
         * "action_down". Click, double and long press each have an action key, a package key and
         * an activity key. The long-press package and activity keys sit further down.
         */
        String ACTION_CLICK = "action_down";
        String ACTION_SWIPE = "action_up";
        String ACTION_LONG_PRESS = "action_long_click";
        String APP_PKG_CLICK = "app_down";
        String APP_ACT_CLICK = "app_activity_down";
        String ACTION_DOUBLE = "action_left";
        String APP_PKG_DOUBLE = "app_left";
        String APP_ACT_DOUBLE = "app_activity_left";
        String VIBRATION = "vibration";
        String VIBRATION_STRENGTH = "vibration_strength";
        String HIDE_IN_FULL_SCREEN = "hide_in_full_screen";

        //FLoatingview
        String WIDTH = "floatingview_width";
        String HEIGHT = "floatingview_height";
        String OPACITY = "floatingview_opacity";
        String MARGIN = "floating_view_margin";
        String APP_PKG_LONG = "app_long";
        String APP_ACT_LONG = "app_activity_long";
        String SHADOW = "shadow";
        String POSITION_KEY = "bar_position";
        String IS_BLUR = "is_blur";
    }

    /**
     * Intent action strings are compared as exact text, so code should use these fields rather
     * than retyping the values.
     */
    public interface INTENT_ACTION {
        String UPDATE_DATA_ACTION = "com.control.iso.action.updatedata";
        String SHOW_CONTROL_CENTER_ACTION = "com.control.iso.action.show";
        String STOPFOREGROUND_ACTION = "com.control.iso.action.stopforeground";
        String STARTFOREGROUND_ACTION = "com.control.iso.action.startforeground";
        String SETUP_MODE_OFF = "com.control.iso.setup.mod.off";
        String SETUP_MODE_ON = "com.control.iso.setup.mode.on";
        String UPDATE_WALLPAPER = "com.control.iso.action.updatewallapper";
        String UPDATE_WALLPAPER_TYPE = "com.control.iso.action.updatewallapper.type";

    }

    public interface DEFAULT_VALUE {
        /**
         * A six-digit color string has full alpha, so this yields the opaque gray 0xFFAAAAAA.
         */
        int DEFAULT_COLOR = Color.parseColor("#AAAAAA");
    }

    /**
     * Keys for screen recording settings. Video bitrate, frame and resolution each have both an
     * index_ key and a value_ key.
     */
    public interface RECORDING_SCREEN {
        String KEY_VIDEO_ENCODER ="video_encoder";
        String KEY_AUDIO_ENCODER ="audio_encoder";
        String KEY_IS_AUDIO ="audio_on_off";
        String KEY_AUDIO_BITRATE ="audio_bitrate";
        String KEY_AUDIO_SAMPLE_RATE ="audio_sample_rate";
        String KEY_AUDIO_CHANNEL ="audio_channel";
        String KEY_INDEX_VIDEO_BITRATE ="index_video_bitrate";
        String KEY_INDEX_VIDEO_FRAME ="index_video_frame";
        String KEY_INDEX_VIDEO_RES ="index_video_res";
        String KEY_VALUE_AUDIO_BIT_RATE ="value_audio_bit_rate";
        String KEY_VALUE_AUDIO_SAMPLE_RATE ="value_audio_rate";
        String KEY_VALUE_AUDIO_PROFILE ="value_audio_profile";
        String KEY_VALUE_VIDEO_BITRATE ="value_video_bitrate";
        String KEY_VALUE_VIDEO_FRAME ="value_video_frame";
        String KEY_VALUE_VIDEO_RES ="value_video_res";
    }
}
