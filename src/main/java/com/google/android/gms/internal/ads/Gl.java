package com.google.android.gms.internal.ads;

import android.graphics.Color;
import android.widget.TextView;

/**
 * App helpers that the R8 outliner placed in this package: text styling for the recording
 * setting dialogs and the interpolation step of FloatingView's move animation.
 */
public final class Gl {

    private Gl() {
    }

    /**
     * Sets the text colour from a "#rrggbb" string and the text size in the given unit.
     */
    public static void s(String hexColor, TextView textView, int unit, float size) {
        textView.setTextColor(Color.parseColor(hexColor));
        textView.setTextSize(unit, size);
    }

    /**
     * Appends label and suffix to sb and shows the result in textView.
     */
    public static void t(StringBuilder sb, String label, String suffix, TextView textView) {
        sb.append(label);
        sb.append(suffix);
        textView.setText(sb.toString());
    }

    /**
     * Returns (target - start) * fraction + base, the linear step from start toward target when
     * base equals start.
     */
    public static float g(float target, float start, float fraction, float base) {
        return (target - start) * fraction + base;
    }
}
