/*
 * Draws a grey track, a blue part up to the thumb and a white thumb over a faint shadow, all
 * placed from the single value held in mValue. setProgress and trackTouch both write that value,
 * redraw and call the listener, always passing MAX as the right value. The track is inset by one
 * thumb radius on each side so the thumb stays inside the padding at 0 and at 20.
 */
package com.os.controlcenter.iosstyle.customview.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Horizontal seek bar with a single thumb over the range 0..20 in whole steps. Touching the track
 * moves the thumb there; dragging reports each new value to the {@link OnRangeChangedListener}.
 */
public class RangeSeekBar extends View {
    private static final float MIN = 0f;
    private static final float MAX = 20f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp; every size below is a dp count times this.
     */
    private final float mDensity;
    /**
     * Always within 0..20; touch input stores only whole numbers, while setProgress keeps
     * fractions.
     */
    private float mValue;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /** Sets the thumb's value (clamped to 0..20) and reports it as not from the user. */
    public void setProgress(float value) {
        // setProgress(25) stores 20 and setProgress(-3) stores 0; 7.5 is kept as is, so the thumb
        // can sit between steps.
        mValue = Math.max(MIN, Math.min(MAX, value));
        invalidate();
        if (mListener != null) {
            // No comparison with the old value here, so every call notifies, unlike trackTouch.
            mListener.onRangeChanged(this, mValue, MAX, false);
        }
    }

    public float getProgress() {
        return mValue;
    }

    private float thumbRadius() {
        return 12 * mDensity;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackWidth() {
        // Floored at 1 px so the divisions in onDraw and trackTouch never divide by zero when the
        // view is narrower than the thumb plus padding.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Thumb diameter plus 8 dp; at density 2 that is 48 + 16 = 64 px before padding.
        int h = (int) (2 * thumbRadius() + 8 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        float right = left + trackWidth();
        // Linear map, e.g. value 5 on a 200 px track starting at 24 gives 24 + 200 * 5 / 20 = 74.
        float thumbX = left + trackWidth() * (mValue - MIN) / (MAX - MIN);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4 * mDensity);
        mPaint.setColor(0xFFD1D1D6);
        canvas.drawLine(left, cy, right, cy, mPaint);
        mPaint.setColor(0xFF1E88E5);
        canvas.drawLine(left, cy, thumbX, cy, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x33000000);
        // Shadow drawn first, 1 dp lower, so the smaller white disc covers all but its lower rim.
        canvas.drawCircle(thumbX, cy + mDensity, thumbRadius(), mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(thumbX, cy, thumbRadius() - mDensity, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking the gesture once the thumb is being
                    // dragged.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, true);
                }
                // Start is reported before the first value, so listeners see start, changes, then
                // stop.
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                // The lift position may differ from the last move, so it is applied before the
                // drag ends.
                trackTouch(event.getX());
                // fall through
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Snaps the touch position to the nearest whole step and reports it if it changed. */
    private void trackTouch(float x) {
        // With trackLeft 24 and width 200, x 130 gives 0.53 and round(10.6) = 11; touches past
        // either end clamp to 0 or 20.
        float fraction = Math.max(0f, Math.min(1f, (x - trackLeft()) / trackWidth()));
        float value = Math.round(MIN + fraction * (MAX - MIN));
        // A drag that stays within one step reports nothing.
        if (value != mValue) {
            mValue = value;
            invalidate();
            if (mListener != null) {
                mListener.onRangeChanged(this, mValue, MAX, true);
            }
        }
    }
}
