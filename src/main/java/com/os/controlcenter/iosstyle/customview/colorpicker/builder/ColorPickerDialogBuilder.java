/*
 * Wraps an AlertDialog.Builder whose content view is a single ColorPickerView. Each setter
 * forwards to either the builder or the picker and returns this, so the setters can be chained.
 * The picker is read only when the positive button is pressed, not through the
 * OnColorSelectedListener. build creates the dialog but does not show it.
 */
package com.os.controlcenter.iosstyle.customview.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.os.controlcenter.iosstyle.customview.colorpicker.ColorPickerView;
import com.os.controlcenter.iosstyle.customview.colorpicker.OnColorSelectedListener;

/**
 * Builds an alert dialog around a {@link ColorPickerView}; the positive button hands back the
 * colour selected in it.
 */
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder mBuilder;
    private final ColorPickerView mPicker;

    private ColorPickerDialogBuilder(Context context) {
        mBuilder = new AlertDialog.Builder(context);
        mPicker = new ColorPickerView(context);
        // Padding of 24 dp on the sides and top only; the picker subtracts it when it lays out its
        // wheel and slider.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        mPicker.setPadding(padding, padding, padding, 0);
        mBuilder.setView(mPicker);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        mPicker.setWheelType(wheelType);
        return this;
    }

    /** Number of rings of colour dots from the centre to the rim. */
    public ColorPickerDialogBuilder density(int density) {
        mPicker.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        mPicker.setOnColorSelectedListener(listener);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        mBuilder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The colour is read at press time, so it includes every dot and lightness change
                // made before the press.
                int color = mPicker.getSelectedColor();
                listener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog build() {
        // create only builds the dialog; the caller still has to call show on it.
        return mBuilder.create();
    }
}
