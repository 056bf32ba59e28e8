/*
 * Video encoder whose format comes from VideoEncodeConfig and whose input is a Surface created by
 * the codec; ScreenRecorder hands that Surface to the virtual display.
 */
package com.os.controlcenter.iosstyle.screenrecord;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.util.Objects;

/**
 * Video encoder fed through an input Surface, which the virtual display draws into.
 */
class VideoEncoder extends BaseEncoder {
    private final VideoEncodeConfig mConfig;
    private Surface mSurface;

    VideoEncoder(VideoEncodeConfig config) {
        super(config.codecName);
        mConfig = config;
    }

    @Override
    protected void onEncoderConfigured(MediaCodec encoder) {
        // MediaCodec allows createInputSurface only after configure and before start.
        mSurface = encoder.createInputSurface();
    }

    @Override
    protected MediaFormat createMediaFormat() {
        return mConfig.toFormat();
    }

    /**
     * Valid only between prepare() and release().
     */
    Surface getInputSurface() {
        return Objects.requireNonNull(mSurface, "prepare() first");
    }

    @Override
    public void release() {
        if (mSurface != null) {
            mSurface.release();
            // Cleared so a second release skips it and getInputSurface fails again.
            mSurface = null;
        }
        super.release();
    }
}
