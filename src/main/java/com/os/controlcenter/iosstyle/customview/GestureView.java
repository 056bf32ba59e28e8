/*
 * Vertical tile with an icon above two lines of text, sized from the screen width. Only the
 * constructor taking an AttributeSet builds the children, and setImage and setText write to them.
 */
package com.os.controlcenter.iosstyle.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.os.controlcenter.iosstyle.utils.Utils;

public class GestureView extends LinearLayout {
    TextViewLight tvGesture;
    ImageView imgViewGesture;

    public GestureView(Context context) {
        super(context);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        int widthOfScreen = Utils.getWidthScreen(context);
        // For a 1080 px wide screen: gestureSize 259, side padding 51 and top and bottom padding
        // 51 * 8 / 12 = 34.
        final int gestureSize = widthOfScreen * 24 / 100;
        final int padLeftRight = gestureSize/5;
        final int padTopBot = padLeftRight * 8/12;
        imgViewGesture = new ImageView(context);
        imgViewGesture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgViewGesture.setPadding(padLeftRight, padTopBot, padLeftRight, padTopBot);
        // Zero height with weight 1 gives the image all height left after the wrap-content text
        // below it.
        LinearLayout.LayoutParams layoutParamsImg = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        addView(imgViewGesture, layoutParamsImg);

        tvGesture = new TextViewLight(context);
        tvGesture.setTextColor(Color.WHITE);
        // Text size is 3% of screen width in pixels, e.g. 32.4 px on a 1080 px screen.
        tvGesture.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthOfScreen * 3 / 100f);
        tvGesture.setGravity(Gravity.CENTER_HORIZONTAL);
        tvGesture.setLines(2);
        tvGesture.setPadding(widthOfScreen/100,0, widthOfScreen/100, widthOfScreen/100);
        LinearLayout.LayoutParams layoutParamsTv =  new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(tvGesture, layoutParamsTv);
        // Applied last, so the dark tint and text color replace the white text color set above.
        imgViewGesture.setColorFilter(Color.parseColor("#222222"));
        tvGesture.setTextColor(Color.parseColor("#222222"));
    }

    public void setImage(int idOfImage) {
        imgViewGesture.setImageResource(idOfImage);
    }

    public void setText(String text) {
        tvGesture.setText(text);
    }
}
