package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class OverlayBrushView extends View {
    public static boolean ontouchoverlayWhenBrushView = true;

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void ClearAllBrushes() {
    }

    public void RedoBrush() {
    }

    public void setBrushResFoundMap(List<Bitmap> brushes) {
    }
}
