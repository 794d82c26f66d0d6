package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaskableFrameLayout extends FrameLayout {

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMask(Drawable mask) {
    }
}
