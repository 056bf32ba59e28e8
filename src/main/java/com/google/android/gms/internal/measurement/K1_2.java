package com.google.android.gms.internal.measurement;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import app.blur.BlurOverlay;

/**
 * The blur task's callback: puts the blurred drawable onto the view group as the overlay.
 */
public final class K1_2 {
    private final BlurOverlay mOverlay;
    private final ViewGroup mView;

    /**
     * @param id   which merged callback this is; only 18 (the blur overlay) exists here
     * @param flag unused by the blur overlay callback
     */
    public K1_2(BlurOverlay overlay, ViewGroup view, int id, boolean flag) {
        mOverlay = overlay;
        mView = view;
    }

    /** Called on the main thread with the blurred bitmap. */
    public void done(BitmapDrawable drawable) {
        mOverlay.addOverlay(mView, drawable);
    }
}
