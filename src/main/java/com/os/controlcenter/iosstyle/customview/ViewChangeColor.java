/*
 * Draws a filled circle in a settable colour with a one-dp grey outline, centred in the padded
 * area; setColor stores the colour and redraws.
 */
package com.os.controlcenter.iosstyle.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round colour swatch showing the floating bar's colour, with a thin grey ring so light colours
 * stay visible.
 */
public class ViewChangeColor extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Opaque grey until setColor is called.
     */
    private int mColor = 0xFFAAAAAA;

    public ViewChangeColor(Context context) {
        this(context, null);
    }

    public ViewChangeColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so the view handles taps and calls any click listener set on it.
        setClickable(true);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float stroke = getResources().getDisplayMetrics().density;
        // The radius is reduced by one stroke width so the outline, which is centred on the
        // circle's edge, stays inside the view; the stroke is one dp, for example 3 px on a
        // density of 3.
        float r = Math.min(w, h) / 2f - stroke;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFF9E9E9E);
        canvas.drawCircle(cx, cy, r, mPaint);
    }
}
