package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    private final MyTouchListener listener;

    public MultiTouchListener(MyTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        listener.callback(view, event);
        return true;
    }
}
