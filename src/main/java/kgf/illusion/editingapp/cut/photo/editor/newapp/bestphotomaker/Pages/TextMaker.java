/*
 * Lets the user type text and pick one font from a list built from the files in the fonts asset
 * folder. The header's next control then turns the text into a tightly sized, transparent PNG in
 * the cache folder and returns its path. Each font item carries an isSelected flag: the first font
 * starts selected, a tap selects only the tapped one, and done() reads the flag to choose the
 * typeface.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter.ItemTapListener;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter.AdpFont;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter.FontModel;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

/**
 * Typed text in a font chosen from the font assets. Done renders it to a PNG and returns its path
 * as "text_path"; with no text it just closes.
 */
public class TextMaker extends LocalActivity {
    /**
     * Text size in dp, scaled by the screen density: 48 dp is 96 px at density 2.
     */
    private static final int TEXT_SIZE_DP = 48;

    EditText edt_text;
    AdpFont adpFont;
    ArrayList<FontModel> fontList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_maker);
        mcontext = getActivity();
        edt_text = findViewById(R.id.edt_text);
        initHeader("Text");
        findViewById(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        try {
            for (String name : getAssets().list("fonts")) {
                // Only the first asset starts selected, because the list is empty only on the
                // first pass.
                fontList.add(new FontModel("fonts/" + name, fontList.isEmpty()));
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adpFont = new AdpFont(getActivity());
        recyclerView.setAdapter(adpFont);
        adpFont.addAll(fontList);
        recyclerView.addOnItemTouchListener(new ItemTapListener(getActivity()) {
            @Override
            public void onItemTap(int position) {
                // Sets the tapped font's flag and clears all the others.
                for (int i = 0; i < fontList.size(); i++) {
                    fontList.get(i).isSelected = i == position;
                }
                // The whole list is rebound so that the previously selected row redraws as well.
                adpFont.notifyDataSetChanged();
            }
        });
    }

    /**
     * Draws the text in dark grey on a transparent bitmap of the text's size and saves it as a PNG
     * in the cache folder.
     */
    private void done() {
        String text = edt_text.getText().toString();
        if (text.length() == 0) {
            finish();
            return;
        }
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#212121"));
            paint.setTextSize(TEXT_SIZE_DP * getResources().getDisplayMetrics().density);
            // A font is applied only where its flag is set; with none set, the paint keeps its
            // default typeface.
            for (FontModel model : fontList) {
                if (model.isSelected) {
                    paint.setTypeface(Typeface.createFromAsset(getAssets(), model.font));
                }
            }
            // ascent is negative. With ascent -89 and descent 23 the bitmap is 112 px tall; its
            // width is the measured advance rounded up.
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                    metrics.descent - metrics.ascent, Bitmap.Config.ARGB_8888);
            // The baseline sits at -ascent, so the tallest glyphs reach the top edge and the
            // descenders reach the bottom.
            new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
            // The timestamp in the name gives each result its own file.
            File file = new File(getCacheDir(), "text_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The stream is closed before the path is handed back.
            out.close();
            Intent data = new Intent();
            data.putExtra("text_path", file.getAbsolutePath());
            setResult(RESULT_OK, data);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        finish();
    }
}
