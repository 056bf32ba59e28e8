/*
 * Builds a vertical row of a bold, centred label with a one-pixel divider under it. The label's
 * height and text size scale with the screen width, so the row keeps its proportions on any
 * display.
 */
package com.os.controlcenter.iosstyle.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ItemView extends LinearLayout {
    TextViewBold textView;

    public ItemView(Context context) {
        super(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // On a 1080-pixel-wide screen the label is 124 px tall (11.5% of 1080 is 124.2, truncated
        // by the int cast) and the text is 46.44 px.
        float width = context.getResources().getDisplayMetrics().widthPixels;
        float height = 11.5f * width / 100;
        textView = new TextViewBold(getContext());
        textView.setTextColor(Color.parseColor("#3478f6"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        textView.setGravity(Gravity.CENTER);
        addView(textView, LayoutParams.MATCH_PARENT, (int) height);
        // The divider is added after the label so it sits beneath it, spanning the full width at
        // exactly one pixel tall.
        addView(vDivider(), LayoutParams.MATCH_PARENT, 1);
    }

    private View vDivider(){
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }

    public void setText(String text){
        textView.setText(text);
    }
}
