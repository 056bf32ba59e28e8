/*
 * Encoder contract: errors reach a registered callback with the failing encoder; prepare may throw
 * IOException.
 */
package com.os.controlcenter.iosstyle.screenrecord;

import java.io.IOException;

interface Encoder {
    void setCallback(Callback callback);

    interface Callback {
        void onError(Encoder encoder, Exception exception);
    }

    void prepare() throws IOException;

    void stop();

    void release();
}
