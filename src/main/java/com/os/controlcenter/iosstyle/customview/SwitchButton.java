/*
 * Draws a two-state toggle as a rounded track with a round knob, and keeps three things in step:
 * the checked flag, the knob position mFraction and an optional listener. A tap goes through
 * performClick and toggle to setChecked. setChecked returns early when nothing changes; otherwise
 * it stores the flag, starts animateKnob and only then calls the listener. animateKnob drives
 * mFraction from its current value to 0 or 1. onDraw reads mFraction both to blend the track
 * colour and to place the knob, so a slide that is part way through draws an in-between colour and
 * position.
 */
package com.os.controlcenter.iosstyle.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.os.controlcenter.iosstyle.R;

/**
 * iOS-style toggle: a rounded track that turns to the checked colour and a white knob that slides
 * across. A tap toggles it; the listener hears only real state changes.
 */
public class SwitchButton extends View implements Checkable {
    /**
     * Length of one knob slide in milliseconds, as passed to ValueAnimator.setDuration.
     */
    private static final long ANIM_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCheckedColor;
    private int mUncheckColor;
    /**
     * Logical state; it changes at once in setChecked, while mFraction catches up through the
     * animation.
     */
    private boolean mChecked;
    /** Knob position, 0 = off (left) to 1 = on (right). */
    private float mFraction;
    /**
     * The running slide, if any; it is kept so the next state change can cancel it before starting
     * another.
     */
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        mChecked = a.getBoolean(R.styleable.SwitchButton_sb_checked, false);
        // Fallback colours are opaque ARGB constants, used when the layout sets no colour
        // attribute.
        mCheckedColor = a.getColor(R.styleable.SwitchButton_sb_checked_color, 0xFF34C759);
        mUncheckColor = a.getColor(R.styleable.SwitchButton_sb_uncheck_color, 0xFFE0E0E5);
        a.recycle();
        // The view starts at rest in the inflated state, so no animation runs for the initial
        // value.
        mFraction = mChecked ? 1f : 0f;
        // Being clickable makes the view handle taps, which is what routes a tap into
        // performClick.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /** Moves the knob (animated once laid out) and tells the listener if the state changed. */
    @Override
    public void setChecked(boolean checked) {
        // The early return keeps the listener from hearing repeated calls with the same value.
        if (checked == mChecked) {
            return;
        }
        mChecked = checked;
        // The knob starts moving before the listener runs, so a listener that calls setChecked
        // again just cancels this slide and restarts from the current mFraction.
        animateKnob(checked ? 1f : 0f);
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        toggle();
        // toggle runs before super.performClick, so any OnClickListener on the view already sees
        // the new state; the return value says whether such a listener ran.
        return super.performClick();
    }

    private void animateKnob(float target) {
        if (mAnimator != null) {
            // Cancelling stops the old update callbacks; the new animation starts from wherever
            // mFraction was left, so a quick double tap reverses from mid-way.
            mAnimator.cancel();
        }
        // Before the first layout there is nothing on screen to animate, so the knob jumps
        // straight to the target.
        if (!isLaidOut()) {
            mFraction = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted size is 51 x 31 dp plus padding (102 x 62 px on a density of 2); resolveSize
        // lets an EXACTLY spec replace it or an AT_MOST spec cap it.
        int w = (int) (51 * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (31 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        // Track keeps the iOS proportions (51 x 31) and is centred in the content area.
        float trackH = Math.min(height, width * 31f / 51f);
        float trackW = trackH * 51f / 31f;
        // Example: a 200 x 62 px content area gives trackH = min(62, about 121.6) = 62 and trackW
        // = 102, so the track is inset 49 px on each side.
        float x = left + (width - trackW) / 2f;
        float y = top + (height - trackH) / 2f;
        float radius = trackH / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        // The track colour follows mFraction, fully unchecked at 0 and fully checked at 1.
        mPaint.setColor(blend(mUncheckColor, mCheckedColor, mFraction));
        mRect.set(x, y, x + trackW, y + trackH);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The knob radius is 6% of the track height short of the track's half-height, leaving a
        // rim of track colour around it.
        float inset = trackH * 0.06f;
        float knobR = radius - inset;
        // The knob centre travels from x + radius at mFraction 0 to x + trackW - radius at 1, a
        // distance of trackW - trackH.
        float cx = x + radius + (trackW - trackH) * mFraction;
        float cy = y + radius;
        // A translucent black circle drawn half an inset lower, before the white knob, shows as
        // its shadow.
        mPaint.setColor(0x33000000);
        canvas.drawCircle(cx, cy + inset / 2f, knobR, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, knobR, mPaint);
    }

    private static int blend(int from, int to, float f) {
        // Each ARGB channel is interpolated linearly and truncated by the int cast; f = 0.5
        // between red 0 and red 200 gives red 100.
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    /** Called when the checked state changes, whether by a tap or by {@link #setChecked}. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
