package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras;

import android.app.Activity;
import android.widget.Toast;

/**
 * Short messages shown to the user from an activity.
 */
public class AlertDialogManager {

    public void showAlertToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
