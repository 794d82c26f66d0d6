package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.os.Bundle;
import android.view.View;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments.SavedImageList;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

/**
 * My Work: the saved images (SavedImageList) under the shared header.
 */
public class MyWorkAlbum extends LocalActivity {
    SavedImageList savedImageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_work_album);
        mcontext = getActivity();
        findViewById(R.id.ll_next).setVisibility(View.INVISIBLE);
        initHeader("My Work");
        savedImageList = new SavedImageList();
        getSupportFragmentManager().beginTransaction().add(R.id.album_container, savedImageList).commit();
    }

    /**
     * ImageListPager stores FLAG_REFRESH_PAGER "YES" when it deleted an image. Detach and attach
     * rebuild the fragment's view, which rescans the folder, and the flag goes back to "NO". They
     * are two transactions: in one, this fragment library keeps the old view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Utils.getPref(getActivity(), "FLAG_REFRESH_PAGER", "NO").equals("YES")) {
            Utils.setPref(getActivity(), "FLAG_REFRESH_PAGER", "NO");
            getSupportFragmentManager().beginTransaction().detach(savedImageList).commitNow();
            getSupportFragmentManager().beginTransaction().attach(savedImageList).commitNow();
        }
    }
}
