/*
 * A text view that applies a regular-weight font file from assets. Each constructor calls init
 * after super, so views made in code or inflated from XML get the same font.
 */
package com.os.controlcenter.iosstyle.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewLight extends AppCompatTextView {

    public TextViewLight(Context context) {
        super(context, null);
        init();
    }

    public TextViewLight(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public TextViewLight(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    /**
     * Runs after super, so this font overrides any typeface set through attributes or styles.
     */
    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/sf_pro_display_regular.ttf"));
    }

}
