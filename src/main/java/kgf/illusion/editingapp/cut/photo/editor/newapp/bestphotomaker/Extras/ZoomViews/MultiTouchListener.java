package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger (translation), and with two fingers also zooms it
 * (scale) and turns it (rotation) about its centre. Every event is handed on to the
 * MyTouchListener too.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final MyTouchListener listener;
    /** Number of fingers the last position was taken from; -1 after a finger lifts. */
    private int count = -1;
    private float lastX, lastY, lastSpan, lastAngle;

    public MultiTouchListener(MyTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        listener.callback(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                remember(view, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() != count) {
                    remember(view, event);
                    break;
                }
                float x = lastX, y = lastY, span = lastSpan, angle = lastAngle;
                remember(view, event);
                view.setTranslationX(view.getTranslationX() + lastX - x);
                view.setTranslationY(view.getTranslationY() + lastY - y);
                if (count > 1 && span > 0) {
                    view.setScaleX(view.getScaleX() * lastSpan / span);
                    view.setScaleY(view.getScaleY() * lastSpan / span);
                    view.setRotation(view.getRotation() + lastAngle - angle);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                count = -1;
                break;
        }
        return true;
    }

    /**
     * Keeps the fingers' midpoint, span and angle in the parent's coordinates, which the view's
     * own movement does not change.
     */
    private void remember(View view, MotionEvent event) {
        count = event.getPointerCount();
        float[] p = {event.getX(0), event.getY(0), event.getX(count - 1), event.getY(count - 1)};
        view.getMatrix().mapPoints(p);
        lastX = (p[0] + p[2]) / 2 + view.getLeft();
        lastY = (p[1] + p[3]) / 2 + view.getTop();
        lastSpan = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
        lastAngle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
