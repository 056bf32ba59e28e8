package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import imaging.ImageUtils;

/**
 * Runs a BlurTask off the main thread and hands the blurred bitmap to the task's callback on the
 * main thread. Nothing happens once the task's context is gone.
 */
public final class TaskRunnable implements Runnable {
    private final BlurTask mTask;

    public TaskRunnable(BlurTask task) {
        mTask = task;
    }

    @Override
    public void run() {
        // A null context means the blur is skipped and the callback never runs.
        Context context = mTask.contextRef.get();
        if (context == null) {
            return;
        }
        Bitmap blurred = ImageUtils.blur(context, mTask.bitmap, mTask.params);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), blurred);
        // run() is on a worker thread, so the drawable is handed to the callback on the main
        // looper, where views may be touched.
        new Handler(Looper.getMainLooper()).post(() -> mTask.blurCallback.done(drawable));
    }
}
