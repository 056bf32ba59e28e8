/*
 * Builds a settings row by inflating a layout resource into this LinearLayout, then filling its
 * icon, description text and divider visibility from the AboutItem XML attributes. Attributes are
 * read only when an AttributeSet is passed, and the row is always made clickable and focusable.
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

public class AboutItem extends LinearLayout {
    public AboutItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below find them.
        inflater.inflate(2131558482, this, true);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AboutItem);
            // Falls back to the default icon resource when no source is given
            int srcResId = typedArray.getResourceId(1, 2131755008);
            // A zero id means no resource, so the image keeps what the inflated layout gave it.
            if (srcResId > 0) {
                ((ImageView) findViewById(R.id.ic_SrcResourceId)).setImageResource(srcResId);
            }
            String strDescription = typedArray.getString(2);
            if (strDescription != null) {
                ((TextView) findViewById(R.id.tv_strDescription)).setText(
                        strDescription);
            }
            // Defaults to false, so the divider stays visible unless the attribute is set to true.
            if (typedArray.getBoolean(0, false)) {
                findViewById(R.id.divider_view).setVisibility(View.GONE);
            }
            typedArray.recycle();
        }

        setClickable(true);
        setFocusable(true);
    }
}
