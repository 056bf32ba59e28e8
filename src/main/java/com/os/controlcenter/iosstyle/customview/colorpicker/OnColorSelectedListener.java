package com.os.controlcenter.iosstyle.customview.colorpicker;

/**
 * Told the colour when the user lifts the finger from the colour wheel or the lightness slider.
 */
public interface OnColorSelectedListener {
    /**
     * Receives the selected colour as an ARGB int.
     */
    void onColorSelected(int selectedColor);
}
