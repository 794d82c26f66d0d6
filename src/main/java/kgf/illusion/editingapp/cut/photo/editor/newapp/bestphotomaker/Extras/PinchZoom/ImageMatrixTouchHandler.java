package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.PinchZoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class ImageMatrixTouchHandler implements View.OnTouchListener {

    public ImageMatrixTouchHandler(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
