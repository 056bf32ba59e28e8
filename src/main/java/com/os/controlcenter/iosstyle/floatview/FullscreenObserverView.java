/*
 * Decides full screen from two signals, the system UI flags last delivered and the top of the
 * window's visible frame, rechecked on every global layout and every UI visibility change while
 * attached. Both listeners are added on attach and removed on detach, where the remembered result
 * is also cleared, so the first check after each attach always reports. After that only changes
 * reach the ScreenChangedListener.
 */
package com.os.controlcenter.iosstyle.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.os.controlcenter.iosstyle.utils.Utils;

/**
 * An invisible, untouchable 1-px-wide overlay window as tall as the screen. Its visible frame
 * loses the status bar while a full-screen app runs; each change is reported to the listener.
 */
public class FullscreenObserverView extends View implements ViewTreeObserver.OnGlobalLayoutListener,
        View.OnSystemUiVisibilityChangeListener {
    private final WindowManager.LayoutParams mParams;
    private final ScreenChangedListener mScreenChangedListener;
    private final Rect mWindowRect = new Rect();
    /**
     * Stays 0 until the first visibility callback, so until then only the frame check counts.
     */
    private int mLastUiVisibility;
    /**
     * Boxed so that null can mean nothing reported since the last attach.
     */
    private Boolean mLastFullscreen;

    public FullscreenObserverView(Context context, ScreenChangedListener listener) {
        super(context);
        mScreenChangedListener = listener;
        mParams = new WindowManager.LayoutParams();
        // One pixel wide keeps it out of the way, while full height lets its visible frame follow
        // the status bar.
        mParams.width = 1;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.type = Utils.isAndroid26() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        // Input passes through to what lies beneath; the window is laid out from the screen's top
        // edge.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return mParams;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        setOnSystemUiVisibilityChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        setOnSystemUiVisibilityChangeListener(null);
        mLastFullscreen = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        notifyIfChanged();
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        mLastUiVisibility = visibility;
        notifyIfChanged();
    }

    /** Full screen: the status bar is hidden, so the visible frame reaches above its bottom edge. */
    private void notifyIfChanged() {
        getWindowVisibleDisplayFrame(mWindowRect);
        boolean fullscreen = (mLastUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0
                || mWindowRect.top < Utils.getStatusBarHeight(getContext());
        // Comparing the Boolean with a boolean unboxes it, so the null test must come first.
        if (mLastFullscreen == null || mLastFullscreen != fullscreen) {
            mLastFullscreen = fullscreen;
            mScreenChangedListener.onScreenChanged(fullscreen);
        }
    }
}
