/*
 * Base activity that gives its subclasses getActivity() returning the activity itself, a TAG made
 * from the runtime class name, a shared AlertDialogManager, and initHeader for the common header.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.AlertDialogManager;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class LocalActivity extends AppCompatActivity {
    /**
     * Static, so it holds whichever activity last assigned it (ImageListPager does so in
     * onCreate).
     */
    public static Context mcontext;
    /**
     * getClass() resolves to the subclass, so each screen logs under its own full class name.
     */
    public String TAG = getClass().getName();
    public AlertDialogManager alert = new AlertDialogManager();

    public FragmentActivity getActivity() {
        return LocalActivity.this;
    }

    /**
     * Sets the title of the shared header and makes its back button go back.
     */
    protected void initHeader(String title) {
        ((TextView) findViewById(R.id.header_name)).setText(title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
