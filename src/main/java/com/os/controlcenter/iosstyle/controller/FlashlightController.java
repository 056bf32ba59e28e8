/*
 * Picks a flashlight backend once, at construction: the CameraManager-based one when
 * Utils.isAndroid23() is true and the legacy Camera one otherwise. It then forwards every call to
 * that backend unchanged.
 */
package com.os.controlcenter.iosstyle.controller;

import android.content.Context;

import com.os.controlcenter.iosstyle.utils.Utils;

public class FlashlightController {
    private final FlashLightInterface flashlightController;

    public FlashlightController(Context context) {
        if (Utils.isAndroid23()) {
            this.flashlightController = new FlashlightController_v23(context);
        } else {
            this.flashlightController = new FlashlightControllerOld();
        }
    }

    public boolean isFlashOn() {
        return this.flashlightController.isFlashOn();
    }

    public void release() {
        this.flashlightController.release();
    }

    public void setFlashlight(boolean turnOn) {
        this.flashlightController.setFlashlight(turnOn);
    }
}
