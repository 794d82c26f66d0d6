package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One sticker layer, as large as its parent. The bitmap is drawn with its own matrix, centred and
 * shrunk to fit at first. In edit mode a border, a delete handle (top-left) and a resize/rotate
 * handle (bottom-right) are drawn. Touches outside the bitmap and its handles are not consumed,
 * so they reach the views below.
 */
public class StickerView extends ImageView {
    private static final int NONE = 0, DRAG = 1, RESIZE = 2, DELETE = 3;

    private OperationListener operationListener;
    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    private boolean placed, isInEdit;
    private int mode = NONE;
    private float lastX, lastY;
    private final float handleRadius;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        placed = false;
        setImageBitmap(bitmap);
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        invalidate();
    }

    /**
     * Lets View apply the alpha set by setAlpha to the whole layer, since onDraw draws the bitmap
     * itself rather than through ImageView's drawable.
     */
    @Override
    protected boolean onSetAlpha(int alpha) {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && mBitmap != null && w > 0 && h > 0) {
            float scale = Math.min(1f, Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - mBitmap.getWidth() * scale) / 2, (h - mBitmap.getHeight() * scale) / 2);
            placed = true;
        }
    }

    /**
     * Corners of the bitmap on the view: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float[] pts = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        // ImageView keeps the filter set by setColorFilter; it is used for the bitmap drawn here.
        bitmapPaint.setColorFilter(getColorFilter());
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);
        if (isInEdit) {
            float[] p = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(p[0], p[1], handleRadius, deletePaint);
            canvas.drawCircle(p[4], p[5], handleRadius, resizePaint);
        }
    }

    private boolean onHandle(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    /**
     * Dragging the bitmap moves it; dragging the resize handle scales and rotates it about its
     * centre; a tap on the delete handle asks the listener to delete it. Touching the bitmap of a
     * sticker not in edit mode asks the listener to make it current.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                if (isInEdit && onHandle(x, y, p[0], p[1])) {
                    mode = DELETE;
                } else if (isInEdit && onHandle(x, y, p[4], p[5])) {
                    mode = RESIZE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    if (!isInEdit && operationListener != null) {
                        operationListener.onEdit(this);
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    float[] c = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
                    matrix.mapPoints(c);
                    double before = Math.hypot(lastX - c[0], lastY - c[1]);
                    if (before > 0) {
                        float scale = (float) (Math.hypot(x - c[0], y - c[1]) / before);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0])
                                - Math.atan2(lastY - c[1], lastX - c[0]));
                        matrix.postScale(scale, scale, c[0], c[1]);
                        matrix.postRotate(degrees, c[0], c[1]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mode == DELETE && operationListener != null) {
                    float[] q = corners();
                    if (onHandle(x, y, q[0], q[1])) {
                        operationListener.onDeleteClick();
                    }
                }
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
