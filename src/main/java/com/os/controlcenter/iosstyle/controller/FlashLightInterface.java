/*
 * Contract shared by both flashlight backends: report the last requested torch state, switch it,
 * and free any held camera.
 */
package com.os.controlcenter.iosstyle.controller;

public interface FlashLightInterface {
    boolean isFlashOn();

    void release();

    void setFlashlight(boolean flashlight);
}
