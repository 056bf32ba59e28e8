package com.os.controlcenter.iosstyle.floatview;

public interface ScreenChangedListener {

    /**
     * isFullscreen is true while a full-screen app hides the status bar (FullscreenObserverView).
     */
    void onScreenChanged(boolean isFullscreen);
}
