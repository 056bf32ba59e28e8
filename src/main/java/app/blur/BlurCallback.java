package app.blur;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

/**
 * The blur task's callback: puts the blurred drawable onto the view group as the overlay.
 */
public final class BlurCallback {
    private final BlurOverlay mOverlay;
    private final ViewGroup mView;

    public BlurCallback(BlurOverlay overlay, ViewGroup view) {
        mOverlay = overlay;
        mView = view;
    }

    /** Called on the main thread with the blurred bitmap. */
    public void done(BitmapDrawable drawable) {
        // TaskRunnable posts this call to the main looper, so the overlay is added on the thread
        // that may change views.
        mOverlay.addOverlay(mView, drawable);
    }
}
