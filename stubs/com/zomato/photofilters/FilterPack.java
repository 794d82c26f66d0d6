/* Replacement for the photo-filter library (not served): a few named filters built from colour matrices. */
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {
    public static List<Filter> getFilterPack(Context context) {
        // The library's pack has many more named filters; this stub has only five, built from
        // simple colour matrices.
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter("Grey", saturation(0)));
        filters.add(new Filter("Sepia", saturation(0), scale(1.07f, 0.9f, 0.7f)));
        filters.add(new Filter("Warm", scale(1.12f, 1f, 0.8f)));
        filters.add(new Filter("Cool", scale(0.8f, 1f, 1.15f)));
        filters.add(new Filter("Bright", new ColorMatrix(new float[]{
                1, 0, 0, 0, 40,
                0, 1, 0, 0, 40,
                0, 0, 1, 0, 40,
                0, 0, 0, 1, 0})));
        return filters;
    }

    private static ColorMatrix saturation(float value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(value);
        return matrix;
    }

    private static ColorMatrix scale(float r, float g, float b) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(r, g, b, 1);
        return matrix;
    }
}
