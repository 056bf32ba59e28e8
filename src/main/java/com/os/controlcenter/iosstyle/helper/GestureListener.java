package com.os.controlcenter.iosstyle.helper;

import android.os.Handler;
import android.view.View;

import com.os.controlcenter.iosstyle.floatview.FloatingView;

/**
 * Click listener that tells single clicks apart from double clicks
 * on a {@link FloatingView}.
 *
 *       LayoutView.setOnClickListener(new GestureListener() {
 *             @Override
 *             public void onViewClick(FloatingView floatingView) {
 *                   //do something when click
 *             }
 *
 *             @Override
 *             public void onViewDoubleClick(FloatingView floatingView) {
 *                   //do something when double click
 *             }
 *       });
 */

public abstract class GestureListener implements View.OnClickListener{
    public int clickCount;

    @Override
    public void onClick(View view) {
        // A second click within 200 ms of the first counts as a double click, and the count then
        // resets, so a third click starts over.
        clickCount++;
        Handler handler = new Handler();
        Runnable singleClick = new Runnable() {
            @Override
            public void run() {
                // A zero count means a double click already consumed this click, so the delayed
                // single click is dropped.
                if (clickCount != 0){
                    clickCount = 0;
                    // The clicked view must be a FloatingView or this cast throws.
                    onViewClick((FloatingView) view);
                }
            }
        };
        if(clickCount == 1){
            //Single click
            handler.postDelayed(singleClick, 200);
        } else if(clickCount == 2){
            //Double click
            clickCount = 0;
            onViewDoubleClick((FloatingView) view);
        }
    }
    public abstract void onViewClick(FloatingView floatingView);
    public abstract void onViewDoubleClick(FloatingView floatingView);
}
