/*
 * Holds an integer progress clamped to 0..max and shows it by setting the level of a drawable, so
 * the drawable's own level handling does the filling. setProgress and setMax both end in
 * refreshProgress. refreshProgress updates the level, redraws and passes the fraction to
 * onProgressRefresh, a hook that subclasses can override. The padding is cached in package fields
 * that requestLayout refreshes, and onSizeChanged and onDraw use these cached values to size the
 * drawable and to shift the canvas into the content area. The parent is cached on attach and
 * cleared on detach.
 */
package com.os.controlcenter.iosstyle.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.os.controlcenter.iosstyle.R;

/**
 * Progress bar that fills from the bottom up: the progress drawable's level (layer
 * {@code android.R.id.progress} of a LayerDrawable, or the whole drawable) follows progress / max.
 * Base of {@link AbsVerticalSeekBar}, which reads the padding, size limits and parent kept here.
 */
public class VerticalProgressBar extends View {
    /**
     * Drawable levels run from 0 to 10000, so progress is scaled onto that range.
     */
    private static final int MAX_LEVEL = 10000;

    /** Copies of the view's padding, kept in sync by {@link #requestLayout()}. */
    int mPaddingLeft;
    int mPaddingTop;
    int mPaddingRight;
    int mPaddingBottom;
    /**
     * Size limits from attributes; the defaults 24 and 48 are raw pixels, because
     * getDimensionPixelSize takes its fallback in pixels.
     */
    int mMinWidth;
    int mMaxWidth;
    int mMinHeight;
    int mMaxHeight;
    /** The parent while attached to a window, otherwise null. */
    ViewParent mParent;

    private int mProgress;
    /**
     * Max may be 0, which makes both the level and the reported fraction 0.
     */
    private int mMax;
    private Drawable mProgressDrawable;

    public VerticalProgressBar(Context context) {
        this(context, null);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Caches the padding that the View constructor has already applied from the attributes.
        syncPadding();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalProgressBar, defStyle, 0);
        mMax = 100;
        mMinWidth = a.getDimensionPixelSize(R.styleable.VerticalProgressBar_minWidth, 24);
        mMaxWidth = a.getDimensionPixelSize(R.styleable.VerticalProgressBar_maxWidth, 48);
        mMinHeight = a.getDimensionPixelSize(R.styleable.VerticalProgressBar_minHeight, 24);
        mMaxHeight = a.getDimensionPixelSize(R.styleable.VerticalProgressBar_maxHeight, 48);
        // Without this attribute there is no drawable, and the bar draws nothing beyond its
        // background.
        Drawable drawable = a.getDrawable(R.styleable.VerticalProgressBar_progressDrawable);
        if (drawable != null) {
            setProgressDrawable(drawable);
        }
        // Max is set before progress, so the progress attribute is clamped against the final max;
        // progress 150 with max 200 survives, but it would be cut to 100 if progress were set
        // first.
        setMax(a.getInt(R.styleable.VerticalProgressBar_max, mMax));
        setProgress(a.getInt(R.styleable.VerticalProgressBar_progress, mProgress));
        a.recycle();
    }

    /** Every padding change (setPadding, background padding, RTL resolution) ends in a layout request. */
    @Override
    public void requestLayout() {
        // Refreshing before super means the cached padding is current by the time the following
        // layout and onSizeChanged read it.
        syncPadding();
        super.requestLayout();
    }

    private void syncPadding() {
        mPaddingLeft = getPaddingLeft();
        mPaddingTop = getPaddingTop();
        mPaddingRight = getPaddingRight();
        mPaddingBottom = getPaddingBottom();
    }

    public Drawable getProgressDrawable() {
        return mProgressDrawable;
    }

    /** Sets the drawable whose level shows the progress; it is drawn inside the padding. */
    private void setProgressDrawable(Drawable d) {
        if (mProgressDrawable != null) {
            // Detaching the old drawable stops its invalidations and scheduled frames from
            // reaching this view once it is replaced.
            mProgressDrawable.setCallback(null);
            unscheduleDrawable(mProgressDrawable);
        }
        mProgressDrawable = d;
        if (d != null) {
            d.setCallback(this);
            if (d.isStateful()) {
                // The new drawable takes the view's current state and level at once, instead of
                // waiting for the next state change or progress update.
                d.setState(getDrawableState());
            }
            updateLevel();
        }
        requestLayout();
        invalidate();
    }

    public Drawable getCurrentDrawable() {
        return mProgressDrawable;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /** Clamps to 0..max; on a change updates the drawable and calls {@link #onProgressRefresh}. */
    synchronized void setProgress(int progress, boolean fromUser) {
        // Out-of-range input is clamped, not rejected: with max 100, -5 becomes 0 and 130 becomes
        // 100; a clamped value equal to the current one refreshes and reports nothing.
        progress = Math.max(0, Math.min(progress, mMax));
        if (progress != mProgress) {
            mProgress = progress;
            refreshProgress(fromUser);
        }
    }

    public synchronized void setMax(int max) {
        // A negative max counts as 0; lowering max below the current progress pulls progress down
        // to it, and the refresh is reported as not coming from the user.
        max = Math.max(0, max);
        if (max != mMax) {
            mMax = max;
            if (mProgress > max) {
                mProgress = max;
            }
            refreshProgress(false);
        }
    }

    private void refreshProgress(boolean fromUser) {
        updateLevel();
        invalidate();
        // The max > 0 guard avoids dividing by zero; otherwise, for example, progress 25 of max
        // 100 reports 0.25.
        onProgressRefresh(mMax > 0 ? mProgress / (float) mMax : 0f, fromUser);
    }

    private void updateLevel() {
        Drawable d = mProgressDrawable;
        if (d == null) {
            return;
        }
        // The product is taken in long so progress * 10000 cannot overflow int for a large max;
        // progress 25 of 100 gives level 2500.
        int level = mMax > 0 ? (int) ((long) mProgress * MAX_LEVEL / mMax) : 0;
        // For a layer list only the layer with id android.R.id.progress gets the level, leaving
        // other layers untouched; without that layer the whole drawable gets it.
        Drawable layer = d instanceof LayerDrawable ? ((LayerDrawable) d).findDrawableByLayerId(android.R.id.progress) : null;
        (layer != null ? layer : d).setLevel(level);
    }

    /** Called after every progress change with progress / max. */
    void onProgressRefresh(float scale, boolean fromUser) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mProgressDrawable != null) {
            // Bounds start at 0,0 because onDraw translates the canvas by the left and top padding
            // before drawing.
            mProgressDrawable.setBounds(0, 0, w - mPaddingLeft - mPaddingRight, h - mPaddingTop - mPaddingBottom);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mProgressDrawable != null && mProgressDrawable.isStateful()) {
            mProgressDrawable.setState(getDrawableState());
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the progress drawable here lets its invalidateSelf and scheduled callbacks act
        // on this view.
        return who == mProgressDrawable || super.verifyDrawable(who);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = mProgressDrawable;
        if (d != null) {
            canvas.save();
            canvas.translate(mPaddingLeft, mPaddingTop);
            d.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cached so subclasses can reach the parent directly; it is null again after detach.
        mParent = getParent();
    }

    @Override
    protected void onDetachedFromWindow() {
        mParent = null;
        super.onDetachedFromWindow();
    }
}
