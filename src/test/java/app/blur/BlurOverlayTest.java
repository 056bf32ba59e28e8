/*
 * Checks that applyBlur puts a blurred bitmap, as a child tagged "b", over a laid-out
 * black-and-white group, first directly and then with async set. The bitmap width follows the
 * sampling: 100 / 2 gives 50, and with sampling left unset the async case expects the full 100.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

/**
 * Native graphics mode makes drawing real, so getPixel reads the colours the views actually
 * painted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurOverlayTest {

    /** A 100x40 group: black left half, white right half. */
    private static FrameLayout laidOutGroup(Activity activity) {
        FrameLayout group = new FrameLayout(activity);
        LinearLayout halves = new LinearLayout(activity);
        for (int color : new int[] {Color.BLACK, Color.WHITE}) {
            View half = new View(activity);
            half.setBackgroundColor(color);
            // Zero width with equal weight splits the 100 pixels into two 50-pixel halves, putting
            // the colour edge at x = 50.
            halves.addView(half, new LinearLayout.LayoutParams(0, 40, 1f));
        }
        group.addView(halves, new FrameLayout.LayoutParams(100, 40));
        // The group is never attached to a window, so it is measured and laid out by hand to give
        // it the 100x40 size that is blurred.
        group.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        group.layout(0, 0, 100, 40);
        return group;
    }

    private static void assertBlurredOverlay(FrameLayout group, int width) {
        View overlay = group.findViewWithTag("b");
        assertEquals(group, overlay.getParent());
        Bitmap bitmap = ((BitmapDrawable) overlay.getBackground()).getBitmap();
        assertEquals(width, bitmap.getWidth());
        int edge = bitmap.getPixel(width / 2, bitmap.getHeight() / 2);
        // Near the black/white edge the blur gives grey; far from it the colours stay.
        assertNotEquals(Color.BLACK, edge);
        assertNotEquals(Color.WHITE, edge);
        // Black has red 0 and white 255, so the edge pixel's red must lie strictly between the two
        // corners' reds.
        assertTrue(Color.red(bitmap.getPixel(0, 0)) < Color.red(edge));
        assertTrue(Color.red(bitmap.getPixel(width - 1, 0)) > Color.red(edge));
    }

    @Test
    public void applyBlurPutsBlurredOverlayOntoLaidOutGroup() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout group = laidOutGroup(activity);
        BlurOverlay blur = new BlurOverlay(activity);
        blur.params.radius = 4;
        blur.params.sampling = 2;
        blur.applyBlur(group);
        assertBlurredOverlay(group, 50);

        // The async path blurs on the executor and adds the overlay on the main thread.
        FrameLayout other = laidOutGroup(activity);
        BlurOverlay async = new BlurOverlay(activity);
        async.async = true;
        async.params.radius = 4;
        async.applyBlur(other);
        // Blocks for up to 5 seconds until an empty task, submitted after the blur was started,
        // has run on the executor.
        BlurTask.EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
        // Robolectric runs main-looper work only when idled, so the loop drains it every 20 ms for
        // at most 50 rounds, about one second, until the overlay shows up.
        for (int i = 0; i < 50 && other.findViewWithTag("b") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertBlurredOverlay(other, 100);
    }
}
