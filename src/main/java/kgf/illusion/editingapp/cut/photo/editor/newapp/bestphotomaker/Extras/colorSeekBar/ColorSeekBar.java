package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.colorSeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorSeekBar extends View {
    private OnColorChangeListener listener;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public void setColorBarPosition(int position) {
    }
}
