/*
 * Screen-rotation tile: a circle image and a centre image whose level and background colour show
 * the rotation setting, with rotate and fade animations on each tap. The constructor inflates
 * rotate_action_view, creates a RotateController and paints the initial state; onClick paints from
 * the value read before toggling, then writes the flipped setting back through the controller.
 */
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

public class RotateActionView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    RotateController rotateController;
    ImageView ivRotateCircle, ivCenter;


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
        ivRotateCircle = findViewById(R.id.iv_rote_circle);
        ivCenter = findViewById(R.id.iv_center);
        // The displayed level is the inverse of isRotate(): a reading of 0 gives level 1 and the
        // blue background, any other reading gives 0 and gray.
        setImageResource(rotateController.isRotate() == 0 ? 1 : 0);
    }


    @Override
    public void onClick(View v) {

        // Read before the setting is flipped at the end, so with the inverted mapping above the
        // drawn level matches the new value: a reading of 0 draws level 0, gray and the backwards
        // spin, then 1 is written.
        int isEnabled = rotateController.isRotate();

        ivCenter.setImageLevel(isEnabled);
        ivRotateCircle.setImageLevel(isEnabled);


        if (isEnabled == 1) {
            ((View) ivCenter.getParent()).setBackgroundResource(R.drawable.bg_color_blue_circle);
            ivRotateCircle.clearAnimation();
            ivRotateCircle.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_forwards));
        } else {
            ((View) ivCenter.getParent()).setBackgroundResource(R.drawable.bg_color_gray_circle);
            ivRotateCircle.clearAnimation();
            ivRotateCircle.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_backwards));
        }

        // clearAnimation before each startAnimation restarts the effect from its beginning when
        // taps come quickly.
        ivCenter.clearAnimation();
        ivCenter.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_screen_lock_fade_in));


        // isRotate() is read again here; only 1 maps to 0, and any other value writes 1.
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


    /**
     * Sets the same level on both images so they always show one state; the background goes on the
     * parent of ivCenter.
     */
    public void setImageResource(int level) {

        ivCenter.setImageLevel(level);
        ivRotateCircle.setImageLevel(level);

        if (level == 1) {
            ((View) ivCenter.getParent()).setBackgroundResource(R.drawable.bg_color_blue_circle);
        } else {
            ((View) ivCenter.getParent()).setBackgroundResource(R.drawable.bg_color_gray_circle);
        }
    }
}
