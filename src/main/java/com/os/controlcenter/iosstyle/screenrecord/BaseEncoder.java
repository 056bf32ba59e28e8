package com.os.controlcenter.iosstyle.screenrecord;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A MediaCodec encoder run in asynchronous mode: prepare() creates, configures and starts it on the
 * calling HandlerThread, whose Looper then receives the codec's callbacks.
 */
abstract class BaseEncoder implements Encoder {
    private static final String TAG = "BaseEncoder";

    /**
     * Receives the codec's buffers and errors, on the thread that called prepare().
     */
    static abstract class Callback implements Encoder.Callback {
        void onInputBufferAvailable(BaseEncoder encoder, int index) {
        }

        void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format) {
        }

        void onOutputBufferAvailable(BaseEncoder encoder, int index, MediaCodec.BufferInfo info) {
        }
    }

    private final String mCodecName;
    private MediaCodec mEncoder;
    /**
     * Null until setCallback; prepare() then starts the codec without any callback.
     */
    private Callback mCallback;

    private final MediaCodec.Callback mCodecCallback = new MediaCodec.Callback() {
        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            // Runs on the prepare() thread's Looper; installed only when mCallback is set, so it
            // is never null here.
            mCallback.onInputBufferAvailable(BaseEncoder.this, index);
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            mCallback.onOutputBufferAvailable(BaseEncoder.this, index, info);
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            mCallback.onError(BaseEncoder.this, e);
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            mCallback.onOutputFormatChanged(BaseEncoder.this, format);
        }
    };

    /**
     * @param codecName the encoder to create by name; null, or a name that fails, falls back to
     *                  any encoder of the format's MIME type
     */
    BaseEncoder(String codecName) {
        mCodecName = codecName;
    }

    /**
     * Takes a {@link BaseEncoder.Callback}; it must be set before prepare().
     */
    @Override
    public void setCallback(Encoder.Callback callback) {
        if (!(callback instanceof Callback)) {
            throw new IllegalArgumentException("callback must be a BaseEncoder.Callback");
        }
        mCallback = (Callback) callback;
    }

    protected abstract MediaFormat createMediaFormat();

    /**
     * Hook between configure() and start(); VideoEncoder creates its input Surface here.
     */
    protected void onEncoderConfigured(MediaCodec encoder) {
    }

    @Override
    public void prepare() throws IOException {
        // The main thread is refused so codec callbacks stay off the UI thread; a thread without a
        // Looper has nowhere to receive them.
        if (Looper.myLooper() == null || Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("prepare() must run on a HandlerThread");
        }
        // One prepare per codec; release() clears mEncoder, so prepare() may run again after it.
        if (mEncoder != null) {
            throw new IllegalStateException("prepared already");
        }
        MediaFormat format = createMediaFormat();
        // createMediaFormat must set KEY_MIME; it also picks the fallback encoder.
        MediaCodec encoder = createEncoder(format.getString(MediaFormat.KEY_MIME));
        try {
            // Set before configure() so the codec works asynchronously on this thread's Looper.
            if (mCallback != null) {
                encoder.setCallback(mCodecCallback);
            }
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            onEncoderConfigured(encoder);
            encoder.start();
        } catch (RuntimeException e) {
            // Releases the half-set-up codec so it is not leaked; mEncoder stays null.
            encoder.release();
            throw e;
        }
        // Assigned only after start succeeds; the buffer accessors need a successful prepare().
        mEncoder = encoder;
    }

    private MediaCodec createEncoder(String mimeType) throws IOException {
        if (mCodecName != null) {
            try {
                return MediaCodec.createByCodecName(mCodecName);
            } catch (IOException | IllegalArgumentException e) {
                Log.w(TAG, "Create codec by name '" + mCodecName + "' failed", e);
            }
        }
        return MediaCodec.createEncoderByType(mimeType);
    }

    final ByteBuffer getInputBuffer(int index) {
        return mEncoder.getInputBuffer(index);
    }

    final ByteBuffer getOutputBuffer(int index) {
        return mEncoder.getOutputBuffer(index);
    }

    final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        mEncoder.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    final void releaseOutputBuffer(int index) {
        // false: the buffer goes back to the codec without being rendered to a surface.
        mEncoder.releaseOutputBuffer(index, false);
    }

    @Override
    public void stop() {
        if (mEncoder != null) {
            mEncoder.stop();
        }
    }

    @Override
    public void release() {
        if (mEncoder != null) {
            mEncoder.release();
            // Cleared so a second release does nothing and prepare() can run again.
            mEncoder = null;
        }
    }
}
