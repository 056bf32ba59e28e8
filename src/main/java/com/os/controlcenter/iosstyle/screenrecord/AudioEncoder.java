/*
 * Audio encoder that passes the config's codec name to BaseEncoder and builds its media format
 * from that same config.
 */
package com.os.controlcenter.iosstyle.screenrecord;

import android.media.MediaFormat;

class AudioEncoder extends BaseEncoder {
    private final AudioEncodeConfig mConfig;

    public AudioEncoder(AudioEncodeConfig config) {
        super(config.codecName);
        mConfig = config;
    }

    @Override
    public MediaFormat createMediaFormat() {
        return mConfig.toFormat();
    }
}
