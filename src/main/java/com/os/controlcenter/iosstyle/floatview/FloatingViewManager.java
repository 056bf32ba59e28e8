package com.os.controlcenter.iosstyle.floatview;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Puts the floating handle views in their own overlay windows and shows or hides them by display
 * mode. With the first view it also adds a FullscreenObserverView, which reports when a
 * full-screen app runs.
 */
public class FloatingViewManager implements ScreenChangedListener {
    public static final int DISPLAY_MODE_SHOW_ALWAYS = 1;
    public static final int DISPLAY_MODE_HIDE_ALWAYS = 2;
    public static final int DISPLAY_MODE_HIDE_FULLSCREEN = 3;

    private final WindowManager mWindowManager;
    private final FloatingViewListener mListener;
    private final FullscreenObserverView mFullscreenObserverView;
    private final ArrayList<FloatingView> mFloatingViewList = new ArrayList<>();
    private int mDisplayMode = DISPLAY_MODE_SHOW_ALWAYS;
    private boolean mIsFullscreen;

    /** Placement options of one floating view, applied by addViewToWindow. */
    public static class Options {
        /** 1.0f is a circle, 1.4142f a rectangle. */
        public float shape = 1.0f;
        public int overMargin = 0;
        /** Integer.MIN_VALUE for both lets moveDirection apply (see FloatingView.setMoveDirection). */
        public int floatingViewX = Integer.MIN_VALUE;
        public int floatingViewY = Integer.MIN_VALUE;
        public int moveDirection = 0;
    }

    /** The context is the service, which is also the FloatingViewListener. */
    public FloatingViewManager(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A context that is not a FloatingViewListener gets no onFinishFloatingView callback.
        mListener = context instanceof FloatingViewListener ? (FloatingViewListener) context : null;
        mFullscreenObserverView = new FullscreenObserverView(context, this);
    }

    /** Throws IllegalStateException when the view is already in a window. */
    public void addViewToWindow(FloatingView floatingView, Options options) {
        // Read before the add, so the observer is added only once, with the first view.
        boolean isFirst = mFloatingViewList.isEmpty();
        floatingView.setShape(options.shape);
        floatingView.setOverMargin(options.overMargin);
        // The init coordinates must be set first: setMoveDirection reads them.
        floatingView.setInitCoords(options.floatingViewX, options.floatingViewY);
        floatingView.setMoveDirection(options.moveDirection);
        mWindowManager.addView(floatingView, floatingView.getWindowLayoutParams());
        mFloatingViewList.add(floatingView);
        if (isFirst) {
            mWindowManager.addView(mFullscreenObserverView, mFullscreenObserverView.getWindowLayoutParams());
        }
        // Uses the current mode, so a view added while hidden stays hidden.
        floatingView.setVisibility(isVisibleInMode() ? View.VISIBLE : View.GONE);
    }

    /** Removes every added view and the observer; views already gone from the window are skipped. */
    public void removeAllViewToWindow() {
        // With nothing added the observer is not in a window either; returning early also skips
        // onFinishFloatingView.
        if (mFloatingViewList.isEmpty()) {
            return;
        }
        for (FloatingView floatingView : mFloatingViewList) {
            removeView(floatingView);
        }
        // Cleared so the next add counts as first and adds the observer again.
        mFloatingViewList.clear();
        removeView(mFullscreenObserverView);
        if (mListener != null) {
            mListener.onFinishFloatingView();
        }
    }

    private void removeView(View view) {
        try {
            mWindowManager.removeViewImmediate(view);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /** 1 shows the views always, 2 hides them, 3 hides them while a full-screen app runs. */
    public void setDisplayMode(int displayMode) {
        // Values other than 1 and 3 hide every view, because isVisibleInMode is true for nothing
        // else.
        mDisplayMode = displayMode;
        int visibility = isVisibleInMode() ? View.VISIBLE : View.GONE;
        for (FloatingView floatingView : mFloatingViewList) {
            floatingView.setVisibility(visibility);
        }
    }

    private boolean isVisibleInMode() {
        // Mode 3 shows the views only while mIsFullscreen is false.
        return mDisplayMode == DISPLAY_MODE_SHOW_ALWAYS
                || (mDisplayMode == DISPLAY_MODE_HIDE_FULLSCREEN && !mIsFullscreen);
    }

    /** Called by the observer when an app enters or leaves full screen. */
    @Override
    public void onScreenChanged(boolean isFullscreen) {
        mIsFullscreen = isFullscreen;
        for (FloatingView floatingView : mFloatingViewList) {
            // Every view gets the new state, whatever the display mode.
            floatingView.updateViewLayout(isFullscreen);
        }
        if (mDisplayMode == DISPLAY_MODE_HIDE_FULLSCREEN) {
            // Re-applies visibility with the new mIsFullscreen; the other modes do not depend on
            // it.
            setDisplayMode(mDisplayMode);
        }
    }
}
