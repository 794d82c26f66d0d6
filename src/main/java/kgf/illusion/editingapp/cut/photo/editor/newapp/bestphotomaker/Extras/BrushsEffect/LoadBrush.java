package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;

/**
 * Gives the stamp bitmaps of a brush. Each brush's thumbnail, assets brushthumb/b(position+1).png,
 * serves as its stamp.
 */
public class LoadBrush {
    private final Context context;

    private LoadBrush(Context context) {
        this.context = context;
    }

    public static LoadBrush loadBrushInstance(Context context) {
        return new LoadBrush(context);
    }

    /**
     * An empty list for a position without a brush (such as -1, a tap while the list updates).
     */
    public List<Bitmap> loadBrushInstance(int position) {
        List<Bitmap> stamps = new ArrayList<>();
        if (position < 0) {
            return stamps;
        }
        try {
            InputStream in = context.getAssets().open("brushthumb/b" + (position + 1) + ".png");
            stamps.add(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return stamps;
    }
}
