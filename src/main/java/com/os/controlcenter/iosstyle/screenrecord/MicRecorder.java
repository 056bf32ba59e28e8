package com.os.controlcenter.iosstyle.screenrecord;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads PCM from the microphone with AudioRecord and feeds it to an AudioEncoder. Mic reads and the
 * codec run on their own thread; encoded output and errors are handed to the callback on the
 * thread that called prepare().
 */
class MicRecorder implements Encoder {
    private final AudioEncoder mEncoder;
    private final HandlerThread mRecordThread = new HandlerThread("MicRecorder");
    private final int mSampleRate;
    private final int mChannelCount;
    private final AtomicBoolean mForceStop = new AtomicBoolean(false);
    private Handler mRecordHandler;
    private Handler mCallbackHandler;
    private BaseEncoder.Callback mCallback;
    private volatile AudioRecord mMic;
    /**
     * -1 until the first input buffer; every time stamp counts from that moment.
     */
    private long mStartUs = -1;
    private long mFramesRead;

    MicRecorder(AudioEncodeConfig config) {
        mEncoder = new AudioEncoder(config);
        mSampleRate = config.sampleRate;
        mChannelCount = config.channelCount;
    }

    /**
     * Takes a {@link BaseEncoder.Callback}; it must be set before prepare().
     */
    @Override
    public void setCallback(Encoder.Callback callback) {
        if (!(callback instanceof BaseEncoder.Callback)) {
            throw new IllegalArgumentException("callback must be a BaseEncoder.Callback");
        }
        mCallback = (BaseEncoder.Callback) callback;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void prepare() throws IOException {
        Looper looper = Objects.requireNonNull(Looper.myLooper(), "prepare() must run on a HandlerThread");
        mCallbackHandler = new Handler(looper);
        // Any count other than 2 records mono.
        int channelConfig = mChannelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minBytes = AudioRecord.getMinBufferSize(mSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code for settings the device cannot record.
        if (minBytes <= 0) {
            throw new IOException("Unsupported audio input: " + mSampleRate + " Hz, " + mChannelCount + " channel(s)");
        }
        AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, minBytes * 2);
        // The constructor does not throw on failure, so the state is checked; release frees what
        // it did allocate.
        if (mic.getState() != AudioRecord.STATE_INITIALIZED) {
            mic.release();
            throw new IOException("AudioRecord could not be initialized");
        }
        mMic = mic;
        mEncoder.setCallback(new BaseEncoder.Callback() {
            @Override
            void onInputBufferAvailable(BaseEncoder encoder, int index) {
                // Runs on the record thread and may block in mic.read.
                feed(index);
            }

            @Override
            void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format) {
                mCallbackHandler.post(() -> mCallback.onOutputFormatChanged(encoder, format));
            }

            @Override
            void onOutputBufferAvailable(BaseEncoder encoder, int index, MediaCodec.BufferInfo info) {
                // Copied so the posted call sees the values of this callback, whatever the codec
                // does with info afterwards.
                MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
                copy.set(info.offset, info.size, info.presentationTimeUs, info.flags);
                mCallbackHandler.post(() -> mCallback.onOutputBufferAvailable(encoder, index, copy));
            }

            @Override
            public void onError(Encoder encoder, Exception exception) {
                // Errors are reported with MicRecorder as their source, not the inner encoder.
                mCallbackHandler.post(() -> mCallback.onError(MicRecorder.this, exception));
            }
        });
        mRecordThread.start();
        mRecordHandler = new Handler(mRecordThread.getLooper());
        // The codec is created on the record thread, so its input callbacks (which block on the
        // mic) run there and not on the muxing thread.
        mRecordHandler.post(() -> {
            try {
                // Recording starts before the codec, so the first input callback can read data.
                mMic.startRecording();
                mEncoder.prepare();
            } catch (Exception e) {
                mCallbackHandler.post(() -> mCallback.onError(MicRecorder.this, e));
            }
        });
    }

    /**
     * Fills one codec input buffer from the mic; after stop() it queues the end of stream.
     */
    private void feed(int index) {
        ByteBuffer buffer = mEncoder.getInputBuffer(index);
        AudioRecord mic = mMic;
        // After stop() or release(), each further input buffer is queued empty with the
        // end-of-stream flag.
        boolean eos = mForceStop.get() || mic == null;
        int read = 0;
        if (!eos && buffer != null) {
            // A negative read result becomes 0 bytes.
            read = Math.max(0, mic.read(buffer, buffer.remaining()));
        }
        if (mStartUs < 0) {
            mStartUs = System.nanoTime() / 1000;
        }
        // Time stamps count the samples read, on the same clock as the display's frames.
        long pts = mStartUs + mFramesRead * 1000000L / mSampleRate;
        // 16-bit PCM has 2 bytes per sample per channel: 4096 bytes of stereo is 1024 frames.
        mFramesRead += read / (2 * mChannelCount);
        mEncoder.queueInputBuffer(index, 0, read, pts, eos ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }

    ByteBuffer getOutputBuffer(int index) {
        return mEncoder.getOutputBuffer(index);
    }

    void releaseOutputBuffer(int index) {
        mEncoder.releaseOutputBuffer(index);
    }

    @Override
    public void stop() {
        // Set first so any feed that runs after this queues end of stream.
        mForceStop.set(true);
        if (mRecordHandler != null) {
            // Captured now because release() may clear mMic before the posted task runs.
            AudioRecord mic = mMic;
            mRecordHandler.post(() -> {
                try {
                    mic.stop();
                    mEncoder.stop();
                } catch (IllegalStateException e) {
                    // not started yet: nothing to stop
                }
            });
        }
    }

    @Override
    public void release() {
        AudioRecord mic = mMic;
        // Cleared first so a later feed queues end of stream.
        mMic = null;
        if (mRecordHandler != null) {
            // Releasing the codec first ends its callbacks before the mic goes away.
            mRecordHandler.post(() -> {
                mEncoder.release();
                mic.release();
            });
            // quitSafely still runs the posted release before the thread ends.
            mRecordThread.quitSafely();
            mRecordHandler = null;
        } else if (mic != null) {
            mic.release();
        }
    }
}
