/* Replacement for the photo-filter library (not served): a named list of colour-matrix operations. */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Filter {
    private String name;
    private final List<ColorMatrix> operations = new ArrayList<>();

    /** A filter with no operations, which leaves images as they are. */
    public Filter() {
    }

    /** The operations are applied in the given order. */
    public Filter(String name, ColorMatrix... operations) {
        this.name = name;
        this.operations.addAll(Arrays.asList(operations));
    }

    public String getName() {
        return name;
    }

    /**
     * Applies the operations to the pixels of the given mutable bitmap and returns that bitmap.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        if (operations.isEmpty()) {
            return bitmap;
        }
        ColorMatrix matrix = new ColorMatrix();
        for (ColorMatrix operation : operations) {
            matrix.postConcat(operation);
        }
        float[] m = matrix.getArray();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = c >>> 24, r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            pixels[i] = channel(m, 15, r, g, b, a) << 24 | channel(m, 0, r, g, b, a) << 16
                    | channel(m, 5, r, g, b, a) << 8 | channel(m, 10, r, g, b, a);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One row of the 4x5 colour matrix, clamped to 0..255. */
    private static int channel(float[] m, int row, int r, int g, int b, int a) {
        float v = m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4];
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
