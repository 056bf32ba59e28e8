/*
 * Captures a ViewGroup's drawing cache when constructed and keeps it with the blur options and a
 * callback, for work on the shared cached thread pool. Only a weak reference to the view's context
 * is held.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BlurTask {

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final BlurOptions params;

    public final WeakReference<Context> contextRef;

    public final BlurCallback blurCallback;

    public final Bitmap bitmap;

    public BlurTask(ViewGroup view, BlurOptions params, BlurCallback blurCallback) {
        this.params = params;
        this.blurCallback = blurCallback;

        contextRef = new WeakReference<>(view.getContext());

        // This capture runs in the constructor, on the caller's thread, before the task is
        // submitted. Only the resulting bitmap travels with the task.
        view.setDrawingCacheEnabled(true);
        view.destroyDrawingCache();
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        bitmap = view.getDrawingCache();
    }
}
