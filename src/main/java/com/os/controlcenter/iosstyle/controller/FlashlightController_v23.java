/*
 * Drives the torch through CameraManager.setTorchMode without opening a camera. setFlashlight
 * records the requested state at once and queues an AsyncTask whose background step only logs. The
 * torch call itself happens in onPostExecute on the main thread, and it always targets the first
 * id returned by getCameraIdList.
 */
package com.os.controlcenter.iosstyle.controller;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.util.Log;

public class FlashlightController_v23 implements FlashLightInterface {
    /**
     * Not final, because turnOnFlash and turnOffFlash fetch it again from mContext if it is null.
     */
    private CameraManager cameraManager;
    private boolean isFlashOn = false;
    private final Context mContext;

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
            FlashlightController_v23.this.turnOffFlash();
        }
    }

    public class TurnOnFlashlight extends AsyncTask<Void, Void, Boolean> {
        private TurnOnFlashlight() {
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            Log.d("TEST", "Task ON Flashlight");
            // Always true, so onPostExecute always turns the torch on.
            return true;
        }

        @Override
        public void onPostExecute(Boolean ready) {
            super.onPostExecute(ready);
            if (ready) {
                FlashlightController_v23.this.turnOnFlash();
            }
        }
    }

    public FlashlightController_v23(Context context) {
        this.mContext = context;
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public boolean isFlashOn() {
        return this.isFlashOn;
    }

    /**
     * No camera is held here, so there is nothing to free.
     */
    @Override
    public void release() {
    }

    public void setFlashOn(boolean isFlashOn) {
        this.isFlashOn = isFlashOn;
    }

    @Override
    public void setFlashlight(boolean turnOn) {
        if (turnOn) {
            setFlashOn(true);
            new TurnOnFlashlight().execute();
            return;
        }
        setFlashOn(false);
        new TurnOffFlashlight().execute();
    }

    /**
     * CameraAccessException and IllegalArgumentException are only logged, leaving isFlashOn as
     * last requested.
     */
    public void turnOffFlash() {
        if (this.cameraManager == null) {
            this.cameraManager = (CameraManager) this.mContext.getSystemService(Context.CAMERA_SERVICE);
        }
        try {
            this.cameraManager.setTorchMode(this.cameraManager.getCameraIdList()[0], false);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same failure handling as turnOffFlash, so isFlashOn can stay true while the torch is off.
     */
    public void turnOnFlash() {
        if (this.cameraManager == null) {
            this.cameraManager = (CameraManager) this.mContext.getSystemService(Context.CAMERA_SERVICE);
        }
        try {
            this.cameraManager.setTorchMode(this.cameraManager.getCameraIdList()[0], true);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
