/*
 * Inflates a settings-row layout into itself and sets its icon, icon background, title text and
 * divider visibility from XML attributes, then makes the whole row clickable and focusable. Unlike
 * the description variants, it keeps no view references, so nothing can be changed after
 * construction.
 */
package com.os.controlcenter.iosstyle.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.os.controlcenter.iosstyle.R;

public class SettingsItem extends LinearLayout {
    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2131558491, this, true);

        // set attrs
        if(attrs != null){
            // Each attribute is applied only when supplied or non-zero, and the array is recycled
            // after the last read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem);
            int srcResId = typedArray.getResourceId(2, 2131755008);
            int bgResId = typedArray.getResourceId(1, 2131230867);
            if(srcResId >0)((ImageView)findViewById(R.id.img_item)).setImageResource(srcResId);
            if(bgResId > 0)findViewById(R.id.img_item).setBackgroundResource(bgResId);
            String text = typedArray.getString(3);
            if(text != null)((TextView) findViewById(R.id.txt_des)).setText(text);
            // The divider is removed only when this flag is true and stays visible otherwise.
            boolean gone = typedArray.getBoolean(0,false);
            if(gone)findViewById(R.id.view_divider_item).setVisibility(GONE);
            typedArray.recycle();
        }
        setClickable(true);
        setFocusable(true);
    }
}
