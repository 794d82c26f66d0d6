package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.AdjustmentColor;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for the adjustment bars. Each takes a value in -100..100, where 0 changes
 * nothing and positive values raise the named quality.
 */
public class ColorFilterGenerator {

    /** Adds the value to each colour channel (0..255 scale). */
    public static ColorFilter adjustBrightness(int value) {
        return scaleAndShift(1, value);
    }

    /** Scales the channels around mid grey, from 0 (flat grey) at -100 to double at 100. */
    public static ColorFilter adjustContrast(int value) {
        float scale = 1 + value / 100f;
        return scaleAndShift(scale, 128 * (1 - scale));
    }

    /** From grey at -100 to double saturation at 100. */
    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1 + value / 100f);
        return new ColorMatrixColorFilter(matrix);
    }

    /** Multiplies the channels by 2^(value / 100): one stop darker at -100, one brighter at 100. */
    public static ColorFilter adjustExposure(int value) {
        return scaleAndShift((float) Math.pow(2, value / 100.0), 0);
    }

    /** Turns the hue about the grey axis (in YUV), by 180 degrees at either end. */
    public static ColorFilter adjustHue(int value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRGB2YUV();
        ColorMatrix rotate = new ColorMatrix();
        rotate.setRotate(0, value * 1.8f);
        matrix.postConcat(rotate);
        ColorMatrix back = new ColorMatrix();
        back.setYUV2RGB();
        matrix.postConcat(back);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Scales each channel by the given colour's share of 255, so white changes nothing and a warm
     * colour (less blue) warms the picture.
     */
    public static ColorFilter adjustTemperature(int red, int green, int blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red / 255f, green / 255f, blue / 255f, 1);
        return new ColorMatrixColorFilter(matrix);
    }

    private static ColorFilter scaleAndShift(float scale, float shift) {
        return new ColorMatrixColorFilter(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0});
    }
}
