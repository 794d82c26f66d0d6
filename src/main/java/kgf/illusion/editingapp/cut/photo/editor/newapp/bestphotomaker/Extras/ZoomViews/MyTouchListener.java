package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Receives every touch event that MultiTouchListener handles.
 */
public interface MyTouchListener {
    void callback(View view, MotionEvent event);
}
