/*
 * Shows airplane mode as an on or off icon, and on a tap or a long press asks
 * AirPlaneModeController to open the airplane settings instead of switching the mode itself. Each
 * constructor builds its own controller, paints the current state once and registers this view as
 * its own click and long-click listener, while the press animation comes from ImageViewAnimation.
 */
package com.os.controlcenter.iosstyle.customview.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.controller.AirPlaneModeController;

public class AirplaneActionView extends ImageViewAnimation implements View.OnClickListener, View.OnLongClickListener {

    public AirPlaneModeController mAirControl;
    public String TAG = AirplaneActionView.class.getSimpleName();

    public AirplaneActionView(Context context) {
        super(context);
        mAirControl = new AirPlaneModeController(context);

        setImageResourceLevel(mAirControl.isAirplane() ? 1 : 0);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public AirplaneActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAirControl = new AirPlaneModeController(context);

        setImageResourceLevel(mAirControl.isAirplane() ? 1 : 0);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }


    @Override
    public void onClick(View v) {

        mAirControl.gotoAirplaneSetting();
    }

    @Override
    public boolean onLongClick(View v) {
        mAirControl.gotoAirplaneSetting();
        // Returning true consumes the long press, so the release does not also deliver the click.
        return true;
    }


    /**
     * Any level other than 1 shows the off icon, so 0, negative or unexpected values all read as
     * off.
     */
    public void setImageResourceLevel(int level) {
        if (level == 1) {
            setImageResource(R.drawable.ic_airplane_on_);
        } else {
            setImageResource(R.drawable.ic_airplane_off_);
        }
    }
}
