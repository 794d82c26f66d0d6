/* Replacement for the colour-picker library (not served): what HSLColorPicker reports. */
package com.madrapps.pikolo.listeners;

public interface OnColorSelectionListener {
    void onColorSelected(int color);

    void onColorSelectionStart(int color);

    void onColorSelectionEnd(int color);
}
