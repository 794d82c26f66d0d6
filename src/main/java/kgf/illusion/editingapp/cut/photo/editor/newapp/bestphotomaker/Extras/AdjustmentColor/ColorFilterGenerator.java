package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.AdjustmentColor;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilterGenerator {
    public static ColorFilter adjustBrightness(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustContrast(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustSaturation(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustExposure(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustHue(int value) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    public static ColorFilter adjustTemperature(int red, int green, int blue) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }
}
