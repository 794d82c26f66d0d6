/* Replacement for the photo-filter library (not served): builds the filtered thumbnails of the strip. */
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final int THUMB_SIZE = 100;
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void clearThumbs() {
        thumbs.clear();
    }

    public static void addThumb(ThumbnailItem item) {
        thumbs.add(item);
    }

    /**
     * Replaces each item's image with a copy THUMB_SIZE pixels wide, height in proportion, with
     * the item's filter applied. The given images are left as they are.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        for (ThumbnailItem item : thumbs) {
            if (item.image != null) {
                int height = Math.max(1, item.image.getHeight() * THUMB_SIZE / item.image.getWidth());
                Bitmap thumb = Bitmap.createScaledBitmap(item.image, THUMB_SIZE, height, true)
                        .copy(Bitmap.Config.ARGB_8888, true);
                item.image = item.filter.processFilter(thumb);
            }
        }
        return new ArrayList<>(thumbs);
    }
}
