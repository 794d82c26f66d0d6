package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.LoadCallback;

public class CropImageView extends ImageView {
    public enum CropMode { FREE, SQUARE, RATIO_4_3, RATIO_16_9, RATIO_3_4, RATIO_9_16 }

    public enum ShowMode { SHOW_ALWAYS, SHOW_ON_TOUCH }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
    }

    public void setHandleShowMode(ShowMode mode) {
    }

    public void setGuideShowMode(ShowMode mode) {
    }

    public void setFrameColor(int color) {
    }

    public void setHandleColor(int color) {
    }

    public void setGuideColor(int color) {
    }

    public void startLoad(Uri uri, LoadCallback callback) {
    }

    public Bitmap getCroppedBitmap() {
        return null;
    }
}
