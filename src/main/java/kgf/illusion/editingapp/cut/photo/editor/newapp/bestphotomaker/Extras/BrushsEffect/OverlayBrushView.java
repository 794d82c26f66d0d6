package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints the brush's stamps along the finger, one every STEP_DP of travel, over the photo. Each
 * finger-down..up is one stroke. While ontouchoverlayWhenBrushView is true (or no brush is set)
 * it consumes no touches, so they reach the views below.
 */
public class OverlayBrushView extends View {
    public static boolean ontouchoverlayWhenBrushView = true;
    private static final int STEP_DP = 16;

    private final float step;
    private List<Bitmap> brushes = new ArrayList<>();
    private final ArrayList<ArrayList<Stamp>> strokes = new ArrayList<>();
    private float lastX, lastY;
    private int next;

    private static class Stamp {
        final Bitmap bitmap;
        final float x, y;

        Stamp(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }
    }

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        step = STEP_DP * getResources().getDisplayMetrics().density;
    }

    /**
     * Removes all strokes.
     */
    public void ClearAllBrushes() {
        strokes.clear();
        invalidate();
    }

    /**
     * Removes the last stroke (the Undo button calls it).
     */
    public void RedoBrush() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    /**
     * The stamps of the brush used from the next stroke on; with several they take turns.
     */
    public void setBrushResFoundMap(List<Bitmap> brushes) {
        this.brushes = brushes;
    }

    private void stamp(float x, float y) {
        strokes.get(strokes.size() - 1).add(new Stamp(brushes.get(next++ % brushes.size()), x, y));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ontouchoverlayWhenBrushView || brushes.isEmpty()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokes.add(new ArrayList<Stamp>());
                stamp(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Walks from the last stamp towards the finger, a stamp every step.
                double distance = Math.hypot(x - lastX, y - lastY);
                while (distance >= step) {
                    lastX += (x - lastX) * step / distance;
                    lastY += (y - lastY) * step / distance;
                    stamp(lastX, lastY);
                    distance = Math.hypot(x - lastX, y - lastY);
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ArrayList<Stamp> stroke : strokes) {
            for (Stamp s : stroke) {
                canvas.drawBitmap(s.bitmap, s.x - s.bitmap.getWidth() / 2f, s.y - s.bitmap.getHeight() / 2f, null);
            }
        }
    }
}
