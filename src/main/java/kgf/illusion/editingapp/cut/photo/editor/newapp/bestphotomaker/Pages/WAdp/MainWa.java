/*
 * Opens the status section. It first scans WhatsApp's status folder into the static MySatus list,
 * then hosts a ViewPager with three tabs: the status grid, the wallpaper list and the text
 * statuses. The scan runs in onCreate before the adapter is set, so MySatus is already filled when
 * the pager creates its fragments.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.WAdp;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.Arrays;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments.ImageList;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments.TextMahadev;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.LocalActivity;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.MySatus;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

/**
 * The status section: tabs for the status images, the wallpapers and the text statuses.
 */
public class MainWa extends LocalActivity {
    /**
     * Sets both the tab count and the tab titles; getItem must return fragments in the same order.
     */
    static final String[] TITLES = {"Status", "Wallpapers", "Text"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_wa);
        mcontext = getActivity();
        findViewById(R.id.ll_next).setVisibility(View.INVISIBLE);
        initHeader("Status");
        LoadStatuses();
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
    }

    /**
     * Fills MySatus with the file:// URIs of the images in WhatsApp's status folder, by name.
     */
    private void LoadStatuses() {
        // The list is static, so it is cleared before each scan; otherwise an earlier visit would
        // leave duplicates.
        MySatus.statusList.clear();
        File[] files = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/").listFiles();
        if (files != null) {
            // Sorted by path, so statuses appear in file-name order.
            Arrays.sort(files);
            for (File f : files) {
                // Lower-cased so that .JPG and .Png match as well.
                String name = f.getName().toLowerCase();
                // Directories and files of any other type are skipped.
                if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    MySatus.statusList.add(Uri.fromFile(f).toString());
                }
            }
        }
        // 0 when the folder is missing or empty.
        MySatus.TotalLength = MySatus.statusList.size();
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, and then
     * keeps that fragment.
     */
    static class TabsAdapter extends FragmentPagerAdapter {
        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new StatusList();
            } else if (position == 1) {
                return new ImageList();
            }
            // Any position other than 0 and 1 (here, 2) gets the text tab.
            return new TextMahadev();
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
