/*
 * Draws a disc of coloured dots, where each dot's angle sets the hue and its ring sets the
 * saturation, all at the current lightness, with a gradient slider below it for lightness.
 * Geometry is worked out from the current size and padding whenever it is needed: onDraw and the
 * touch code call the same wheelSize, ringStep, dotCount and updateSliderRect, so a touch resolves
 * to the dots as drawn. On ACTION_DOWN a touch is assigned to either the slider or the wheel and
 * keeps that assignment for the whole gesture. Each move updates hue and saturation or lightness
 * and redraws, and the colour is reported on release.
 */
package com.os.controlcenter.iosstyle.customview.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel of dots (hue round the circle, saturation outward, {@code density} rings) above a
 * lightness slider. Touching a dot or the slider changes the selected colour; lifting the finger
 * reports it to the {@link OnColorSelectedListener}.
 */
public class ColorPickerView extends View {

    /** FLOWER: dots grow toward the rim and overlap like petals. CIRCLE: equal, separate dots. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mSliderRect = new RectF();
    /**
     * Scratch array reused by every hsv call, so drawing allocates nothing per dot.
     */
    private final float[] mHsv = new float[3];
    private final float mDp;
    private WHEEL_TYPE mWheelType = WHEEL_TYPE.FLOWER;
    private int mDensity = 10;
    /** Selection: hue in degrees, saturation 0..1, lightness (HSV value) 0..1. */
    private float mHue;
    private float mSat;
    private float mLightness = 1f;
    /**
     * Set on ACTION_DOWN and kept for the whole gesture, so a drag that starts on the slider never
     * switches to the wheel.
     */
    private boolean mTouchingSlider;
    private OnColorSelectedListener mListener;

    public ColorPickerView(Context context) {
        super(context);
        // Display density, multiplied into every size so sizes are given in dp.
        mDp = getResources().getDisplayMetrics().density;
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        mWheelType = wheelType;
        invalidate();
    }

    /** Number of rings from the centre to the rim, at least 2. */
    public void setDensity(int density) {
        // A minimum of 2 keeps mDensity - 1 non-zero, since it divides the ring index to give
        // saturation.
        mDensity = Math.max(2, density);
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedColor() {
        return hsv(mHue, mSat, mLightness);
    }

    private int hsv(float hue, float sat, float value) {
        mHsv[0] = hue;
        mHsv[1] = sat;
        mHsv[2] = value;
        return Color.HSVToColor(mHsv);
    }

    private float sliderHeight() {
        return 28 * mDp;
    }

    private float gap() {
        return 16 * mDp;
    }

    /** Side of the square that holds the wheel. */
    private float wheelSize() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - gap() - sliderHeight();
        // The wheel is square: the smaller of the content width and the height left above the gap
        // and slider, never negative.
        return Math.max(0f, Math.min(w, h));
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        // The wheel sits at the top of the content area, so its centre is half a wheel below the
        // top padding.
        return getPaddingTop() + wheelSize() / 2f;
    }

    /** Distance between rings. */
    private float ringStep() {
        // The outermost dots may reach past their ring by maxDotRadius, so leave room for them.
        float maxFactor = mWheelType == WHEEL_TYPE.FLOWER ? 0.95f : 0.45f;
        // Example: a 300 px wheel with density 10 and FLOWER gives step = 150 / 9.95, about 15.1
        // px; the outer ring sits 9 steps out, and its dots of radius 0.95 step end at the rim.
        return wheelSize() / 2f / (mDensity - 1 + maxFactor);
    }

    private float dotRadius(float sat, float step) {
        // FLOWER dots grow from 0.35 step at the centre to 0.95 step at the rim, so outer
        // neighbours one step apart overlap; CIRCLE dots of 0.45 step leave a gap.
        return mWheelType == WHEEL_TYPE.FLOWER ? step * (0.35f + 0.6f * sat) : step * 0.45f;
    }

    /** Dots on ring i: one in the centre, then about 2*pi*i so neighbours sit one step apart. */
    private static int dotCount(int ring) {
        // Example: ring 3 gets round(18.85) = 19 dots.
        return ring == 0 ? 1 : Math.max(1, Math.round((float) (2 * Math.PI * ring)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width constraint, 280 dp is used as the width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (280 * mDp);
        }
        int wheel = width - getPaddingLeft() - getPaddingRight();
        // The height lets the wheel be as tall as the content width, plus the gap and slider;
        // resolveSize may still cap it to the height spec.
        int height = wheel + (int) (gap() + sliderHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = centerX();
        float cy = centerY();
        float step = ringStep();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(null);
        for (int ring = 0; ring < mDensity; ring++) {
            // Saturation rises from 0 at the centre dot to 1 on the outer ring.
            float sat = ring / (float) (mDensity - 1);
            int count = dotCount(ring);
            float r = ring * step;
            float dot = dotRadius(sat, step);
            for (int j = 0; j < count; j++) {
                // Hue 0 is on the positive x axis, and y is subtracted so hue increases
                // counter-clockwise on screen.
                float hue = 360f * j / count;
                double angle = Math.toRadians(hue);
                mPaint.setColor(hsv(hue, sat, mLightness));
                canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)), dot, mPaint);
            }
        }

        // Ring round the selected dot, dark on light colours and white on dark ones.
        double angle = Math.toRadians(mHue);
        // The selected ring is recovered from saturation, because mSat was set to ring / (mDensity
        // - 1).
        float r = mSat * (mDensity - 1) * step;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * mDp);
        // The outline colour depends on lightness alone, not on the dot's hue or saturation.
        mPaint.setColor(mLightness > 0.5f ? 0xFF212121 : Color.WHITE);
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)), dotRadius(mSat, step) + 2 * mDp, mPaint);

        // Lightness slider: black to the selected hue and saturation at full value.
        updateSliderRect();
        float corner = sliderHeight() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(new LinearGradient(mSliderRect.left, 0, mSliderRect.right, 0,
                Color.BLACK, hsv(mHue, mSat, 1f), Shader.TileMode.CLAMP));
        canvas.drawRoundRect(mSliderRect, corner, corner, mPaint);
        mPaint.setShader(null);
        // The thumb centre runs from one corner radius inside the left end at lightness 0 to one
        // inside the right end at 1, the same mapping that track uses.
        float thumbX = mSliderRect.left + corner + (mSliderRect.width() - 2 * corner) * mLightness;
        mPaint.setColor(getSelectedColor());
        canvas.drawCircle(thumbX, mSliderRect.centerY(), corner - 2 * mDp, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, mSliderRect.centerY(), corner - 2 * mDp, mPaint);
    }

    private void updateSliderRect() {
        // The slider sits one gap below the wheel, using the same sums as the touch split, so
        // drawing and touch agree.
        float top = getPaddingTop() + wheelSize() + gap();
        mSliderRect.set(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + sliderHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The split point is the middle of the gap between the wheel and the slider.
                mTouchingSlider = y > getPaddingTop() + wheelSize() + gap() / 2f;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                track(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                track(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                track(x, y);
                // The colour is reported only on release; moves just update the selection and
                // redraw.
                if (mListener != null) {
                    mListener.onColorSelected(getSelectedColor());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the selection reached so far but reports nothing.
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void track(float x, float y) {
        if (mTouchingSlider) {
            updateSliderRect();
            float corner = sliderHeight() / 2f;
            float width = mSliderRect.width() - 2 * corner;
            // Example: with a 300 px slider and a 20 px corner, the usable width is 260, so x at
            // left + 20 gives 0 and x at left + 150 gives 0.5; a slider no wider than its two end
            // caps gives full lightness.
            mLightness = width > 0 ? Math.max(0f, Math.min(1f, (x - mSliderRect.left - corner) / width)) : 1f;
        } else {
            selectNearestDot(x, y);
        }
        invalidate();
    }

    /** Picks the dot whose centre is nearest to the touch point. */
    private void selectNearestDot(float x, float y) {
        float step = ringStep();
        // A zero step means there is no room for a wheel, so the touch is ignored.
        if (step <= 0) {
            return;
        }
        float dx = x - centerX();
        // y is flipped to match onDraw, where positive angles go up the screen.
        float dy = centerY() - y;
        // The ring is the distance in steps, rounded and capped at the outer ring, so touches
        // beyond the rim select the outer ring.
        int ring = Math.min(mDensity - 1, Math.round((float) Math.hypot(dx, dy) / step));
        int count = dotCount(ring);
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        // The angle is rounded to the nearest of count slots, and the modulo folds slot count back
        // to 0: 355 degrees on a 19-dot ring gives round(18.74) = 19, which becomes 0.
        int j = (int) Math.round(angle * count / 360.0) % count;
        mSat = ring / (float) (mDensity - 1);
        mHue = 360f * j / count;
    }
}
