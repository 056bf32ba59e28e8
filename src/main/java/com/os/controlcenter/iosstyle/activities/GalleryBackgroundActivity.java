/*
 * Lets the user pick a photo, preview it plain or blurred, and save it as the panel background. A
 * pick lands in onActivityResult, which decodes the image through load and resets the blur state.
 * The blur button builds the blurred copy once through blurred() and reuses it. save writes both
 * copies as Base64 JPEG text, records the blur flag and the photo wallpaper type, then starts the
 * two service updates. The static Base64 helpers turn a bitmap into that saved text and back
 * again.
 */
package com.os.controlcenter.iosstyle.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.os.controlcenter.iosstyle.Constants;
import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.utils.FileUtils;
import com.os.controlcenter.iosstyle.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.blur.BlurOptions;
import imaging.ImageUtils;

/**
 * Uses a photo as the panel background: pick an image, optionally blur it, and save both the
 * plain and the blurred copy (as Base64 text) for ControlCenterService, which is told to reload.
 */
public class GalleryBackgroundActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "GalleryBackground";
    private static final int REQUEST_PICK_IMAGE = 1;
    /** "wallpaper_type" value of the photo background (ChangeBgDialog's Photo row). */
    private static final int WALLPAPER_TYPE_PHOTO = 2;

    private ImageView mImagePreview;
    private Bitmap mBitmap;
    /**
     * The blurred copy of mBitmap, built on first use and kept. It is set back to null whenever a
     * new photo is picked, so it never shows an older image.
     */
    private Bitmap mBlurBitmap;
    /**
     * Whether the preview shows the blurred copy. save stores this flag, and it goes back to false
     * on each new pick.
     */
    private boolean mIsBlur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_background);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mImagePreview = findViewById(R.id.image_preview);
        findViewById(R.id.bt_select_container).setOnClickListener(this);
        findViewById(R.id.bt_blur_container).setOnClickListener(this);
        findViewById(R.id.bt_save_container).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The select button is checked first so it works before any photo exists. Every other
        // button below needs mBitmap.
        if (id == R.id.bt_select_container) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "No image picker", e);
            }
        } else if (mBitmap == null) {
            // Blur and save both read mBitmap, so they stop here with a hint until a photo has
            // been picked.
            Toast.makeText(this, R.string.choose_background_none, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.bt_blur_container) {
            // Toggles between the plain and the blurred photo.
            mIsBlur = !mIsBlur;
            mImagePreview.setImageBitmap(mIsBlur ? blurred() : mBitmap);
        } else if (id == R.id.bt_save_container) {
            // save runs before finish(), so the preferences and the service updates are issued
            // while the activity is still alive.
            save();
            Toast.makeText(this, R.string.choose_background_saved, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result with no URI leaves the current photo
        // and its state as they are.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = load(data.getData());
        if (bitmap == null) {
            return;
        }
        // The blur state is cleared along with the new photo; otherwise a blurred copy of the
        // previous photo could be shown or saved.
        mBitmap = bitmap;
        mBlurBitmap = null;
        mIsBlur = false;
        mImagePreview.setImageBitmap(mBitmap);
    }

    /**
     * Decodes the picked image, subsampled to about the screen's size; null when it can't be read.
     */
    private Bitmap load(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the width and height into options; it builds no bitmap.
            // The stream is opened again for the real decode.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int target = Math.max(dm.widthPixels, dm.heightPixels);
            int sample = 1;
            // This finds the largest power of two that keeps the image's longest side at or above
            // the screen's longest side. For example, with a 6000×4000 photo and a 2400-pixel
            // target, 6000/2 = 3000 ≥ 2400 gives sample 2, then 6000/4 = 1500 < 2400 stops the
            // loop. The photo decodes at 3000×2000.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= target) {
                sample *= 2;
            }
            // Fresh options are needed so that inJustDecodeBounds is no longer set and a real
            // bitmap is decoded.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for data it cannot decode, and onActivityResult then
                // ignores the pick.
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "Cannot read " + uri, e);
            return null;
        }
    }

    /**
     * The blur keeps the photo's own size, with radius 25 and sampling 4, and runs on the calling
     * thread.
     */
    private Bitmap blurred() {
        if (mBlurBitmap == null) {
            BlurOptions options = new BlurOptions();
            options.width = mBitmap.getWidth();
            options.height = mBitmap.getHeight();
            options.radius = 25;
            options.sampling = 4;
            mBlurBitmap = ImageUtils.blur(this, mBitmap, options);
        }
        return mBlurBitmap;
    }

    /**
     * Stores both copies and the blur choice, makes the photo the background type, and asks the
     * running service to reload it and re-read the type.
     */
    private void save() {
        FileUtils.writeToFile(this, encodeToBase64(mBitmap, Bitmap.CompressFormat.JPEG, 90), false);
        // The blurred copy is written even when mIsBlur is false. The IS_BLUR flag saved below
        // records which of the two copies is chosen. The last argument tells the plain copy
        // (false) from the blurred one (true).
        FileUtils.writeToFile(this, encodeToBase64(blurred(), Bitmap.CompressFormat.JPEG, 90), true);
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(this);
        prefs.setBoolean(Constants.DATA_KEY.IS_BLUR, mIsBlur);
        prefs.setInt(Constants.DATA_KEY.WALLPAPER, WALLPAPER_TYPE_PHOTO);
        // One update reloads the saved image and the other re-reads the wallpaper type, matching
        // the two values just stored.
        Utils.startServiceUpdateWallpaper(this);
        Utils.startServiceUpdateWallpaperType(this);
    }

    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(format, quality, out);
        // Base64.DEFAULT inserts line breaks in long output. decodeToBase64 decodes with the same
        // flag, so those breaks are accepted.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Decodes Base64 text saved by this screen back into a bitmap; null for "" or bad data.
     */
    public static Bitmap decodeToBase64(String input) {
        if (input == null || input.isEmpty()) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed text. decodeByteArray
            // returns null when the bytes are not an image, so both cases end in null.
            byte[] bytes = Base64.decode(input, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
