package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
        ((TextView) findViewById(R.id.header_name)).setText("Privacy Policy");
        findViewById(R.id.ll_next).setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
