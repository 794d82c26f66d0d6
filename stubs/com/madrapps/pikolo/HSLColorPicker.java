/* Replacement for the colour-picker library (not served): hue across the width, lightness down the height. */
package com.madrapps.pikolo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.madrapps.pikolo.listeners.OnColorSelectionListener;

/**
 * Draws the field of fully saturated colours, hue 0..360 from left to right and lightness from
 * white at the top to black at the bottom, and reports the colour under the finger.
 */
public class HSLColorPicker extends View {
    private final Paint huePaint = new Paint();
    private final Paint lightPaint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSelectionListener listener;
    private float markerX = -1, markerY;

    public HSLColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setColorSelectionListener(OnColorSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        huePaint.setShader(new LinearGradient(0, 0, w, 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null, Shader.TileMode.CLAMP));
        lightPaint.setShader(new LinearGradient(0, 0, 0, h, new int[]{Color.WHITE, Color.TRANSPARENT, Color.BLACK},
                null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), lightPaint);
        if (markerX >= 0) {
            canvas.drawCircle(markerX, markerY, 8 * getResources().getDisplayMetrics().density, markerPaint);
        }
    }

    /** The colour at a point of the field. */
    private int colorAt(float x, float y) {
        float hue = 360f * Math.max(0, Math.min(x, getWidth())) / getWidth();
        float lightness = 1 - Math.max(0, Math.min(y, getHeight())) / getHeight();
        return ColorUtils.HSLToColor(new float[]{hue % 360, 1, lightness});
    }

    /** Down starts a selection, down and move select, up ends it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        markerX = event.getX();
        markerY = event.getY();
        int color = colorAt(markerX, markerY);
        invalidate();
        if (listener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onColorSelectionStart(color);
                    listener.onColorSelected(color);
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onColorSelected(color);
                    break;
                case MotionEvent.ACTION_UP:
                    listener.onColorSelectionEnd(color);
                    break;
            }
        }
        return true;
    }
}
