/*
 * Inflates a settings row and caches its icon, two text views and divider in fields. XML
 * attributes then set those views, and the whole row is made clickable and focusable. Later
 * description updates go through setTextDes, which writes to the cached view.
 */
package com.os.controlcenter.iosstyle.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.os.controlcenter.iosstyle.R;

public class SettingsItemText extends LinearLayout {
    TextView tvDes;
    ImageView imgIcon;
    TextView tvMain;
    View viewDivider;
    public SettingsItemText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2131558492, this, true);
        // The views are looked up once here, so the attribute block and setTextDes both reuse the
        // same references.
        imgIcon = findViewById(R.id.img_item);
        tvDes = findViewById(R.id.txt_item);
        tvMain = findViewById(R.id.txt_des);
        viewDivider = findViewById(R.id.view_divider_item);
        // set attrs
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemText);
            int srcResId = typedArray.getResourceId(2, 2131755008);
            int bgResId = typedArray.getResourceId(1, 2131230867);
            if(srcResId >0)imgIcon.setImageResource(srcResId);
            if(bgResId > 0)imgIcon.setBackgroundResource(bgResId);
            // The title is read from index 4 and the description from index 3, the reverse of the
            // order RecordSettingItem uses.
            String text = typedArray.getString(4);
            if(text != null)tvMain.setText(text);
            String des = typedArray.getString(3);
            if(des != null) tvDes.setText(des);
            boolean gone = typedArray.getBoolean(0,false);
            // The divider is hidden only when the flag is true; the array is recycled after the
            // final read.
            if(gone)viewDivider.setVisibility(GONE);
            typedArray.recycle();
        }
        setClickable(true);
        setFocusable(true);
    }

    /**
     * This writes to the view with id txt_item, not txt_des.
     */
    public void setTextDes(String text){
        tvDes.setText(text);
    }
}
