package com.os.controlcenter.iosstyle.customview.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.controller.RotateController;
import com.os.controlcenter.iosstyle.utils.Utils;

/**
 * Rotation toggle; the XML constructor is required for the inflated children and controller.
 */
public class RotateActionView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    RotateController rotateController;
    ImageView iv_rote_circle, iv_center;


    public RotateActionView(Context context) {
        super(context);

    }

    public RotateActionView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.rotate_action_view, this, true);
        rotateController = new RotateController(context);


        setClickable(true);
        setFocusable(true);
        setOnTouchListener(this);
        setOnClickListener(this);
        iv_rote_circle = findViewById(R.id.iv_rote_circle);
        iv_center = findViewById(R.id.iv_center);
        // The initial level is the inverse of the value isRotate reports: 0 shows level 1 (blue),
        // anything else level 0 (gray).
        setImageResource(rotateController.isRotate() == 0 ? 1 : 0);
    }


    @Override
    public void onClick(View v) {

        // The current value drives the visuals before the setting is flipped, matching the inverse
        // mapping used at creation.
        int isEnabled = rotateController.isRotate();

        iv_center.setImageLevel(isEnabled);
        iv_rote_circle.setImageLevel(isEnabled);


        if (isEnabled == 1) {
            ((View) iv_center.getParent()).setBackgroundResource(R.drawable.bg_color_blue_circle);
            iv_rote_circle.clearAnimation();
            iv_rote_circle.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_forwards));
        } else {
            ((View) iv_center.getParent()).setBackgroundResource(R.drawable.bg_color_gray_circle);
            iv_rote_circle.clearAnimation();
            iv_rote_circle.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_backwards));
        }

        iv_center.clearAnimation();
        iv_center.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_screen_lock_fade_in));


        // Written after the animation starts; the setting is read again rather than reusing
        // isEnabled.
        rotateController.setRotateSetting(rotateController.isRotate() == 1 ? 0 : 1);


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


    public void setImageResource(int imageNumber) {

        // The same level goes to both layers, so their drawables must define matching levels.
        iv_center.setImageLevel(imageNumber);
        iv_rote_circle.setImageLevel(imageNumber);

        if (imageNumber == 1) {
            ((View) iv_center.getParent()).setBackgroundResource(R.drawable.bg_color_blue_circle);
        } else {
            ((View) iv_center.getParent()).setBackgroundResource(R.drawable.bg_color_gray_circle);
        }
    }
}
