package app.blur;

import tasks.TaskRunnable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.google.android.gms.internal.measurement.K1_2;

import imaging.ImageUtils;

public final class BlurOverlay {

    public final Context context;

    public final View overlayView;

    public final BlurOptions params;

    public int fadeDuration = 300;

    public boolean useRenderScript;

    public boolean animate;

    /**
     * The tag "b" marks the overlay view. The default radius is 25 and sampling is 1.
     */
    public BlurOverlay(Context context) {
        this.context = context;
        this.overlayView = new View(context);
        this.overlayView.setTag("b");

        BlurOptions blurObject = new BlurOptions();
        blurObject.radius = 25;
        blurObject.sampling = 1;
        this.params = blurObject;
    }

    public final void applyBlur(ViewGroup view) {
        // The blur size comes from the measured size, so the view must be laid out first or both
        // values are zero.
        params.width = view.getMeasuredWidth();
        params.height = view.getMeasuredHeight();

        // With this flag set the blur runs on the shared executor and finishes through the
        // callback. Otherwise it runs on the calling thread.
        if (useRenderScript) {
            K1_2 callback = new K1_2(
                    this,
                    view,
                    18,
                    false);

            BlurTask m = new BlurTask(view, params, callback);

            TaskRunnable blurTaskRunnable = new TaskRunnable(m, 18);
            BlurTask.EXECUTOR.execute(blurTaskRunnable);
        } else {

            Resources res = context.getResources();
            view.setDrawingCacheEnabled(true);
            view.destroyDrawingCache();
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            Bitmap cache = view.getDrawingCache();

            Bitmap bitmap = ImageUtils.blur(view.getContext(), cache, params);
            // Once the blurred copy exists the drawing cache is recycled, and nothing may use it
            // after this.
            cache.recycle();
            addOverlay(view, new BitmapDrawable(res, bitmap));
        }
    }

    /**
     * The same overlay view is reused each time, so adding it again while it still has a parent
     * throws.
     */
    public final void addOverlay(ViewGroup view, BitmapDrawable drawable) {

        View overlay = overlayView;
        overlay.setBackground(drawable);
        view.addView(overlay);

        // If animate is set, the overlay fades in from clear to opaque over fadeDuration
        // milliseconds, 300 by default.
        if (animate) {
            int duration = fadeDuration;

            Animation fade = new AlphaAnimation(0.0F, 1.0F);
            fade.setDuration(duration);
            overlay.startAnimation(fade);
        }

    }
}
