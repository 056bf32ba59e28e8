/*
 * Takes one screenshot through MediaProjection. onCreate either reuses the consent stored in
 * ScreenShotController or asks the user for it. startCaptureScreen then builds a projection and a
 * virtual display that mirrors the screen into an ImageReader, plus a rotation listener that
 * rebuilds both when the display turns. Each frame the reader reports starts an ImageProcessTask,
 * which stops capture, turns the frame into a Bitmap and hands it to a worker thread that saves a
 * PNG and posts a notification. The main handler then releases the display and projection, toasts
 * on success and finishes. mVirtualDisplay, mImageReader and mMediaProjection are shared by the
 * main thread, the task and that worker thread.
 */
package com.os.controlcenter.iosstyle.activities;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.widget.Toast;


import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.controller.ScreenShotController;
import com.os.controlcenter.iosstyle.utils.ToastUtils;
import com.os.controlcenter.iosstyle.utils.Utils;

import androidx.appcompat.app.AppCompatActivity;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

public class ScreenShotActivity extends AppCompatActivity {
    /**
     * Set and created by startCaptureScreen, which starts no capture if the directory can't be
     * made; saveImage writes under the public Pictures folder instead.
     */
    public String STORE_DIRECTORY;
    public int IMAGES_PRODUCED = 0;
    public VirtualDisplay mVirtualDisplay;
    public ImageReader mImageReader;
    public Display mDisplay;
    private MediaProjection mMediaProjection;
    private MediaProjectionManager mMediaProjectionManager;
    public int mWidth;
    public int mHeight;
    /**
     * Last display rotation the listener acted on; it starts at 0 (ROTATION_0), so the first
     * rotation that differs from it triggers a rebuild.
     */
    public int mRotation;
    private OrientationChangeCallback mOrientationChangeCallback;
    /**
     * Created in onCreate on the main thread; the save thread posts its cleanup here, and the
     * projection callback is registered on it.
     */
    public Handler mHandler;
    /**
     * A code of 0 together with null data means no consent is held, and startCaptureScreen then
     * does nothing; RESULT_OK is -1, so a granted code passes the non-zero check.
     */
    private int mResultCode = 0;
    private Intent mResultData = null;
    private int mDensity;
    private NotificationManager mNotificationManager;

    /**
     * Gets every sensor orientation change but acts only when the display's rotation value differs
     * from mRotation; it then drops the display and reader and builds new ones at the rotated
     * size.
     */
    public class OrientationChangeCallback extends OrientationEventListener {
        public OrientationChangeCallback(Context context) {
            super(context);
        }
        @Override
        public void onOrientationChanged(int orientation) {
            // Locks on the listener object, so overlapping callbacks can't rebuild the display
            // twice at once.
            synchronized (this) {
                int rotation = mDisplay.getRotation();
                if (rotation != mRotation) {
                    mRotation = rotation;
                    try {
                        if (mVirtualDisplay != null) {
                            mVirtualDisplay.release();
                        }
                        if (mImageReader != null) {
                            // The listener is cleared before close so that the old reader starts
                            // no more ImageProcessTask instances.
                            mImageReader.setOnImageAvailableListener(null, null);
                            mImageReader.close();
                        }
                        // Rereads the display size, so a 1080x2400 portrait capture becomes
                        // 2400x1080 after turning to landscape.
                        setUpVirtualDisplay();
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Registered with a null handler, so frames are reported on the looper of the thread that
     * registered it, here the main thread; each report creates and runs a new task.
     */
    public class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable (ImageReader reader) {
            ImageProcessTask imageProcessTask = new ImageProcessTask(ScreenShotActivity.this);
            imageProcessTask.execute(reader);
        }

        private ImageAvailableListener() {}
    }

    /**
     * Static and holding only a WeakReference, so a pending task does not keep a strong reference
     * to the activity.
     */
    public static class ImageProcessTask extends AsyncTask<ImageReader, Void, String> {
        private final WeakReference<ScreenShotActivity > weakReference;

        public ImageProcessTask(ScreenShotActivity  activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground; it releases the display and clears
            // the reader's listener, so no further frames start more tasks, while the reader
            // itself stays open so the buffered frame can still be read.
            weakReference.get().stopScreenCapture ();
            weakReference.get().tearDownMediaProjection ();
        }

        @Override
        public String  doInBackground (ImageReader... params) {
            try {
                // Returns the newest buffered frame and drops older ones, or null when none is
                // queued, in which case nothing is saved.
                Image image = weakReference.get().mImageReader.acquireLatestImage();
                if (image != null) {
                    Image.Plane[] planes = image.getPlanes();
                    Image.Plane plane = planes[0];
                    int pixelStride = plane.getPixelStride();
                    int rowStride = plane.getRowStride();
                    // Rows may carry padding bytes; with width 1080, pixelStride 4 and rowStride
                    // 4352, rowPadding is 4352 - 4320 = 32 bytes, or 8 pixels, so the bitmap is
                    // 1088 wide and copyPixelsFromBuffer consumes whole rows.
                    int rowPadding = rowStride - pixelStride * image.getWidth();
                    Bitmap mBitmap = Bitmap.createBitmap(image.getWidth()+rowPadding/pixelStride,image.getHeight(), Bitmap.Config.ARGB_8888);
                    mBitmap.copyPixelsFromBuffer(plane.getBuffer());
                    Rect rect = image.getCropRect();
                    // Cutting to the image's crop rect removes the padding columns added above,
                    // leaving the real screen area.
                    final Bitmap screenshot = Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
                    Log.e("SamTEst", screenshot.getByteCount()+"ss");
                    // Saving runs on its own thread. Releasing the display and projection, the
                    // toast (only once the file is written) and finish() are then posted back to
                    // the main handler.
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            boolean written = false;
                            try {
                                // written turns true only after saveImage returns; an IOException
                                // skips it, so the toast below appears only when the file exists.
                                Uri saved = weakReference.get().saveImage(screenshot);
                                written = true;
                                weakReference.get().showNotificationScreenshot(saved, screenshot);
                            }
                            catch (IOException e) {
                                Log.e("SamERROR", e.toString());
                            }
                            final boolean savedOk = written;
                            // Releasing the display and projection, the toast and finish() must
                            // happen on the main thread, so they go through mHandler.
                            weakReference.get().mHandler.post(new Runnable() {
                                public void run() {
                                    if (weakReference.get().mVirtualDisplay != null) {
                                    	weakReference.get().mVirtualDisplay.setSurface(null);
                                        weakReference.get().mVirtualDisplay.release();
                                        weakReference.get().mVirtualDisplay = null;
                                    }
                                    if (weakReference.get().mMediaProjection != null) {
                                        weakReference.get().mMediaProjection.stop();
                                        weakReference.get().mMediaProjection = null;
                                    }
                                    if (savedOk) {
                                        Toast.makeText(weakReference.get(),
                                                weakReference.get().getText(R.string.livedualog_ok), Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                    weakReference.get().finish();
                                }
                            });
                        }
                    });
                    thread.start();
                }
                // The pixels were already copied into a bitmap by copyPixelsFromBuffer, so closing
                // the image here does not affect the worker thread.
                if (image != null) {
                    image.close();
                }
                // The reader is closed once the frame has been taken; stopScreenCapture only
                // removed its listener.
                if (weakReference.get().mImageReader != null) {
                    weakReference.get().mImageReader.close();
                }
            }
            catch (Exception e) {
                // Any Exception is rethrown unchecked; the Throwable branch therefore only sees
                // Errors, and in that case still closes the reader.
                throw new RuntimeException(e);
            }
            catch (Throwable t) {
                if (weakReference.get().mImageReader != null) {
                    weakReference.get().mImageReader.close();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Does nothing without consent. Any old projection is stopped first so that a new one is built
     * from the stored code and data; if getMediaProjection yields null the method returns before
     * touching storage or the display.
     */
    public void startCaptureScreen() {
        if (mResultCode != 0 && mResultData != null) {
            if (mMediaProjection != null) {
                tearDownMediaProjection();
            }
            setUpMediaProjection();
            if (mMediaProjection == null) {
                return;
            }
            // A directory named "download" under public external storage; it must exist or be
            // creatable, otherwise capture is torn down.
            STORE_DIRECTORY = Environment.getExternalStoragePublicDirectory("download").getAbsolutePath() + "/Screenshots by Assistive Touch/";
            File mFile = new File(STORE_DIRECTORY);
            if (!mFile.exists() && !mFile.mkdirs()) {
                Log.e("TEST", "failed to create file storage directory.");
                stopScreenCapture();
                tearDownMediaProjection();
            } else {
                setUpVirtualDisplay();
                // Rotation tracking runs only where the device's sensors can report orientation;
                // without it the display keeps its starting size.
                if (mOrientationChangeCallback.canDetectOrientation()) {
                    mOrientationChangeCallback.enable();
                }
            }
        }
    }

    /**
     * Releases the virtual display and removes the reader's listener but leaves the reader open,
     * which is what lets doInBackground still read the last frame.
     */
    public void stopScreenCapture() {
        // The rotation listener ends with the capture, so it rebuilds no display afterwards.
        mOrientationChangeCallback.disable();
        if (mVirtualDisplay != null) {
        	mVirtualDisplay.release();
            mVirtualDisplay = null;
            if (mImageReader != null) {
            	mImageReader.setOnImageAvailableListener(null, null);
            }
        }
    }

    /**
     * Writes the screenshot and returns a content Uri that a viewer may open.
     */
    private Uri saveImage(Bitmap b) throws IOException {
        // Time stamp to the second, in the default locale, with underscores so it can go into a
        // file name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
        String desc = simpleDateFormat.format(System.currentTimeMillis());
        String strImgFilename = "Control_center_ScreenShot_" + desc + ".png";
        // From Android 10 the PNG goes through MediaStore into Pictures/Control Center and the
        // returned content Uri is used as is; from Android 8 it is written directly to that public
        // folder, followed by a media scan broadcast; below that it is written with
        // FileOutputStream and no scan is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, strImgFilename);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Control Center");
            // insert returns the Uri of a new MediaStore row, which openOutputStream below then
            // fills.
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            OutputStream fos = resolver.openOutputStream(imageUri);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            Objects.requireNonNull(fos);
            fos.flush();
            fos.close();
            return imageUri;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String dirpic = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "Control Center";
            File myDir = new File(dirpic);
            if (!myDir.exists()) {
                myDir.mkdir();
            }

            Log.e("Sam","dd");
            OutputStream fos = null;
                fos = Files.newOutputStream(new File(dirpic, strImgFilename).toPath());
                Log.e("Sam",dirpic+strImgFilename+"ss");
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            fos.close();

            // Asks the media scanner to index the new file so that gallery apps can list it.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(
                    new File(dirpic, strImgFilename))));
            // File Uris can't be handed to other apps here, so a FileProvider content Uri is
            // returned; the authority has to match a provider that covers the Pictures folder.
            return FileProvider.getUriForFile(this, "com.os.controlcenter.iosstyle.provider", new File(dirpic, strImgFilename));
        } else {

            String dirpic = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "Control Center";
            File myDir = new File(dirpic);
            if (!myDir.exists()) {
                myDir.mkdir();
            }

            final File screenshotFile = new File(dirpic, strImgFilename);
            FileOutputStream fos = new FileOutputStream(screenshotFile);
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return FileProvider.getUriForFile(this, "com.os.controlcenter.iosstyle.provider", screenshotFile);
        }
    }

    /**
     * Needs a non-null mMediaProjection. Sizes the reader and the virtual display to the current
     * display size and density, with RGBA_8888 pixels and at most two buffered images, and has the
     * display render into the reader's surface.
     */
    public void setUpVirtualDisplay() {
        Point size = new Point();
        mDisplay.getSize(size);
        mWidth = size.x;
        mHeight = size.y;
        Log.d("TEST", "Size: " + mWidth + " " + mHeight);
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888,2);
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screencap",
                mWidth, mHeight, mDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                mImageReader.getSurface(), null, null);
        IMAGES_PRODUCED = 0;
        // Attached after the display exists; the first frame rendered there starts the save.
        mImageReader.setOnImageAvailableListener(new ImageAvailableListener(), null);
    }

    /**
     * With stored consent, capture starts straight away and finish() is called at once; the
     * projection and reader created here stay referenced by the activity's fields until the posted
     * cleanup runs. Without stored consent, the system consent screen is opened with request code
     * 100.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        mDensity = getResources().getDisplayMetrics().densityDpi;
        mDisplay = getWindowManager().getDefaultDisplay();
        mOrientationChangeCallback = new OrientationChangeCallback(this);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        mMediaProjectionManager = (MediaProjectionManager) getSystemService (MEDIA_PROJECTION_SERVICE);
        if (ScreenShotController.getInstance(this).getResultData() != null) {
            mResultData = ScreenShotController.getInstance(this).getResultData();
            mResultCode = RESULT_OK;
            startCaptureScreen();
            finish();
        } else {
            startActivityForResult(
                    mMediaProjectionManager.createScreenCaptureIntent(),
                    100);
        }
    }

    /**
     * Tapping the notification opens the image in a viewer with read access granted to the Uri;
     * the bitmap is shown both as the large icon and as the expanded picture.
     */
    public void showNotificationScreenshot(Uri uri, Bitmap bmp) {
        Intent intentOpenMedia = new Intent(Intent.ACTION_VIEW);
        intentOpenMedia.setDataAndType(uri, "image/*");
        intentOpenMedia.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Request code 0 and FLAG_IMMUTABLE: the viewer intent never has to be changed after it is
        // created.
        PendingIntent pendingIntentOpen = PendingIntent.getActivity(this, 0, intentOpenMedia, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ScreenShotActivity.this, "");
        builder.setSmallIcon(R.drawable.icon_live);
        builder.setContentTitle("Screenshot captured");
        builder.setContentText("Tab to view screenshot.");
        builder.setLargeIcon(bmp);
        builder.setContentIntent(pendingIntentOpen);
        builder.setAutoCancel(true);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        builder.setStyle(bigPictureStyle);
        bigPictureStyle.bigPicture(bmp);
        bigPictureStyle.bigLargeIcon(bmp);
        bigPictureStyle.setBigContentTitle("Screenshot captured");

        // A fixed id of 123 is cancelled and then reused, so only the latest screenshot's
        // notification stays.
        mNotificationManager.cancel(123);

        if (Utils.isAndroid26()) {
            // From Android 8 a notification needs a channel; this id is set only on those
            // versions.
            builder.setChannelId("cc_channel_01");
        }

        mNotificationManager.notify(123, builder.build());
    }

    /**
     * A refusal toasts, cleans up and closes. On consent the code and data are kept both here and
     * in ScreenShotController, so that later launches take the stored-consent path in onCreate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                ToastUtils.showToast(ScreenShotActivity.this, "Permission Denied", Toast.LENGTH_SHORT);
                stopScreenCapture();
                tearDownMediaProjection();
                finish();
                return;
            }
            mResultData = data;
            mResultCode = resultCode;
            ScreenShotController.getInstance(ScreenShotActivity.this).setData(resultCode, data);
            Handler handler = new Handler();
            // Capture starts 250 ms later on the main looper, while finish() is requested right
            // away.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startCaptureScreen();
                }
            }, 250);
            finish();
            Log.e("TEST", "onActivityResult " + mResultCode + " " + (mResultData != null));
        }
    }

    /**
     * Builds a projection only when none is held; getMediaProjection may return null, which
     * startCaptureScreen checks.
     */
    private void setUpMediaProjection() {
        if (mMediaProjection == null) {
        	mMediaProjection = mMediaProjectionManager.getMediaProjection(mResultCode, mResultData);
            // Android 14+ refuses a virtual display from a projection without a callback; this
            // activity tears capture down itself.
            if (mMediaProjection != null) {
                mMediaProjection.registerCallback(new MediaProjection.Callback() {
                }, mHandler);
            }
        }
    }

    /**
     * Stops and forgets the projection; calling it again when none is held does nothing.
     */
    public void tearDownMediaProjection() {
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }
}
