/*
 * Generic round control tile: it inflates control_action_view into itself, takes an optional icon
 * from the ControlActionView styleable and gives press feedback by scaling and dimming the whole
 * tile. onClick has no body, so a tap produces only the touch feedback, and the setImage methods
 * let callers replace the icon afterwards.
 */
package com.os.controlcenter.iosstyle.customview.controlview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.utils.Utils;

public class ControlActionView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    ImageView imgControl;
    LinearLayout rootView;

    public ControlActionView(Context context) {
        super(context);
    }

    public ControlActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.control_action_view, this, true);
        rootView = findViewById(2131361931);
        imgControl = findViewById(R.id.imgControl);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ControlActionView);
            // Index 0 is the first attribute of the ControlActionView styleable; a missing
            // attribute yields 0, which the > 0 check treats as no icon, so the layout's own image
            // stays.
            int iconId = typedArray.getResourceId(0, 0);
            if (iconId > 0) {
                imgControl.setImageResource(iconId);
            }
            // recycle hands the TypedArray back to the framework, so it must come after the last
            // read from it.
            typedArray.recycle();

        }

        setOnClickListener(this);
        setOnTouchListener(this);

    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utils.scaleOut(v);
                Utils.alphaPressView(v);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Utils.scaleIn(v);
                v.setAlpha(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed so click handling still sees the gesture;
        // ACTION_CANCEL restores scale and alpha when a press is aborted.
        return false;
    }


    public void setImageDrawable(Drawable drawable) {
        imgControl.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        imgControl.setImageResource(resId);
    }
}
