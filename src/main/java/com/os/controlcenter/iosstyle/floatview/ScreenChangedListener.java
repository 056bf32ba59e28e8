package com.os.controlcenter.iosstyle.floatview;

public interface ScreenChangedListener {

    /**
     * isLandscape is true in landscape orientation and false otherwise.
     */
    void onScreenChanged(boolean isLandscape);
}
