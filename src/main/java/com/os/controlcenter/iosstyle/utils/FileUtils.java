package com.os.controlcenter.iosstyle.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stores the user's wallpaper as Base64 text in the app's private files, one file for the plain
 * picture and one for its blurred copy.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    private static final String FILE_WALLPAPER = "wallpaper.txt";
    private static final String FILE_WALLPAPER_BLUR = "wallpaper_blur.txt";

    private static String fileName(boolean blur) {
        return blur ? FILE_WALLPAPER_BLUR : FILE_WALLPAPER;
    }

    /** Returns the saved text, or "" when nothing was saved or it cannot be read; never null. */
    public static String readFromFile(Context context, boolean blur) {
        // openFileInput reads from getFilesDir(), the same directory writeToFile deletes in.
        try (FileInputStream in = context.openFileInput(fileName(blur))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The whole file is read into memory in 8 KB chunks.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            Log.e(TAG, "Cannot read " + fileName(blur), e);
            return "";
        }
    }

    /** Replaces the saved text; null removes the file, so reading gives "" again. */
    public static void writeToFile(Context context, String data, boolean blur) {
        if (data == null) {
            // Same location as openFileOutput, so this removes exactly the file that is written
            // below.
            File file = new File(context.getFilesDir(), fileName(blur));
            if (file.exists() && !file.delete()) {
                Log.w(TAG, "Cannot delete " + fileName(blur));
            }
            return;
        }
        // MODE_PRIVATE replaces the old content. An empty string leaves an empty file, which reads
        // back as "" just like a missing one.
        try (FileOutputStream out = context.openFileOutput(fileName(blur), Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "Cannot write " + fileName(blur), e);
        }
    }
}
