package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class EraserView extends View {

    public static class PaintPath {
    }

    public EraserView(Context context, Bitmap bitmap, int px) {
        super(context);
    }

    public void setCursorOffset(int offset) {
    }

    public void setBrushSize(int size) {
    }

    public void DisablePaintColor() {
    }

    public void onClickUndo() {
    }

    public void onClickRedo() {
    }
}
