package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.PinchZoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch-zoom with two fingers and pan with one, on the image matrix of the touched ImageView.
 * On the first touch the view leaves its fit scale type for MATRIX, starting from the matrix
 * it was drawn with.
 */
public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private final Matrix matrix = new Matrix();
    private float lastX, lastY, lastDistance;
    private boolean zooming;

    public ImageMatrixTouchHandler(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                zooming = true;
                // A pinch belongs to the image, not to a parent that pages or scrolls.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() > 1) {
                    float distance = distance(event);
                    if (lastDistance > 0) {
                        float scale = distance / lastDistance;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastDistance = distance;
                } else if (!zooming) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pan does not resume until all fingers are lifted, so the image does not jump.
                break;
            default:
                zooming = false;
        }
        imageView.setImageMatrix(matrix);
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
