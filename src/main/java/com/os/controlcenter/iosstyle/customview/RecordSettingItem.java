/*
 * Inflates a settings-row layout into itself, then fills the icon, icon background, title,
 * description and divider visibility from XML attributes. The description view is kept in a field
 * so setTextDes can change it later. The row is made clickable and focusable so it takes taps and
 * focus as a whole.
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

public class RecordSettingItem extends LinearLayout {
    TextView tvDes;
    public RecordSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2131558489, this, true);
        tvDes = findViewById(R.id.tv_record_des);
        // set attrs
        if(attrs != null){
            // Attributes are read by index from this styleable. Each value is applied only when it
            // is present or non-zero, and the array is recycled once every read is done.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecordSettingItem);
            // When the icon or background attribute is absent, the fixed fallback IDs are used.
            // The positive-ID checks skip a resolved ID of zero.
            int srcResId = typedArray.getResourceId(2, 2131755008);
            int bgResId = typedArray.getResourceId(1, 2131230867);
            if(srcResId >0)((ImageView)findViewById(R.id.img_item)).setImageResource(srcResId);
            if(bgResId > 0)findViewById(R.id.img_item).setBackgroundResource(bgResId);
            String text = typedArray.getString(3);
            if(text != null)((TextView) findViewById(R.id.txt_des)).setText(text);
            String des = typedArray.getString(4);
            if(des != null) tvDes.setText(des);
            // The divider is hidden only when the flag is explicitly true; by default it stays
            // visible.
            boolean gone = typedArray.getBoolean(0,false);
            if(gone)findViewById(R.id.view_divider_item).setVisibility(GONE);
            typedArray.recycle();
        }
        setClickable(true);
        setFocusable(true);
    }

    public void setTextDes(String text){
        tvDes.setText(text);
    }
}
