/*
 * Captures a single frame of the screen through MediaProjection and gives it to the control-center
 * view as its wallpaper. One shared instance keeps the projection grant passed to setData. When no
 * grant is stored, startScreenshot starts ScreenShotWallpaperActivity to ask for one; otherwise it
 * starts a capture. SetupVirtualDisplayTask then builds a projection from the grant, plus an
 * ImageReader and a virtual display sized to the screen. It takes one image, turns it into a
 * bitmap and tears the capture down before the bitmap reaches the view on the main thread.
 */
package com.os.controlcenter.iosstyle.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.os.controlcenter.iosstyle.activities.ScreenShotWallpaperActivity;
import com.os.controlcenter.iosstyle.service.ControlCenterService;

import java.lang.ref.WeakReference;

public class ScreenShotController {
    public final MediaProjectionManager mMediaProjectionManager;
    public VirtualDisplay mVirtualDisplay;
    /**
     * Created by the first getInstance call, so the projection manager always comes from that
     * first context.
     */
    private static ScreenShotController instance;
    public MediaProjection mediaProjection;
    public ControlCenterService mControlCenterService;
    ImageReader mImageReader;
    public int mWidth;
    public int mHeight;
    /**
     * mResultData stays null until setData, and while it is null capture is blocked and the
     * permission request is made instead. The task also requires a nonzero code, so a grant stored
     * with RESULT_CANCELED (0) never captures.
     */
    public int mResultCode;
    public Intent mResultData;
    private Display mDisplay;


    private ScreenShotController(Context context) {
        mMediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * Each call from the service stores it as the target for the activity launch, the metrics
     * lookup and the wallpaper update; calls from other contexts keep the earlier service.
     */
    public static ScreenShotController getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenShotController(context);
        }
        if (context instanceof ControlCenterService) {
            instance.setControlCenterService((ControlCenterService) context);
        }
        return instance;
    }


    public Intent getResultData() {
        return mResultData;
    }

    /**
     * Does nothing once a grant is stored. FLAG_ACTIVITY_NEW_TASK is required because the activity
     * is started from a service rather than from an activity.
     */
    public void requestPermissionScreenshot() {
        if (mResultData == null) {
            Intent intent = new Intent(mControlCenterService, ScreenShotWallpaperActivity.class);
            intent.putExtra("ScreenShotWallpaperActivity", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mControlCenterService.startActivity(intent);
        }
    }

    public void setControlCenterService(ControlCenterService service) {
        this.mControlCenterService = service;
    }

    /**
     * Once a grant is stored, later startScreenshot calls capture directly instead of asking
     * again.
     */
    public void setData(int resultCode, Intent data) {
        mResultCode = resultCode;
        mResultData = data;
    }


    /**
     * Without a grant this does nothing; with one, the work runs on the background task.
     */
    public void startCaptureScreen() {
        if (mResultData != null) {
            new SetupVirtualDisplayTask(this).execute();
        }
    }

    public void startScreenshot() {
        Log.d("TEST", "startScreenshot");
        if (mResultData == null) {
            requestPermissionScreenshot();
        } else {
            startCaptureScreen();
        }
    }

    /**
     * Releases the display, closes the reader and stops the projection, so each capture needs a
     * fresh projection from the stored grant.
     */
    public void stopCaptureScreen() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
            if (mImageReader != null) {
                mImageReader.setOnImageAvailableListener(null, null);
                mImageReader.close();
            }
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
        }
    }

    /**
     * Stops only the projection, leaving any display and reader as they are; the task calls it
     * before replacing an earlier projection.
     */
    public void tearDownMediaProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    private void setUpMediaProjection() {
    }

    /**
     * Static and holding the controller weakly, so a pending task does not keep the controller
     * reachable; each step reads the controller through the reference again.
     */
    public static class SetupVirtualDisplayTask extends AsyncTask<Void, Void, Bitmap> {

        private final WeakReference<ScreenShotController> weakReference;

        public SetupVirtualDisplayTask(ScreenShotController screenShotController) {
            this.weakReference = new WeakReference<>(screenShotController);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            try {
                // Without a grant, or with a zero result code, the task skips all of this and
                // returns null, leaving the wallpaper unchanged.
                if (weakReference.get().mResultCode != 0 && weakReference.get().mResultData != null) {
                    Log.d("TEST111", "doInBackground1");
                    if (weakReference.get().mediaProjection != null) {
                        weakReference.get().tearDownMediaProjection();
                    }
                    weakReference.get().mediaProjection = weakReference.get().mMediaProjectionManager.getMediaProjection(weakReference.get().mResultCode, weakReference.get().mResultData);
                    Log.d("TEST111", "doInBackground2");
                    if (weakReference.get().mediaProjection != null) {
                        // Android 14+ refuses a virtual display from a projection without a
                        // callback; stopCaptureScreen tears capture down.
                        weakReference.get().mediaProjection.registerCallback(new MediaProjection.Callback() {
                        }, new Handler(Looper.getMainLooper()));
                        // The reader and the virtual display both take the default display's pixel
                        // size, for example 1080 by 2340, so each frame fills the reader exactly.
                        DisplayMetrics metrics = new DisplayMetrics();
                        ((WindowManager) weakReference.get().mControlCenterService.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                        weakReference.get().mWidth = metrics.widthPixels;
                        weakReference.get().mHeight = metrics.heightPixels;
                        // RGBA_8888 stores 4 bytes per pixel, matching the ARGB_8888 bitmap below,
                        // so the plane's buffer can be copied in one step.
                        weakReference.get().mImageReader = ImageReader.newInstance(weakReference.get().mWidth, weakReference.get().mHeight, PixelFormat.RGBA_8888, 2);
                        int screenDensity = weakReference.get().mControlCenterService.getResources().getDisplayMetrics().densityDpi;
                        int flags = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY |
                                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;
                        weakReference.get().mVirtualDisplay = weakReference.get().mediaProjection.createVirtualDisplay("Wallpaper",
                                weakReference.get().mWidth, weakReference.get().mHeight, screenDensity, flags, weakReference.get().mImageReader.getSurface(), null, null);
                        // the first frame may not be ready yet, so retry a couple of times; a frame
                        // taken between the retries is closed so the reader's two buffers stay free
                        Image image = weakReference.get().mImageReader.acquireLatestImage();
                        if (image == null) {
                            Image firstSkipped = weakReference.get().mImageReader.acquireNextImage();
                            if (firstSkipped != null) firstSkipped.close();
                            try {
                                // In the worst case the thread waits 68 + 36 = 104 ms before
                                // giving up.
                                Thread.sleep(68);
                                image = weakReference.get().mImageReader.acquireLatestImage();
                                if (image == null) {
                                    Image secondSkipped = weakReference.get().mImageReader.acquireNextImage();
                                    if (secondSkipped != null) secondSkipped.close();
                                    Thread.sleep(36);
                                    image = weakReference.get().mImageReader.acquireLatestImage();
                                    if (image == null) {
                                        Image thirdSkipped = weakReference.get().mImageReader.acquireNextImage();
                                        if (thirdSkipped != null) thirdSkipped.close();
                                    }
                                }
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // If every retry fails, image is still null and this throws; the exception
                        // is logged, the capture is stopped and null is returned, so no wallpaper
                        // is set.
                        Image.Plane[] planes = image.getPlanes();
                        Image.Plane plane = planes[0];
                        // Rows can be longer than the image: with a 1080-pixel width, a pixel
                        // stride of 4 and a row stride of 4352, rowPadding is 4352 - 4320 = 32
                        // bytes. The bitmap is then made 1080 + 8 = 1088 pixels wide and takes the
                        // whole buffer unchanged.
                        int rowPadding = plane.getRowStride() - plane.getPixelStride() * image.getWidth();
                        Bitmap bitmap = Bitmap.createBitmap((image.getWidth() + rowPadding / plane.getPixelStride()), image.getHeight(), Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(plane.getBuffer());
                        image.close();
                        // Cropping to the screen size drops the padding columns again.
                        final Bitmap bitmapFinal = Bitmap.createBitmap(bitmap, 0, 0, weakReference.get().mWidth, weakReference.get().mHeight);
                        weakReference.get().stopCaptureScreen();
                        return bitmapFinal;

                    }
                }
            } catch (Exception e) {
                Log.e("DEV11111", e.toString());
                weakReference.get().stopCaptureScreen();
            } catch (Throwable e) {
                if (weakReference.get().mImageReader != null) {
                    weakReference.get().mImageReader.close();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                long now = System.currentTimeMillis();
                weakReference.get().mControlCenterService.getControlCenterView().setWallpaper(bitmap);
                Log.d("ControlCenterView", "setWallpaper " + (System.currentTimeMillis() - now) + "ms");
            }
        }
    }
}
