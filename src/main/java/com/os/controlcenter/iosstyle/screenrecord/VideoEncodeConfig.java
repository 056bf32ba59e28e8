package com.os.controlcenter.iosstyle.screenrecord;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Settings of the screen video track: size, bit rate, frame rate, I-frame interval, the codec and
 * an optional profile/level.
 */
public class VideoEncodeConfig {
    public final int width;
    public final int height;
    final int bitrate;
    final int framerate;
    final int iframeInterval;
    final String codecName;
    final String mimeType;
    final MediaCodecInfo.CodecProfileLevel codecProfileLevel;

    /**
     * @param codecName         encoder name; null picks any encoder of mimeType
     * @param codecProfileLevel profile and level to ask for, or null for the encoder's default
     */
    public VideoEncodeConfig(int width, int height, int bitrate, int framerate, int iframeInterval,
                             String codecName, String mimeType,
                             MediaCodecInfo.CodecProfileLevel codecProfileLevel) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.iframeInterval = iframeInterval;
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.codecProfileLevel = codecProfileLevel;
    }

    /**
     * Format for an encoder fed through an input Surface.
     */
    MediaFormat toFormat() {
        // COLOR_FormatSurface declares that input comes from a Surface, which VideoEncoder creates
        // after configuration.
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // The bit rate is in bits per second and the frame rate in frames per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        // KEY_I_FRAME_INTERVAL is in seconds, not frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);
        // Profile and level are set together or not at all. A 0 in either field leaves both to the
        // encoder.
        if (codecProfileLevel != null && codecProfileLevel.profile != 0 && codecProfileLevel.level != 0) {
            format.setInteger(MediaFormat.KEY_PROFILE, codecProfileLevel.profile);
            format.setInteger(MediaFormat.KEY_LEVEL, codecProfileLevel.level);
        }
        return format;
    }
}
