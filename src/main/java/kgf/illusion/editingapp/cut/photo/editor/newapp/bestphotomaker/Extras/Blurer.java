package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras;

import android.content.Context;
import android.graphics.Bitmap;

public class Blurer {
    public static Bitmap fastblur(Context context, Bitmap bitmap) {
        return bitmap;
    }
}
