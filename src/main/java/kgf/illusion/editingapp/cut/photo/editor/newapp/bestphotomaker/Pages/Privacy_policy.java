/*
 * Shows the privacy_policy layout under the shared header titled "Privacy Policy", with the
 * header's ll_next control made invisible; invisible still keeps its space.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.os.Bundle;
import android.view.View;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

/**
 * Shows the privacy policy text under the shared header.
 */
public class Privacy_policy extends LocalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        mcontext = getActivity();
        findViewById(R.id.ll_next).setVisibility(View.INVISIBLE);
        initHeader("Privacy Policy");
    }
}
