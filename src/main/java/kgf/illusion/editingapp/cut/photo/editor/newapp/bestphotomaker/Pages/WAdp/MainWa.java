package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.WAdp;

import android.os.Bundle;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.LocalActivity;

public class MainWa extends LocalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
