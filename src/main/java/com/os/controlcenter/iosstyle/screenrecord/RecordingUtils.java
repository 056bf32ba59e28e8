package com.os.controlcenter.iosstyle.screenrecord;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Encoder look-ups and profile names for the recorder and its settings screen.
 */
public class RecordingUtils {
    private static final String AAC_PROFILE_PREFIX = "AACObject";

    public interface Callback {
        void onResult(MediaCodecInfo[] infos);
    }

    /**
     * Looks the encoders up on a background thread and delivers them on the main thread.
     */
    public static void findEncodersByTypeAsync(String mimeType, Callback callback) {
        // Uses the main Looper explicitly, so this can be called from any thread.
        Handler main = new Handler(Looper.getMainLooper());
        // A new thread for each call; building the codec list can be slow.
        new Thread(() -> {
            MediaCodecInfo[] infos = findEncodersByType(mimeType);
            main.post(() -> callback.onResult(infos));
        }, "EncoderLookup").start();
    }

    /**
     * Every encoder on the device that accepts the given MIME type.
     */
    public static MediaCodecInfo[] findEncodersByType(String mimeType) {
        ArrayList<MediaCodecInfo> infos = new ArrayList<>();
        // ALL_CODECS also lists codecs that REGULAR_CODECS leaves out.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // Types compare ignoring case; the break adds a codec only once even if it lists
                // the type twice.
                if (type.equalsIgnoreCase(mimeType)) {
                    infos.add(info);
                    break;
                }
            }
        }
        // An empty array, never null, when nothing matches.
        return infos.toArray(new MediaCodecInfo[0]);
    }

    /**
     * Parses "PROFILE" or "PROFILE-LEVEL", each the name of a MediaCodecInfo.CodecProfileLevel
     * constant (e.g. "AACObjectLC", "AVCProfileHigh-AVCLevel41"); null for "" or an unknown name.
     */
    public static MediaCodecInfo.CodecProfileLevel toProfileLevel(String str) {
        if (str == null || str.isEmpty()) {
            return null;
        }
        // Splits at the first "-" only: "A-B-C" gives the level name "B-C", which matches no
        // constant, so the result is null.
        String[] parts = str.split("-", 2);
        Integer profile = constant(parts[0]);
        // Without a level part the level is 0.
        Integer level = parts.length == 2 ? constant(parts[1]) : Integer.valueOf(0);
        if (profile == null || level == null) {
            return null;
        }
        MediaCodecInfo.CodecProfileLevel pl = new MediaCodecInfo.CodecProfileLevel();
        pl.profile = profile;
        pl.level = level;
        return pl;
    }

    /**
     * The constant name of an AAC profile (e.g. 2 → "AACObjectLC"), or null when there is none.
     */
    public static String aacProfileName(int profile) {
        for (Field field : MediaCodecInfo.CodecProfileLevel.class.getFields()) {
            // The first match wins, in getFields() order, which Java does not specify.
            if (field.getName().startsWith(AAC_PROFILE_PREFIX) && profile == valueOf(field)) {
                return field.getName();
            }
        }
        return null;
    }

    private static Integer constant(String name) {
        try {
            Field field = MediaCodecInfo.CodecProfileLevel.class.getField(name);
            // Instance fields such as profile and level are refused, so those names do not parse
            // as constants.
            return Modifier.isStatic(field.getModifiers()) ? valueOf(field) : null;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static int valueOf(Field field) {
        try {
            return field.getInt(null);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            // -1 for a field that is not an int or cannot be read.
            return -1;
        }
    }
}
