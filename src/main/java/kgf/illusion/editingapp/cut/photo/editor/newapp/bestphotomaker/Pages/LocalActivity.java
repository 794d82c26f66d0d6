package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.AlertDialogManager;

public class LocalActivity extends AppCompatActivity {
    /**
     * Static, overwritten by each subclass's onCreate.
     */
    public static Context mcontext;
    /**
     * Runtime class name, so subclasses log under their own name.
     */
    public String TAG = getClass().getName();
    public AlertDialogManager alert = new AlertDialogManager();

    public FragmentActivity getActivity() {
        return LocalActivity.this;
    }
}
