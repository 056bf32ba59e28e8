/*
 * Do-not-disturb tile: an icon inside a round background that is blue when DisturbModeController
 * reports silent and gray otherwise. The constructor paints the current state with static icons,
 * and a tap, if Utils.checkDisturbPermission allows it, toggles the mode and plays an animated
 * transition instead. Touch feedback dims and enlarges the tile and returns false so the click
 * still runs.
 */
package com.os.controlcenter.iosstyle.customview.controlview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.controller.DisturbModeController;
import com.os.controlcenter.iosstyle.utils.Utils;

public class SilentActionView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    ImageView imgSilent;
    LinearLayout rootView;
    DisturbModeController disturbModeController;

    public SilentActionView(Context context) {
        super(context);
    }

    public SilentActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.silent_action_view, this, true);
        rootView = this.findViewById(R.id.rootview);
        imgSilent = this.findViewById(R.id.imgSilent);
        disturbModeController = new DisturbModeController(context);
        setImageResource(disturbModeController.isSilent());
        setOnClickListener(this);
        setOnTouchListener(this);

    }


    @Override
    public void onClick(View v) {
        // Without the permission the tap changes nothing, neither the mode nor the icon.
        if (Utils.checkDisturbPermission(getContext())) {

            disturbModeController.toggleDisturbMode();

            // The state is read again after the toggle, so the icon follows what the controller
            // now reports rather than an assumed flip.
            if (disturbModeController.isSilent()) {
                imgSilent.setImageResource(R.drawable.anim_disturb_alert);
                ((AnimationDrawable) imgSilent.getDrawable()).start();
                rootView.setBackgroundResource(R.drawable.bg_color_blue_circle);
            } else {
                imgSilent.setImageResource(R.drawable.anim_disturb_alert_reverse);
                ((AnimationDrawable) imgSilent.getDrawable()).start();
                rootView.setBackgroundResource(R.drawable.bg_color_gray_circle);
            }


        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utils.alphaPressView(v);
                Utils.scaleOut(v, 1.1f);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1.0f);
                Utils.scaleIn(v);
                break;
        }
        return false;
    }


    /**
     * Static counterpart of the animated icons in onClick, used for the initial state, with the
     * background colour following the same silent or not rule.
     */
    public void setImageResource(boolean isSilent) {
        if (isSilent) {
            imgSilent.setImageResource(R.drawable.ic_silent_notify);
            rootView.setBackgroundResource(R.drawable.bg_color_blue_circle);
        } else {
            imgSilent.setImageResource(R.drawable.ic_silent);
            rootView.setBackgroundResource(R.drawable.bg_color_gray_circle);
        }
    }
}
