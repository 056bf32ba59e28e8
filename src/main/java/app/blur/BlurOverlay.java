/*
 * Blurs a snapshot of a ViewGroup and lays the result over it as an extra child view. applyBlur
 * first stores the group's measured size in the shared options. It then either builds a BlurTask
 * and runs it on that class's thread pool, or captures the drawing cache and blurs it on the
 * calling thread. addOverlay sets a drawable as the overlay's background, adds the overlay to the
 * group and, when animate is set, fades it in.
 */
package app.blur;

import imaging.ImageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class BlurOverlay {

    public final Context context;

    public final View overlayView;

    public final BlurOptions params;

    public int fadeDuration = 300;

    public boolean async;

    public boolean animate;

    /**
     * Defaults are radius 25 and sampling 1, and the overlay view gets the tag "b". One overlay
     * view is created per instance and reused.
     */
    public BlurOverlay(Context context) {
        this.context = context;
        this.overlayView = new View(context);
        this.overlayView.setTag("b");

        this.params = new BlurOptions();
        this.params.radius = 25;
        this.params.sampling = 1;
    }

    public final void applyBlur(ViewGroup view) {
        // These are measured sizes, so the group must already have been measured. Before that,
        // both are 0.
        params.width = view.getMeasuredWidth();
        params.height = view.getMeasuredHeight();

        if (async) {
            BlurCallback callback = new BlurCallback(this, view);
            BlurTask task = new BlurTask(view, params, callback);
            BlurTask.EXECUTOR.execute(new TaskRunnable(task));
        } else {
            view.setDrawingCacheEnabled(true);
            // Destroying the old cache makes getDrawingCache capture the view's current content
            // instead of returning an earlier snapshot.
            view.destroyDrawingCache();
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            Bitmap cache = view.getDrawingCache();

            Bitmap bitmap = ImageUtils.blur(view.getContext(), cache, params);
            cache.recycle();
            addOverlay(view, new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    public final void addOverlay(ViewGroup view, BitmapDrawable drawable) {
        overlayView.setBackground(drawable);
        // The same overlayView is added on every call, so it must be removed from its parent
        // before a second call. ViewGroup.addView rejects a child that already has a parent.
        view.addView(overlayView);

        if (animate) {
            // Fades the overlay from fully transparent to opaque over fadeDuration milliseconds,
            // 300 by default.
            Animation fade = new AlphaAnimation(0.0F, 1.0F);
            fade.setDuration(fadeDuration);
            overlayView.startAnimation(fade);
        }

    }
}
