package com.os.controlcenter.iosstyle.customview.seekbar;

/**
 * Callbacks of {@link RangeSeekBar}: value changes while dragging or set in code, and the start
 * and end of a drag. In single-thumb mode the left value is the thumb's value.
 */
public interface OnRangeChangedListener {
    /**
     * isFromUser is true only for touch changes; setProgress passes false with 20 as rightValue.
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
