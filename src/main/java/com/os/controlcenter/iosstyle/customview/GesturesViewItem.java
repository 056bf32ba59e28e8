/*
 * Vertical tile with an icon over two lines of text, sized in code from the screen width. Both
 * children are created in the constructor, and setImage and setText update them.
 */
package com.os.controlcenter.iosstyle.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.os.controlcenter.iosstyle.utils.Utils;

public class GesturesViewItem extends LinearLayout {
    private final TextView textView;
    private final ImageView imgView;

    public GesturesViewItem(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int widthOfScreen = Utils.getWidthScreen(context);
        // For a 1080 px wide screen: gestureSize 259, side padding 51 and top and bottom padding
        // 51 * 8 / 12 = 34.
        final int gestureSize = widthOfScreen * 24 / 100;
        final int padLeftRight = gestureSize/5;
        final int padTopBot = padLeftRight * 8/12;
        imgView = new ImageView(context);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setPadding(padLeftRight, padTopBot, padLeftRight, padTopBot);
        // Zero height with weight 1 lets the image fill the height the wrap-content text leaves
        // over.
        LinearLayout.LayoutParams layoutParamsImg = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        addView(imgView, layoutParamsImg);

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // Text size is 3% of screen width in pixels, e.g. 32.4 px on a 1080 px screen; the padding
        // is 1% of that width.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthOfScreen * 3 / 100f);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setLines(2);
        textView.setPadding(widthOfScreen/100,0, widthOfScreen/100, widthOfScreen/100);
        LinearLayout.LayoutParams layoutParamsTv =  new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(textView, layoutParamsTv);
        // Applied last, so the dark tint and text color replace the white set earlier.
        imgView.setColorFilter(Color.parseColor("#222222"));
        textView.setTextColor(Color.parseColor("#222222"));
    }

    public void setImage(int idOfImage) {
        imgView.setImageResource(idOfImage);
    }

    public void setText(String text) {
        textView.setText(text);
    }

}
