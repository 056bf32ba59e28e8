package com.os.controlcenter.iosstyle.datamodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns flings into swipe callbacks and reports each touch-down; subclasses
 * override the callbacks they need.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    /**
     * Distance is in raw pixels and velocity in pixels per second, neither scaled by density.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        // The main-looper Handler lets this be built on any thread; the detector's timing messages
        // still run on the main thread.
        gestureDetector = new GestureDetector(context, new GestureListener(), new Handler(Looper.getMainLooper()));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Because onDown returns true, every down is consumed here and the view's own onTouchEvent
        // does not see it.
        return gestureDetector.onTouchEvent(event);
    }

    /** Called when a finger first touches the view. */
    public void onTouchDown() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            onTouchDown();
            // Claiming the down event lets the detector see the rest of the gesture.
            return true;
        }

        /** The dominant axis decides the direction; short or slow flings are ignored. */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The start event can be null when the detector never saw the down.
            if (e1 == null || e2 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // Equal distances go to the vertical branch. Example: dx 150, dy -40, vx 800 gives a
            // right swipe.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
            } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY > 0) {
                    onSwipeBottom();
                } else {
                    onSwipeTop();
                }
                return true;
            }
            return false;
        }
    }
}
