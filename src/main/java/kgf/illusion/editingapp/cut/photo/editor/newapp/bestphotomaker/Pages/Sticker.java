/*
 * Builds a three-column grid from the image files in one sticker folder, which the EMOJI_TYPE
 * preference chooses. It finishes with the tapped file's absolute path as its result. imageList is
 * filled before the adapter gets it, so a row's adapter position indexes the same path in
 * imageList.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter.ItemTapListener;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter.ADPFrames;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

/**
 * Lists the images of the type EditerMaker stored under EMOJI_TYPE (the folders Splash extracted
 * under Dir_commn_path + "frames/"). A tap returns that image's path as "emoji_path"; back
 * returns nothing.
 */
public class Sticker extends LocalActivity {
    ArrayList<String> imageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker);
        mcontext = getActivity();
        findViewById(R.id.ll_next).setVisibility(View.INVISIBLE);
        initHeader("Stickers");

        // With no stored type, the emojis folder is used.
        String type = Utils.getPref(getActivity(), "EMOJI_TYPE", "emojis");
        File[] files = new File(ChangeConstants.Dir_commn_path + "frames/" + type + "/").listFiles();
        // listFiles returns null when the folder is missing or is not a directory; the grid is
        // then empty.
        if (files != null) {
            // File compares by path, so rows follow file-name order.
            Arrays.sort(files);
            for (File file : files) {
                imageList.add(file.getAbsolutePath());
            }
        }
        Debug.e(TAG, type + " images: " + imageList.size());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ADPFrames adpFrames = new ADPFrames(getActivity());
        recyclerView.setAdapter(adpFrames);
        adpFrames.addAll(imageList);
        // The tap position indexes imageList directly; this works only because the adapter
        // received the list in this same order.
        recyclerView.addOnItemTouchListener(new ItemTapListener(getActivity()) {
            @Override
            public void onItemTap(int position) {
                Intent data = new Intent();
                data.putExtra("emoji_path", imageList.get(position));
                // The caller reads the path from emoji_path only when the result is RESULT_OK.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
