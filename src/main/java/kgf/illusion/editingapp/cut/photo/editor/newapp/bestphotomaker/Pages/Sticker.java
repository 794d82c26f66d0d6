package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.os.Bundle;

public class Sticker extends LocalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
