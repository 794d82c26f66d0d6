package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class StickerView extends ImageView {
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
    }
}
