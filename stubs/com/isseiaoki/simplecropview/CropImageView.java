/* Replacement for SimpleCropView's CropImageView (library not served): an ImageView with a movable crop frame. */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the loaded image with a crop frame kept in the image's own pixels. A ratio mode sets the
 * largest centred frame of that ratio, FREE the whole image. Dragging inside moves the frame; in
 * FREE a drag that starts at a corner moves that corner.
 */
public class CropImageView extends ImageView {
    /**
     * Six crop modes only; SimpleCropView also offers FIT_IMAGE, CUSTOM and circle modes, which
     * this stub lacks.
     */
    public enum CropMode { FREE, SQUARE, RATIO_4_3, RATIO_16_9, RATIO_3_4, RATIO_9_16 }

    public enum ShowMode { SHOW_ALWAYS, SHOW_ON_TOUCH }

    private static final float[] RATIOS = {0, 1, 4 / 3f, 16 / 9f, 3 / 4f, 9 / 16f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final float dp = getResources().getDisplayMetrics().density;
    private Bitmap source;
    private CropMode mode = CropMode.SQUARE;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS, guideShowMode = ShowMode.SHOW_ALWAYS;
    private int frameColor = Color.WHITE, handleColor = Color.WHITE, guideColor = Color.WHITE;
    private boolean touching;
    /** The corner being dragged (0 top left, then clockwise), or -1 when the frame moves. */
    private int corner = -1;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStrokeWidth(2 * dp);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public void setFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    public void setHandleColor(int color) {
        handleColor = color;
        invalidate();
    }

    public void setGuideColor(int color) {
        guideColor = color;
        invalidate();
    }

    /** Decodes the file or content Uri on the calling thread and reports the outcome. */
    public void startLoad(Uri uri, LoadCallback callback) {
        // SimpleCropView loads on a worker thread and calls back later, but here the callback runs
        // before startLoad returns.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }
            source = bitmap;
            setImageBitmap(bitmap);
            resetFrame();
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** The frame's pixels at the image's resolution; null before an image is loaded. */
    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        int left = Math.round(frame.left), top = Math.round(frame.top);
        return Bitmap.createBitmap(source, left, top,
                Math.min(Math.round(frame.width()), source.getWidth() - left),
                Math.min(Math.round(frame.height()), source.getHeight() - top));
    }

    private void resetFrame() {
        if (source != null) {
            float w = source.getWidth(), h = source.getHeight(), ratio = RATIOS[mode.ordinal()];
            float fw = ratio == 0 || w / h <= ratio ? w : h * ratio;
            float fh = ratio == 0 || w / h >= ratio ? h : w / ratio;
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }
        invalidate();
    }

    /** Image pixels to view pixels. */
    private Matrix toView() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null) {
            return;
        }
        RectF r = new RectF();
        toView().mapRect(r, frame);
        paint.setStyle(Paint.Style.STROKE);
        if (guideShowMode == ShowMode.SHOW_ALWAYS || touching) {
            paint.setColor(guideColor);
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(r.left + r.width() * i / 3, r.top, r.left + r.width() * i / 3, r.bottom, paint);
                canvas.drawLine(r.left, r.top + r.height() * i / 3, r.right, r.top + r.height() * i / 3, paint);
            }
        }
        paint.setColor(frameColor);
        canvas.drawRect(r, paint);
        if (handleShowMode == ShowMode.SHOW_ALWAYS || touching) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(handleColor);
            for (float x : new float[]{r.left, r.right}) {
                canvas.drawCircle(x, r.top, 6 * dp, paint);
                canvas.drawCircle(x, r.bottom, 6 * dp, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null) {
            return false;
        }
        Matrix toImage = new Matrix();
        toView().invert(toImage);
        float[] p = {event.getX(), event.getY()};
        toImage.mapPoints(p);
        float w = source.getWidth(), h = source.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                corner = -1;
                float reach = toImage.mapRadius(24 * dp);
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
                // Corners can be grabbed only in FREE, so a ratio frame can be moved but never
                // resized; SimpleCropView resizes it from its handles while keeping the ratio.
                for (int i = 0; i < 4 && mode == CropMode.FREE; i++) {
                    if (Math.hypot(p[0] - corners[i][0], p[1] - corners[i][1]) < reach) {
                        corner = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (corner < 0) {
                    frame.offset(clamp(p[0] - lastX, -frame.left, w - frame.right), clamp(p[1] - lastY, -frame.top, h - frame.bottom));
                } else {
                    float min = Math.min(w, h) / 10;
                    if (corner == 0 || corner == 3) {
                        frame.left = clamp(p[0], 0, frame.right - min);
                    } else {
                        frame.right = clamp(p[0], frame.left + min, w);
                    }
                    if (corner < 2) {
                        frame.top = clamp(p[1], 0, frame.bottom - min);
                    } else {
                        frame.bottom = clamp(p[1], frame.top + min, h);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        lastX = p[0];
        lastY = p[1];
        invalidate();
        return true;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
