package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.MyApplication;

/**
 * Shows the bitmap fitted into the view (px x px, or less when the parent is smaller) and erases
 * it by touch. The picture lives in an offscreen ARGB bitmap where each stroke clears pixels, so
 * erased parts are truly transparent in a snapshot. Strokes are kept in MyApplication.paths (undone
 * ones in undonePaths); the picture is rebuilt from the image and the kept strokes after undo/redo.
 */
public class EraserView extends View {

    /** One stroke: its path in view pixels and the brush diameter it was drawn with. */
    public static class PaintPath {
        final Path path = new Path();
        final float size;

        PaintPath(float size) {
            this.size = size;
        }
    }

    private final Bitmap image;
    private final int px;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursor = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap picture;
    private Canvas pictureCanvas;
    private int brushSize = 30, cursorOffset;
    private boolean touching, showCursor = true;
    private float cursorX, cursorY;

    public EraserView(Context context, Bitmap bitmap, int px) {
        super(context);
        image = bitmap;
        this.px = px;
        MyApplication.paths.clear();
        MyApplication.undonePaths.clear();
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        cursor.setStyle(Paint.Style.STROKE);
        cursor.setStrokeWidth(3);
        cursor.setColor(Color.RED);
    }

    /** Vertical shift in pixels from the finger to the point that is erased (positive: below). */
    public void setCursorOffset(int offset) {
        cursorOffset = offset;
    }

    /** Brush diameter in pixels. */
    public void setBrushSize(int size) {
        brushSize = size;
    }

    /** Hides the cursor until the next touch, so a snapshot holds only the picture. */
    public void DisablePaintColor() {
        showCursor = false;
        invalidate();
    }

    public void onClickUndo() {
        move(MyApplication.paths, MyApplication.undonePaths);
    }

    public void onClickRedo() {
        move(MyApplication.undonePaths, MyApplication.paths);
    }

    private void move(ArrayList<PaintPath> from, ArrayList<PaintPath> to) {
        if (!from.isEmpty()) {
            to.add(from.remove(from.size() - 1));
            rebuild();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(px, widthMeasureSpec), resolveSize(px, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            pictureCanvas = new Canvas(picture);
            rebuild();
        }
    }

    /** Draws the fitted, centred image and clears every kept stroke out of it. */
    private void rebuild() {
        if (picture == null) {
            return;
        }
        picture.eraseColor(Color.TRANSPARENT);
        if (image != null) {
            float scale = Math.min((float) picture.getWidth() / image.getWidth(), (float) picture.getHeight() / image.getHeight());
            float w = image.getWidth() * scale, h = image.getHeight() * scale;
            float left = (picture.getWidth() - w) / 2, top = (picture.getHeight() - h) / 2;
            pictureCanvas.drawBitmap(image, null, new RectF(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        for (PaintPath stroke : MyApplication.paths) {
            erase(stroke);
        }
        invalidate();
    }

    private void erase(PaintPath stroke) {
        eraser.setStrokeWidth(stroke.size);
        pictureCanvas.drawPath(stroke.path, eraser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        cursorX = event.getX();
        cursorY = event.getY() + cursorOffset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = showCursor = true;
                PaintPath stroke = new PaintPath(brushSize);
                stroke.path.moveTo(cursorX, cursorY);
                stroke.path.lineTo(cursorX, cursorY);
                MyApplication.paths.add(stroke);
                MyApplication.undonePaths.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                MyApplication.paths.get(MyApplication.paths.size() - 1).path.lineTo(cursorX, cursorY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
        }
        // The whole current stroke is cleared again; clearing is idempotent.
        if (picture != null && !MyApplication.paths.isEmpty()) {
            erase(MyApplication.paths.get(MyApplication.paths.size() - 1));
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (picture != null) {
            canvas.drawBitmap(picture, 0, 0, null);
        }
        if (touching && showCursor) {
            canvas.drawCircle(cursorX, cursorY, brushSize / 2f, cursor);
        }
    }
}
