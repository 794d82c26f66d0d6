/*
 * A horizontal colour picker with positions 0 to 100. Each position maps to a colour: cool blue
 * blends into white over the first half, and white blends into warm orange over the second.
 * Touches and direct calls both pass through setColorBarPosition, which clamps, redraws and
 * notifies, so the drawn thumb and the listener see the same position. onSizeChanged builds the
 * gradient that onDraw paints under the thumb.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.colorSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal temperature bar: cool blue at position 0, white at the middle (50) and warm
 * orange at 100. Dragging the thumb, or setColorBarPosition, reports the position, a full alpha
 * (255) and the colour there.
 */
public class ColorSeekBar extends View {
    private static final int MAX = 100;
    private static final int COOL = Color.rgb(110, 170, 255);
    private static final int WARM = Color.rgb(255, 165, 70);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    /**
     * Starts at the middle, 50, where getColor gives pure white.
     */
    private int position = MAX / 2;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        // A 3 dp ring, for example 6 px at density 2.
        thumbPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public void setColorBarPosition(int position) {
        // Clamped to 0..100, so -8 from a touch left of the bar becomes 0. The listener is called
        // even when the position did not change.
        this.position = Math.max(0, Math.min(MAX, position));
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(this.position, 255, getColor(this.position));
        }
    }

    /** The bar's colour at a position: blue to white over 0..50, white to orange over 50..100. */
    private static int getColor(int position) {
        int half = MAX / 2;
        int from = position <= half ? COOL : Color.WHITE;
        int to = position <= half ? Color.WHITE : WARM;
        // t runs 0..1 inside the chosen half. For 75, t = (75 - 50) / 50 = 0.5, giving (255, 210,
        // 163). For 25 it gives (183, 213, 255), and 50 gives white.
        float t = (position <= half ? position : position - half) / (float) half;
        return Color.rgb(mix(Color.red(from), Color.red(to), t), mix(Color.green(from), Color.green(to), t),
                mix(Color.blue(from), Color.blue(to), t));
    }

    private static int mix(int from, int to, float t) {
        // Math.round rounds halves up, so 162.5 becomes 163.
        return Math.round(from + (to - from) * t);
    }

    /** The bar runs between the thumb's radius (half the height) from either end. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both ends are inset by half the height, the same span that onDraw and onTouchEvent use.
        // The three evenly spaced stops therefore put white under the thumb at 50. CLAMP repeats
        // the end colours beyond that span.
        barPaint.setShader(new LinearGradient(h / 2f, 0, w - h / 2f, 0, new int[]{COOL, Color.WHITE, WARM}, null,
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        canvas.drawRect(h / 2, h / 4, getWidth() - h / 2, h * 3 / 4, barPaint);
        // With width 300, height 40 and position 50: 20 + 260 * 50 / 100 = 150, the centre.
        float x = h / 2 + (getWidth() - h) * position / MAX;
        // Taking the stroke width off the radius keeps the ring inside the view's height.
        canvas.drawCircle(x, h / 2, h / 2 - thumbPaint.getStrokeWidth(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The inverse of onDraw's mapping: at width 300 and height 40, x = 150 gives (150 - 20) *
        // 100 / 260 = 50. Down, move and up all move the thumb.
        setColorBarPosition(Math.round((event.getX() - getHeight() / 2f) * MAX / (getWidth() - getHeight())));
        return true;
    }
}
