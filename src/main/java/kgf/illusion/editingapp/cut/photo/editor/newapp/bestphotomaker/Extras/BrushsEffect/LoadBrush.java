package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class LoadBrush {
    private final Context context;

    private LoadBrush(Context context) {
        this.context = context;
    }

    public static LoadBrush loadBrushInstance(Context context) {
        return new LoadBrush(context);
    }

    public List<Bitmap> loadBrushInstance(int position) {
        return new ArrayList<>();
    }
}
