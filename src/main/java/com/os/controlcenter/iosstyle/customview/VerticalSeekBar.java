/*
 * Wraps AbsVerticalSeekBar and forwards its progress and touch-tracking hooks to one optional
 * listener. The listener gets this bar instance with each call. Every hook checks for null, so the
 * bar works with no listener set.
 */
package com.os.controlcenter.iosstyle.customview;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalSeekBar extends AbsVerticalSeekBar {
	/**
	 * Holds at most one listener; it is null until setOnSeekBarChangeListener is called.
	 */
	private OnSeekBarChangeListener mOnSeekBarChangeListener;


	public VerticalSeekBar(Context context) {
		this(context, null);
	}
	
	public VerticalSeekBar(Context context, AttributeSet attrs) {
		// Passes the platform seek-bar style attribute as the default style, so the three-argument
		// constructor gets it.
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnSeekBarChangeListener {

		public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

		public void onStartTrackingTouch(VerticalSeekBar seekBar);

		public void onStopTrackingTouch(VerticalSeekBar seekBar);
	}
	
	@Override
	public void onProgressRefresh(float scale, boolean fromUser) {
		// The superclass handling runs first. The listener then receives getProgress() and the
		// fromUser flag, not the scale argument.
		super.onProgressRefresh(scale, fromUser);
		if (mOnSeekBarChangeListener!=null) {
			mOnSeekBarChangeListener.onProgressChanged(this, getProgress(), fromUser);
		}
	}

	@Override
	public void onStartTrackingTouch() {
		if (mOnSeekBarChangeListener!=null) {
			mOnSeekBarChangeListener.onStartTrackingTouch(this);
		}
	}

	@Override
	public void onStopTrackingTouch() {
		if (mOnSeekBarChangeListener!=null) {
			mOnSeekBarChangeListener.onStopTrackingTouch(this);
		}
	}
	
	/**
	 * Replaces any earlier listener; passing null stops all callbacks.
	 */
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
		mOnSeekBarChangeListener = onSeekBarChangeListener;
	}
}
