package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    private String name;

    public String getName() {
        return name;
    }

    public Bitmap processFilter(Bitmap bitmap) {
        return bitmap;
    }
}
