/*
 * Base image view for the toggle tiles: on finger down it dims itself to 0.8 alpha and scales both
 * itself and its parent, and on up or cancel it restores full alpha and scales both back.
 */
package com.os.controlcenter.iosstyle.customview.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.os.controlcenter.iosstyle.utils.Utils;

public class ImageViewAnimation extends AppCompatImageView implements View.OnTouchListener {
    public ImageViewAnimation(Context context) {
        super(context, null);
    }

    public ImageViewAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.8f);
                Utils.scaleOut(v, 1.1f);
                // Casting getParent() to View requires the icon to sit inside a view group.
                Utils.scaleOut((View) v.getParent());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1.0f);
                Utils.scaleIn(v);
                Utils.scaleIn((View) v.getParent());

                break;
            default:
                break;
        }
        // Returning false keeps the event flowing to the click and long-click listeners that
        // subclasses register.
        return false;
    }

}
