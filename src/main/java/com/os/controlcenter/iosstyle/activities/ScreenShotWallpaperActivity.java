/*
 * Gets screen capture consent and stores it in ScreenShotController, asking only when the
 * controller holds none. Once consent is granted, a boolean extra in the launching intent decides
 * whether a screenshot starts through the controller right away. Refusal shows a toast, and every
 * path ends by closing the activity.
 */
package com.os.controlcenter.iosstyle.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.widget.Toast;

import com.os.controlcenter.iosstyle.controller.ScreenShotController;
import com.os.controlcenter.iosstyle.utils.ToastUtils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks for screen capture consent and hands the result to ScreenShotController,
 * optionally starting a screenshot right after it is granted.
 */
public class ScreenShotWallpaperActivity extends AppCompatActivity {
    private MediaProjectionManager mMediaProjectionManager;

    /**
     * Read from the launching intent's extra, false when it is absent.
     */
    private boolean setWallpaperAfterGranted = false;

    private static final int REQUEST_MEDIA_PROJECTION = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode != RESULT_OK) {
                ToastUtils.showToast(ScreenShotWallpaperActivity.this, "Permission Denied", Toast.LENGTH_SHORT);
                finish();
                return;
            }

            // Once stored here, later launches return early from onCreate without showing the
            // consent screen again.
            ScreenShotController.getInstance(this).setData(resultCode, data);
            if (setWallpaperAfterGranted) {
                ScreenShotController.getInstance(this).startScreenshot();
            }


            finish();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent () != null) {
            setWallpaperAfterGranted = getIntent().getBooleanExtra("ScreenShotWallpaperActivity", false);
        }

        // Consent is already stored: nothing to ask.
        if (ScreenShotController.getInstance(this).getResultData() != null) {
            finish();
            return;
        }

        mMediaProjectionManager = (MediaProjectionManager) getSystemService (MEDIA_PROJECTION_SERVICE);
        // If no activity can handle the consent intent, the screen closes without asking and
        // nothing is stored.
        try {
            startActivityForResult(
                    mMediaProjectionManager.createScreenCaptureIntent(),
                    REQUEST_MEDIA_PROJECTION);
        } catch (ActivityNotFoundException exc) {
            exc.printStackTrace();
            finish();
        }
    }
}
