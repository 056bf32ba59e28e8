/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.os.controlcenter.iosstyle.floatview;

public interface FloatingViewListener {

    void onFinishFloatingView();
}
