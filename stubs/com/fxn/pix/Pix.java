/* Replacement for the Pix picker (library not served): lists the photos under DCIM and Pictures; a tap returns its path. */
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Lists the image files (jpg, jpeg, png, webp) found under the external storage's DCIM and
 * Pictures folders. A tap finishes with RESULT_OK and IMAGE_RESULTS = [the absolute path].
 */
public class Pix extends Activity {
    public static final String IMAGE_RESULTS = "image_results";
    private final ArrayList<String> images = new ArrayList<>();

    public static void start(FragmentActivity context, Options options) {
        context.startActivityForResult(new Intent(context, Pix.class), options.requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, images));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> result = new ArrayList<>();
                result.add(images.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(IMAGE_RESULTS, result));
                finish();
            }
        });
        setContentView(list);
    }

    /** Adds the images under dir, folders included, in name order. */
    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
            } else if (file.getName().toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|webp)")) {
                images.add(file.getAbsolutePath());
            }
        }
    }
}
