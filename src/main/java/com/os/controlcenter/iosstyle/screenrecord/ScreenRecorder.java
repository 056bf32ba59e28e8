package com.os.controlcenter.iosstyle.screenrecord;

import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records a VirtualDisplay (and, with an audio config, the microphone) into an MP4 file. The
 * encoders and the MediaMuxer run on one HandlerThread, and the Callback is called on it.
 */
public class ScreenRecorder {
    private static final String TAG = "ScreenRecorder";
    private static final int INVALID_INDEX = -1;
    private static final int MSG_START = 0;
    private static final int MSG_STOP = 1;
    private static final int MSG_ERROR = 2;

    private final String mDstPath;
    private final VideoEncoder mVideoEncoder;
    private final MicRecorder mAudioEncoder;
    private VirtualDisplay mVirtualDisplay;
    private MediaMuxer mMuxer;
    private MediaFormat mVideoOutputFormat;
    private MediaFormat mAudioOutputFormat;
    private int mVideoTrackIndex = INVALID_INDEX;
    private int mAudioTrackIndex = INVALID_INDEX;
    private boolean mMuxerStarted;
    /**
     * -1 means nothing has been reported yet, so the first video sample with data is reported at
     * once.
     */
    private long mLastReportedUs = -1;
    /**
     * Read and written only on the worker thread, so it needs no atomic.
     */
    private boolean mStopHandled;
    /**
     * Set by quit() from any thread and read on the worker. Once true it stays true, so a recorder
     * cannot be restarted.
     */
    private final AtomicBoolean mForceQuit = new AtomicBoolean(false);
    /**
     * True from record() until stopEncoders() or release(). quit() uses it to choose between
     * releasing directly and asking the worker to stop.
     */
    private final AtomicBoolean mIsRunning = new AtomicBoolean(false);
    /**
     * Counted down by release(). quit() waits on it so the file is finished before quit() returns.
     */
    private final CountDownLatch mReleased = new CountDownLatch(1);
    private HandlerThread mWorker;
    private Handler mHandler;
    private Callback mCallback;
    // Output that arrives before the muxer has started (it waits for both track formats).
    private final ArrayList<Integer> mPendingVideoIndices = new ArrayList<>();
    private final ArrayList<MediaCodec.BufferInfo> mPendingVideoInfos = new ArrayList<>();
    private final ArrayList<Integer> mPendingAudioIndices = new ArrayList<>();
    private final ArrayList<MediaCodec.BufferInfo> mPendingAudioInfos = new ArrayList<>();

    public interface Callback {
        /**
         * Called when recording ends by itself or fails (not after quit()).
         *
         * @param error null when the recording ended normally
         */
        void onStop(Throwable error);

        void onStart();

        /**
         * Reports the time stamp of the video written so far, about once a second.
         */
        void onRecording(long presentationTimeUs);
    }

    /**
     * @param audio   null records video only
     * @param display gets the video encoder's input Surface once recording starts
     * @param dstPath the MP4 file to write
     */
    public ScreenRecorder(VideoEncodeConfig video, AudioEncodeConfig audio, VirtualDisplay display,
                          String dstPath) {
        mVirtualDisplay = display;
        mDstPath = dstPath;
        mVideoEncoder = new VideoEncoder(video);
        mAudioEncoder = audio == null ? null : new MicRecorder(audio);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public String getSavedPath() {
        return mDstPath;
    }

    /**
     * Starts recording on a new worker thread; a recorder starts once.
     */
    public void start() {
        if (mWorker != null) {
            throw new IllegalStateException("started already");
        }
        mWorker = new HandlerThread(TAG);
        mWorker.start();
        mHandler = new CallbackHandler(mWorker.getLooper());
        mHandler.sendEmptyMessage(MSG_START);
    }

    /**
     * Stops recording and releases everything; safe to call more than once. Called from another
     * thread while recording, it waits (up to 3 s) until the file is finished, so the caller can
     * then copy it.
     */
    public final void quit() {
        // Set before the running check, so a MSG_START still in the queue sees it and skips
        // record().
        mForceQuit.set(true);
        if (!mIsRunning.get()) {
            release();
        } else {
            // Taken before signalStop(), because release() on the worker may clear mHandler at any
            // moment.
            Handler handler = mHandler;
            signalStop();
            // On the worker thread itself, waiting would block the looper that has to handle
            // MSG_STOP, so only other threads wait.
            if (handler != null && handler.getLooper() != Looper.myLooper()) {
                try {
                    // The result is ignored. After 3 s quit() returns even if the muxer has not
                    // finished.
                    mReleased.await(3, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private class CallbackHandler extends Handler {
        CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    // quit() came before the start message ran, so nothing is opened and no
                    // callback is made.
                    if (mForceQuit.get()) {
                        break;
                    }
                    try {
                        record();
                        if (mCallback != null) {
                            mCallback.onStart();
                        }
                        break;
                    } catch (Exception e) {
                        // The exception rides in msg.obj, so the error branch below passes it to
                        // onStop.
                        msg.obj = e;
                    }
                    // fall through: a failed start ends like an error
                case MSG_STOP:
                case MSG_ERROR:
                    // Only the first stop or error ends the recording.
                    if (mStopHandled) {
                        break;
                    }
                    mStopHandled = true;
                    // Stopping first clears mIsRunning, so output that arrives late is dropped
                    // instead of written to a muxer being released.
                    stopEncoders();
                    // A stop asked for through quit() is not reported back to its caller.
                    if (mCallback != null && (msg.obj != null || !mForceQuit.get())) {
                        mCallback.onStop((Throwable) msg.obj);
                    }
                    release();
                    break;
            }
        }
    }

    private void signalStop() {
        Handler handler = mHandler;
        if (handler != null) {
            // Front of queue, so a stop overtakes messages already waiting. A queued error behind
            // it is then ignored through mStopHandled.
            handler.sendMessageAtFrontOfQueue(Message.obtain(handler, MSG_STOP));
        }
    }

    private void signalError(Throwable error) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, MSG_ERROR, error));
        }
    }

    /**
     * Creates the muxer, prepares the encoders and points the display at the video encoder.
     */
    private void record() throws IOException {
        // record() runs at most once, and never after quit().
        if (mIsRunning.get() || mForceQuit.get()) {
            throw new IllegalStateException("recorder is stopped");
        }
        Objects.requireNonNull(mVirtualDisplay, "display released");
        // Set before any codec exists, so a concurrent quit() sends MSG_STOP instead of releasing
        // from its own thread.
        mIsRunning.set(true);
        mMuxer = new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        mVideoEncoder.setCallback(muxingCallback(true));
        mVideoEncoder.prepare();
        if (mAudioEncoder != null) {
            mAudioEncoder.setCallback(muxingCallback(false));
            mAudioEncoder.prepare();
        }
        // Must come after prepare(), because getInputSurface() throws until the encoder has been
        // configured.
        mVirtualDisplay.setSurface(mVideoEncoder.getInputSurface());
    }

    /** Passes one encoder's output format and buffers to the muxer; errors end the recording. */
    private BaseEncoder.Callback muxingCallback(final boolean video) {
        return new BaseEncoder.Callback() {
            @Override
            void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format) {
                if (video) {
                    mVideoOutputFormat = format;
                } else {
                    mAudioOutputFormat = format;
                }
                try {
                    startMuxerIfReady();
                } catch (Exception e) {
                    // Errors are queued to the worker instead of thrown back into the encoder's
                    // callback.
                    signalError(e);
                }
            }

            @Override
            void onOutputBufferAvailable(BaseEncoder encoder, int index, MediaCodec.BufferInfo info) {
                try {
                    if (video) {
                        muxVideo(index, info);
                    } else {
                        muxAudio(index, info);
                    }
                } catch (Exception e) {
                    signalError(e);
                }
            }

            @Override
            public void onError(Encoder encoder, Exception exception) {
                signalError(exception);
            }
        };
    }

    private void muxVideo(int index, MediaCodec.BufferInfo info) {
        // After a stop, late output is ignored.
        if (!mIsRunning.get()) {
            return;
        }
        if (!mMuxerStarted) {
            // The index and info are held until the muxer starts. The buffer stays with this class
            // until then.
            mPendingVideoIndices.add(index);
            mPendingVideoInfos.add(info);
            return;
        }
        writeSampleData(mVideoTrackIndex, info, mVideoEncoder.getOutputBuffer(index));
        mVideoEncoder.releaseOutputBuffer(index);
        // Empty and codec-config buffers are never reported. After the first report, the next
        // comes once at least 1,000,000 µs have passed since the last one. Example: a report at
        // 1.02 s means the next is at the first sample at or after 2.02 s.
        if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && mCallback != null
                && (mLastReportedUs < 0 || info.presentationTimeUs - mLastReportedUs >= 1000000L)) {
            mLastReportedUs = info.presentationTimeUs;
            mCallback.onRecording(info.presentationTimeUs);
        }
        // End of stream on either track ends the whole recording.
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            signalStop();
        }
    }

    private void muxAudio(int index, MediaCodec.BufferInfo info) {
        if (!mIsRunning.get()) {
            return;
        }
        if (!mMuxerStarted) {
            mPendingAudioIndices.add(index);
            mPendingAudioInfos.add(info);
            return;
        }
        writeSampleData(mAudioTrackIndex, info, mAudioEncoder.getOutputBuffer(index));
        mAudioEncoder.releaseOutputBuffer(index);
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            signalStop();
        }
    }

    private void writeSampleData(int track, MediaCodec.BufferInfo info, ByteBuffer data) {
        // Codec config data is already in the track format, so it is not written as a sample.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 || info.size == 0 || data == null) {
            return;
        }
        // The muxer writes from position to limit, so the window is set to the sample: offset to
        // offset + size.
        data.position(info.offset);
        data.limit(info.offset + info.size);
        mMuxer.writeSampleData(track, data, info);
    }

    /**
     * Starts the muxer once every track's output format is known, then writes what was held back.
     */
    private void startMuxerIfReady() {
        // MediaMuxer takes tracks only before start(). With audio, the muxer therefore waits until
        // both formats are known.
        if (mMuxerStarted || mVideoOutputFormat == null
                || (mAudioEncoder != null && mAudioOutputFormat == null)) {
            return;
        }
        mVideoTrackIndex = mMuxer.addTrack(mVideoOutputFormat);
        if (mAudioEncoder != null) {
            mAudioTrackIndex = mMuxer.addTrack(mAudioOutputFormat);
        }
        mMuxer.start();
        mMuxerStarted = true;
        // mMuxerStarted is already true, so each replayed sample is written rather than queued
        // again. Video goes first, then audio, each in arrival order.
        for (int i = 0; i < mPendingVideoIndices.size(); i++) {
            muxVideo(mPendingVideoIndices.get(i), mPendingVideoInfos.get(i));
        }
        for (int i = 0; i < mPendingAudioIndices.size(); i++) {
            muxAudio(mPendingAudioIndices.get(i), mPendingAudioInfos.get(i));
        }
        mPendingVideoIndices.clear();
        mPendingVideoInfos.clear();
        mPendingAudioIndices.clear();
        mPendingAudioInfos.clear();
    }

    private void stopEncoders() {
        // Cleared first, so buffers arriving while the encoders stop are dropped.
        mIsRunning.set(false);
        mPendingVideoIndices.clear();
        mPendingVideoInfos.clear();
        mPendingAudioIndices.clear();
        mPendingAudioInfos.clear();
        try {
            mVideoEncoder.stop();
        } catch (IllegalStateException e) {
            // never started
        }
        if (mAudioEncoder != null) {
            mAudioEncoder.stop();
        }
    }

    /**
     * Detaches the display, releases the encoders, finishes the file and ends the worker thread.
     */
    private synchronized void release() {
        mIsRunning.set(false);
        if (mVirtualDisplay != null) {
            mVirtualDisplay.setSurface(null);
            mVirtualDisplay = null;
        }
        mVideoEncoder.release();
        if (mAudioEncoder != null) {
            mAudioEncoder.release();
        }
        if (mMuxer != null) {
            try {
                if (mMuxerStarted) {
                    // MediaMuxer.stop() is valid only after start(). Stopping is what writes a
                    // playable MP4.
                    mMuxer.stop();
                }
                mMuxer.release();
            } catch (Exception e) {
                Log.w(TAG, "Muxer release failed", e);
            }
            mMuxer = null;
        }
        mMuxerStarted = false;
        mVideoOutputFormat = mAudioOutputFormat = null;
        mVideoTrackIndex = mAudioTrackIndex = INVALID_INDEX;
        if (mWorker != null) {
            // Ends the looper after the messages now due. Calling it from the worker itself is
            // allowed.
            mWorker.quitSafely();
            mWorker = null;
        }
        // From here on, signalStop() and signalError() do nothing.
        mHandler = null;
        mReleased.countDown();
    }
}
