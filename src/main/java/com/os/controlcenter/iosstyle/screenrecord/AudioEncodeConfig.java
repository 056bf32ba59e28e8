/*
 * Immutable settings whose toFormat builds the encoder's MediaFormat: an audio format from the
 * MIME type, sample rate and channel count, with the AAC profile and bit rate keys added.
 */
package com.os.controlcenter.iosstyle.screenrecord;

import android.media.MediaFormat;

/**
 * Settings of the microphone track: codec, bit rate, sample rate, channels and AAC profile.
 */
public class AudioEncodeConfig {
    /**
     * The only public field; the rest are read only inside this package.
     */
    public final String codecName;
    final String mimeType;
    final int bitRate;
    final int sampleRate;
    final int channelCount;
    final int profile;

    public AudioEncodeConfig(String codecName, String mimeType, int bitRate, int sampleRate,
                             int channelCount, int profile) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.profile = profile;
    }

    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        return format;
    }
}
