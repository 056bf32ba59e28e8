/*
 * Drives the torch through the legacy Camera API. setFlashlight records the requested state at
 * once, then runs an AsyncTask. To turn on, getCamera opens the camera and starts its preview off
 * the main thread, and onPostExecute sets torch mode on the main thread only if a new camera was
 * opened. To turn off, the task does nothing in the background, and onPostExecute sets flash mode
 * off and releases the camera. The camera and its Parameters are state shared by these steps, and
 * release clears the camera so the next turn-on opens it again.
 */
package com.os.controlcenter.iosstyle.controller;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

public class FlashlightControllerOld implements FlashLightInterface {
    private Camera camera;
    private Camera.Parameters params;
    /**
     * Holds the state last requested by setFlashlight, not a value read back from the hardware;
     * release sets it to false.
     */
    private boolean isFlashOn = false;

    public class TurnOffFlashlight extends AsyncTask<Void, Void, Void> {
        private TurnOffFlashlight() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            Log.d("TEST", "Task OFF Flashlight");
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            FlashlightControllerOld.this.turnOffFlash();
        }
    }

    public class TurnOnFlashlight extends AsyncTask<Void, Void, Boolean> {
        private TurnOnFlashlight() {
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            Log.d("TEST", "Task ON Flashlight");
            return FlashlightControllerOld.this.getCamera();
        }

        @Override
        public void onPostExecute(Boolean opened) {
            super.onPostExecute(opened);
            // A false result, from an already open camera or a failed open, skips setting torch
            // mode.
            if (opened) {
                FlashlightControllerOld.this.turnOnFlash();
            }
        }
    }

    /**
     * Returns false when the camera is already open, so a repeated turn-on request does not set
     * the torch mode again. Any RuntimeException from opening the camera, such as the camera being
     * in use, also gives false; a camera opened before a failure is released again.
     */
    public boolean getCamera() {
        if (this.camera != null) {
            return false;
        }
        try {
            this.camera = Camera.open();
            // release does not clear params, so turnOnFlash and turnOffFlash rely on their camera
            // null check to know a camera is open.
            this.params = this.camera.getParameters();
            try {
                // Some Nexus devices need a preview surface before the torch works
                if (Build.MODEL.contains("Nexus")) {
                    this.camera.setPreviewTexture(new SurfaceTexture(0));
                }
                this.camera.startPreview();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                release();
                return false;
            }
        } catch (RuntimeException e) {
            release();
            return false;
        }
    }

    @Override
    public boolean isFlashOn() {
        return this.isFlashOn;
    }

    @Override
    public void release() {
        // Does nothing when no camera is open, so getCamera can call it after a partial open.
        if (this.camera != null) {
            try {
                // A stopPreview failure is only logged, so the camera is still released and the
                // field cleared.
                this.camera.stopPreview();
                setFlashOn(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.camera.release();
            this.camera = null;
        }
    }

    public void setFlashOn(boolean isFlashOn) {
        this.isFlashOn = isFlashOn;
    }

    @Override
    public void setFlashlight(boolean turnOn) {
        if (turnOn) {
            // The flag changes before the task runs, so isFlashOn reports the request at once,
            // even if the torch later fails to light.
            setFlashOn(true);
            new TurnOnFlashlight().execute();
            return;
        }
        setFlashOn(false);
        new TurnOffFlashlight().execute();
    }

    public void turnOffFlash() {
        // With no open camera, for example after a failed open, turn-off does nothing.
        if (this.camera != null && this.params != null) {
            try {
                this.params.setFlashMode("off");
                this.camera.setParameters(this.params);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Runs even when setting flash mode fails, so an open camera is freed on every
            // turn-off.
            release();
        }
    }

    public void turnOnFlash() {
        // Leaves the camera open and previewing so the torch stays lit; only turnOffFlash or
        // release frees it.
        if (this.camera != null && this.params != null) {
            try {
                this.params.setFlashMode("torch");
                this.camera.setParameters(this.params);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
