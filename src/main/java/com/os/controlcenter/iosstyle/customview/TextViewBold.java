/*
 * A text view that applies a bold font file from the app's assets. Every constructor calls init
 * once super returns, so the font is used whether the view is built in code or inflated from XML.
 */
package com.os.controlcenter.iosstyle.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewBold extends AppCompatTextView {

    public TextViewBold(Context context) {
        super(context, null);
        init();
    }

    public TextViewBold(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public TextViewBold(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    /**
     * Runs after super, so it replaces any typeface that XML attributes or styles had set.
     */
    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/sf_pro_display_bold.ttf"));
    }

}
