package com.os.controlcenter.iosstyle.customview.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Positive-button callback of the colour picker dialog: the chosen colour, and all colours the
 * dialog holds (just the chosen one here).
 */
public interface ColorPickerClickListener {
    /**
     * From the dialog builder, allColors holds the selected colour alone.
     */
    void onClick(DialogInterface d, int selectedColor, Integer[] allColors);
}
