package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.blur.BlurOptions;

/**
 * Bitmap helpers for the blur overlay.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Returns a blurred copy of the source: scaled down by the options' sampling from their size
     * (the source's size when unset), then box-blurred with their radius in plain Java. The source
     * is left as it was. The context is not needed by this blur.
     */
    public static Bitmap blur(Context context, Bitmap source, BlurOptions options) {
        // A sampling of zero or below counts as 1, so the divisions below never divide by zero.
        int sampling = Math.max(1, options.sampling);
        // Each side is at least one pixel. A width of 100 with sampling 2 gives 50, and a width of
        // 1 with sampling 4 still gives 1.
        int width = Math.max(1, (options.width > 0 ? options.width : source.getWidth()) / sampling);
        int height = Math.max(1, (options.height > 0 ? options.height : source.getHeight()) / sampling);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is scaled by 1/sampling so the whole source fits the smaller bitmap. The
        // paint's bitmap filter smooths the down-scale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        if (options.radius > 0) {
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] buffer = new int[pixels.length];
            // Horizontal pass into buffer, then vertical pass back into pixels.
            boxBlur(pixels, buffer, width, height, options.radius, 1, width);
            // Lines here are columns: n is the height, neighbours are a row (width) apart, and
            // column i starts at index i.
            boxBlur(buffer, pixels, height, width, options.radius, width, 1);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours up to radius away along lines of length n (edge
     * pixels repeat past the ends). Line i starts at i * lineStep; neighbours are step apart.
     */
    private static void boxBlur(int[] in, int[] out, int n, int lines, int radius, int step, int lineStep) {
        // Each sum always holds exactly window samples, because clamped edge pixels count again. A
        // radius of 4 gives a window of 9.
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long a = 0;
            long r = 0;
            long g = 0;
            long b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[start + clamp(k, n) * step];
                // Alpha is read with >>> so it stays unsigned. The other channels are shifted and
                // masked.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < n; i++) {
                out[start + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                // Sliding one step drops the pixel at i - radius and adds the one at i + radius +
                // 1, so each output pixel costs the same fixed work.
                int leaving = in[start + clamp(i - radius, n) * step];
                int entering = in[start + clamp(i + radius + 1, n) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int clamp(int i, int n) {
        // Positions before the start map to the first pixel, and positions past the end map to the
        // last.
        return i < 0 ? 0 : (i >= n ? n - 1 : i);
    }
}
