/*
 * Vertical seek bar built on VerticalProgressBar: it draws a thumb drawable over the progress
 * track and turns touch and D-pad input into progress snapped to multiples of 10. A touch goes
 * from onTouchEvent through trackTouchEvent to setProgress, and onProgressRefresh then moves the
 * thumb through setThumbPos. A delayed message on LongPressHandler fires the long-press listener
 * unless a later move or the release removes it first. mIsMoveAccept and mIsLongPressed are shared
 * between the touch handler and that message handler on the UI thread.
 */
package com.os.controlcenter.iosstyle.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.utils.Utils;

import java.lang.ref.WeakReference;

public class AbsVerticalSeekBar extends VerticalProgressBar {

    /**
     * The platform long-press delay scaled by 1.0, so the long press fires after the same wait as
     * a standard view long press.
     */
    private static final int LONG_PRESS_TIMEOUT = (int) (1.0f * ViewConfiguration.getLongPressTimeout());
    // distance that moving finger must travel before a move is accepted
    private static final float MOVE_THRESHOLD_DP = 8.0f;
    // Fully opaque alpha value
    private static final int NO_ALPHA = 0xFF;
    // Long-press callback
    public OnLongPressListener onLongPressListener;
    /**
     * When false, onTouchEvent returns false at once and the bar ignores touches.
     */
    boolean mIsUserSeekable = true;
    /**
     * Set when the delayed long-press message is handled; cleared on each down, on up, on cancel
     * and on any move once a move has been accepted.
     */
    public boolean mIsLongPressed;
    /**
     * True once the finger has moved at least MOVE_THRESHOLD_DP from the down point, or once the
     * long press has fired.
     */
    public boolean mIsMoveAccept;
    /**
     * Added to the touch-derived progress only when the touch falls inside the padded track, not
     * when it is clamped to either end.
     */
    float mTouchProgressOffset;
    private Drawable mThumb;
    private int mThumbOffset;
    private float mDisabledAlpha;
    private int mKeyProgressIncrement = 1;
    private float mScreenTouchDownX;
    private float mScreenTouchDownY;
    private LongPressHandler mLongPressHandler;

    public AbsVerticalSeekBar(Context context){
        this(context, null);
    }

    public AbsVerticalSeekBar(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * Holds the seek bar through a WeakReference, so a queued delayed message does not keep the
     * view reachable; if the view is gone, pending messages are dropped.
     */
    public static class LongPressHandler extends Handler {
        private static final int LONG_PRESSED = 0;

        private final WeakReference<AbsVerticalSeekBar> absVerticalSeekBarWeakReference;

        public LongPressHandler(AbsVerticalSeekBar seekBar) {
            absVerticalSeekBarWeakReference = new WeakReference<AbsVerticalSeekBar>(seekBar);
        }

        @Override
        public void handleMessage(Message msg) {
            AbsVerticalSeekBar absVerticalSeekBar = absVerticalSeekBarWeakReference.get();
            if (absVerticalSeekBar == null ) {
                removeMessages(LONG_PRESSED);
            } else {
                // Marking the move as accepted means the next ACTION_MOVE clears mIsLongPressed
                // and removes any pending message.
                absVerticalSeekBar.mIsMoveAccept = true;
                absVerticalSeekBar.mIsLongPressed = true;
                OnLongPressListener listener = absVerticalSeekBar.onLongPressListener;
                if (listener != null) {
                    listener.onLongPress(absVerticalSeekBar);
                }
            }
        }
    }

    public AbsVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The other two constructors chain here, so every view gets its handler.
        mLongPressHandler = new LongPressHandler(this);
        // Thumb and thumb offset are read with defStyle; setThumb first sets the offset to half
        // the thumb height, and the offset attribute overrides it only when present, e.g. a 30 px
        // tall thumb gives 15 unless the attribute is set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AbsVerticalSeekBar, defStyle, 0);

        Drawable thumb = typedArray.getDrawable(1);
        setThumb(thumb);
        setThumbOffset(typedArray.getDimensionPixelOffset(2, getThumbOffset()));
        typedArray.recycle();

        // Read again without defStyle, so the disabled alpha comes only from the attributes given
        // directly, defaulting to 0.5.
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.AbsVerticalSeekBar, 0, 0);

        mDisabledAlpha = typedArray.getFloat(0, 0.5f);
        typedArray.recycle();
    }

    /**
     * Asks the parent to stop intercepting, so an enclosing scrolling container does not take over
     * the vertical drag.
     */
    private void attemptClaimDrag() {
        if (mParent != null) {
            mParent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public void onStartTrackingTouch() {
    }

    public void onKeyChange() {
    }

    /**
     * This is called when the user has released the seekbar and is finished dragging.
     */

    public void onStopTrackingTouch(){
        // Integer division rounds down to a multiple of 10, e.g. 57 becomes 50.
        setProgress(getProgress()/10 * 10);
        refreshDrawableState();
        System.out.println(getProgress());
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null) {
            // Disabled bars draw the track at a fraction of full alpha, e.g. 255 * 0.5 = 127.
            progressDrawable.setAlpha(isEnabled() ? NO_ALPHA : (int) (NO_ALPHA * mDisabledAlpha));
        }

        if (mThumb != null && mThumb.isStateful()) {
            int[] state = getDrawableState();
            mThumb.setState(state);
        }
    }

    /**
     * @return The amount to change the progress by when the user
     * presses the up or down key.
     */
    public int getKeyProgressIncrement() {
        return mKeyProgressIncrement;
    }

    /**
     * @return While traversing the track of the seek bar, this is the amount
     * that the {@link Drawable} for the thumb should be offset.
     * See {@link #setThumbOffset(int)}.
     */
    public int getThumbOffset() {
        return mThumbOffset;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mThumb != null) {
            canvas.save();
            // Thumb bounds are relative to the padded content area; shifting up by mThumbOffset
            // lets the thumb extend past the ends of the track.
            canvas.translate(mPaddingLeft, mPaddingTop - mThumbOffset);
            mThumb.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        int progress = getProgress();

        // Returns true only when progress actually changed; at 0 or max the key falls through to
        // the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (progress > 0) {
                    setProgress(progress - mKeyProgressIncrement, true);
                    onKeyChange();
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                if (progress < getMax()) {
                    setProgress(progress + mKeyProgressIncrement, true);
                    onKeyChange();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the thumb's intrinsic width and height from the current drawable
        // clamped to min and max height, each plus padding; resolveSize then fits both to the
        // parent's measure specs.
        Drawable d = getCurrentDrawable();

        int thumbWidth = mThumb == null ? 0 : mThumb.getIntrinsicWidth();
        int dw = 0;
        int dh = 0;

        if (d != null) {
            dw = Math.max(mMinWidth, Math.min(mMaxWidth, d.getIntrinsicWidth()));
            dw = Math.max(thumbWidth, 0);
            dh = Math.max(mMinHeight, Math.min(mMaxHeight, d.getIntrinsicHeight()));
        }

        dw += mPaddingLeft + mPaddingRight;
        dh += mPaddingTop + mPaddingBottom;

        setMeasuredDimension(resolveSize(dw, widthMeasureSpec), resolveSize(dh, heightMeasureSpec));
    }

    @Override
    public void onProgressRefresh(float scale, boolean fromUser)
    {
        Drawable thumb = mThumb;
        if (thumb != null) {
            // Integer.MIN_VALUE tells setThumbPos to keep the thumb's current left and right, so a
            // progress change moves the thumb only vertically.
            setThumbPos(getHeight(), thumb, scale, Integer.MIN_VALUE);
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Drawable d = getCurrentDrawable();

        Drawable thumb = mThumb;
        int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();

        // The track width is limited by the available width
        int dw = Math.min(mMaxWidth, w - mPaddingRight - mPaddingLeft);
        int max = getMax();

        // Fraction of the track filled, 0 when max is not positive to avoid dividing by zero.
        float scale = max > 0 ? getProgress() / (float) max : 0;

        if (thumbWidth > dw) {
            // Thumb is wider than the seekbar, we need to center it and shrink the seekbar
            final int widthDiff = (thumbWidth - dw) / 2;
            if (thumb != null) {
                setThumbPos(h, thumb, scale, -widthDiff);
            }
            if (d != null) {
               // The track is narrowed by widthDiff on both sides, so the thumb, placed at
               // -widthDiff, sits centered over it; e.g. thumb 40 and track 20 give widthDiff 10.
               d.setBounds(widthDiff, 0, (w - mPaddingRight - mPaddingLeft) - widthDiff, h - mPaddingBottom - mPaddingTop);
            }
        } else {
            if (d != null) {
                d.setBounds(0, 0, (w - mPaddingRight) - mPaddingLeft, h - mPaddingBottom - mPaddingTop);
            }
            // Centers a narrower thumb on the track, e.g. track 60 and thumb 40 put the thumb's
            // left edge at 10.
            int widthDiff = (dw - thumbWidth) / 2;
            if (thumb != null) {
                setThumbPos(h, thumb, scale, widthDiff);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsUserSeekable || !isEnabled()) {
            return false;
        }

        float rawX = event.getRawX();
        float rawY = event.getRawY();

        // All events are consumed once the bar is seekable and enabled, including action codes not
        // listed here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                onStartTrackingTouch();
                trackTouchEvent(event);
                mScreenTouchDownX = rawX;
                mScreenTouchDownY = rawY;
                mIsMoveAccept = false;
                mIsLongPressed = false;
                // Removing first ensures that only one long-press message is pending per touch.
                mLongPressHandler.removeMessages(LongPressHandler.LONG_PRESSED);
                mLongPressHandler.sendEmptyMessageDelayed(LongPressHandler.LONG_PRESSED, LONG_PRESS_TIMEOUT);
                break;

            case MotionEvent.ACTION_MOVE:
                trackTouchEvent(event);
                attemptClaimDrag();
                // The long press is cancelled only on a move event after the one that set
                // mIsMoveAccept, because the flag is tested before it is updated below.
                if (mIsMoveAccept) {
                    mIsLongPressed = false;
                    mLongPressHandler.removeMessages(LongPressHandler.LONG_PRESSED);
                }
                float moveThreshold = Utils.convertDpToPixel(getContext(), MOVE_THRESHOLD_DP);
                // The threshold is compared in screen coordinates from getRawX and getRawY, so
                // moving the view does not count as finger movement.
                if (mIsMoveAccept || Math.abs(rawX - mScreenTouchDownX) >= moveThreshold || Math.abs(rawY - mScreenTouchDownY) >= moveThreshold) {
                    mIsMoveAccept = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Tracking before stopping lets the release position set progress, which
                // onStopTrackingTouch then snaps down to a multiple of 10.
                trackTouchEvent(event);
                onStopTrackingTouch();
                setPressed(false);
                invalidate();
                mIsLongPressed = false;
                mLongPressHandler.removeMessages(LongPressHandler.LONG_PRESSED);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel does not track the event, so progress stays at the last tracked
                // position and is only snapped.
                onStopTrackingTouch();
                setPressed(false);
                invalidate();
                mIsLongPressed = false;
                mLongPressHandler.removeMessages(LongPressHandler.LONG_PRESSED);
                break;
        }
        return true;
    }

    /**
     * Sets the amount of progress changed via the arrow keys.
     */
    public void setKeyProgressIncrement(int increment) {
        // Stores the absolute value, e.g. -5 becomes 5, so down always decreases and up always
        // increases progress.
        mKeyProgressIncrement = increment < 0 ? -increment : increment;
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        // Caps key navigation at about 20 presses across the range, e.g. max 1000 with increment 1
        // becomes increment 50; max 10 keeps increment 1.
        if (mKeyProgressIncrement == 0 || getMax() / mKeyProgressIncrement > 20) {
            // It will take the user too long to change this via keys, change it to something more reasonable
            setKeyProgressIncrement(Math.max(1, Math.round((float) getMax() / 20)));
        }
    }

    public void setOnLongPressListener(OnLongPressListener onLongPressListener) {
        this.onLongPressListener = onLongPressListener;
    }

    /**
     * Sets the thumb that will be drawn at the end of the progress meter within the SeekBar.
     * <p>
     * If the thumb is a valid drawable (i.e. not null), half its height will be used as the new
     * thumb offset (@see #setThumbOffset(int)).
     * </p>
     *
     * @param thumb Drawable representing the thumb
     */
    public void setThumb(Drawable thumb) {
        if (thumb != null) {
            // Registering this view as the callback lets the thumb request redraws, which
            // verifyDrawable accepts.
            thumb.setCallback(this);
            // Assuming the thumb drawable is symmetric, set the thumb offset
            mThumbOffset = thumb.getIntrinsicHeight() / 2;
        }
        mThumb = thumb;
        invalidate();
    }

    /**
     * Sets the thumb offset that allows the thumb to extend out of the range of the actual progress bar.
     *
     * @param thumbOffset The offset to set for the thumb.
     */
    public void setThumbOffset(int thumbOffset) {
        mThumbOffset = thumbOffset;
        invalidate();
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepting the thumb here is what lets its invalidation requests redraw this view.
        return who == mThumb || super.verifyDrawable(who);
    }

    private void setThumbPos(int height, Drawable thumb, float scale, int offset) {
        // Travel space is the padded height minus the thumb height; the thumb's top runs from 0 at
        // scale 1 to 2 * mThumbOffset + available at scale 0.
        int available = height - this.mPaddingTop - this.mPaddingBottom;
        int thumbWidth = thumb.getIntrinsicWidth();
        int thumbHeight = thumb.getIntrinsicHeight();
        available -= thumbHeight;

        // Scale is inverted because progress grows upward, e.g. height 200, padding 10 each side,
        // thumb 20 tall with offset 10: available is 160, and scale 0.5 gives thumbPos (1 - 0.5) *
        // 180 = 90.
        int thumbPos = (int) ((1.0f - scale) * (2 * this.mThumbOffset + available));
        int left;
        int right;
        if (offset == Integer.MIN_VALUE) {
            Rect oldBounds = thumb.getBounds();
            left = oldBounds.left;
            right = oldBounds.right;
        } else {
            left = offset;
            right = thumbWidth + left;
        }
        thumb.setBounds(left, thumbPos, right, thumbHeight + thumbPos);
    }

    private void trackTouchEvent(MotionEvent event) {
        final int height = getHeight();
        final int available = height - mPaddingTop - mPaddingBottom;
        // Flips the touch y so it is measured upward from the bottom edge, matching the direction
        // progress grows.
        final int y = height - (int) event.getY();

        float scale;
        float progress = 0;

        // Touches in the bottom or top padding clamp to 0 or 1 and skip mTouchProgressOffset.
        if (y < mPaddingBottom) {
            scale = 0.0f;
        } else if (y > height - mPaddingTop) {
            scale = 1.0f;
        } else {
            progress = mTouchProgressOffset;
            // E.g. height 200, padding 10 each side, touch at y 50: flipped y is 150, scale (150 -
            // 10) / 180 is about 0.78, and with max 100 and no offset progress 77.8 snaps to 70.
            scale = (float) (y - mPaddingBottom) / available;
        }

        final int max = getMax();
        progress += scale * max;
        // Snap progress to steps of 10
        setProgress((int) (progress/10) * 10, true);
    }

    public interface OnLongPressListener {
        void onLongPress(AbsVerticalSeekBar absVerticalSeekBar);
    }
}
