/*
 * End-to-end Robolectric tests of three areas. The first is the My Work album with ImageListPager
 * over saved files. The second is ImageListPager over a list of file URIs: swiping, pinch zoom,
 * saving, sharing and sending to WhatsApp. The third is MainWa's status, wallpaper and text tabs.
 * Each test starts from TestSupport.freshInstall, writes real PNG files, and reads or changes
 * static lists and paths of the screens directly. Helpers tap the centres of views through the
 * RecyclerView, wait on the main looper, and pull the shared file path out of chooser intents.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments.ImageList;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments.SavedImageList;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments.TextMahadev;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.WAdp.MainWa;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.WAdp.StatusList;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumsAndStatusTest {
    /**
     * The KGF folder under the saved path. It is built after freshInstall, so it uses the path as
     * set for this test.
     */
    String kgf;

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        kgf = ChangeConstants.Dir_saved_path + "KGF/";
    }

    @Test
    public void myWorkListsSavedEditsOpensSharesDeletesAndReloadsAfterPagerDelete() throws Exception {
        // Five files plus the KGF_old folder give three rows. photo.png lacks the KGF_ prefix and
        // KGF_4.jpg is not a PNG, so both are left out.
        for (String name : new String[]{"KGF_1.png", "KGF_2.png", "KGF_3.png", "photo.png", "KGF_4.jpg"}) {
            png(new File(kgf + name));
        }
        new File(kgf + "KGF_old").mkdirs();
        ActivityController<MyWorkAlbum> controller = Robolectric.buildActivity(MyWorkAlbum.class).setup();
        MyWorkAlbum album = controller.get();
        assertEquals("My Work", ((TextView) album.findViewById(R.id.header_name)).getText().toString());
        RecyclerView rv = grid(album, 3);
        // Compared as sets, because the list order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList(kgf + "KGF_1.png", kgf + "KGF_2.png", kgf + "KGF_3.png")),
                new HashSet<>(SavedImageList.fileList));

        // After the first entry is deleted in the pager, the page left showing should be the next
        // one.
        String first = SavedImageList.fileList.get(0), next = SavedImageList.fileList.get(1);
        // A tap while the rows wait to be bound anew is dropped.
        rv.getAdapter().notifyDataSetChanged();
        tap(rv, rv.getChildAt(0));
        tap(rv, row(rv, 0).findViewById(R.id.img));
        // The pager opens at position 0, the row that was tapped.
        Intent open = TestSupport.nextStarted(album);
        assertEquals(0, open.getIntExtra("currentPos", -1));
        // The pager is built from the very intent the album started.
        ImageListPager pager = Robolectric.buildActivity(ImageListPager.class, open).setup().get();
        assertEquals("My Album", ((TextView) pager.findViewById(R.id.header_name)).getText().toString());
        // In album mode the pager offers delete and hides save.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.GONE, pager.findViewById(R.id.ll_save).getVisibility());
        pager.findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion posted by the dialog's positive button.
        shadowOf(getMainLooper()).idle();
        assertFalse(new File(first).exists());
        // The page now showing is the one shared.
        pager.findViewById(R.id.ll_share).performClick();
        assertEquals(next, stream(shadowOf(pager).getNextStartedActivity()));
        pager.findViewById(R.id.ll_back).performClick();
        assertTrue(pager.isFinishing());
        // onResume sees FLAG_REFRESH_PAGER set by the delete and rebuilds the list, so the grid
        // shrinks from 3 rows to 2 and the flag reads NO again.
        controller.pause().resume();
        rv = grid(album, 2);
        assertEquals("NO", Utils.getPref(album, "FLAG_REFRESH_PAGER", ""));

        // Taken from the list after the reload, since indices shifted when the first file went.
        String second = SavedImageList.fileList.get(1);
        tap(rv, row(rv, 1).findViewById(R.id.ll_share));
        assertEquals(second, stream(TestSupport.nextStarted(album)));
        // Delete from the grid removes the row and the file at once, leaving one row.
        tap(rv, row(rv, 1).findViewById(R.id.ll_delete));
        grid(album, 1);
        assertFalse(new File(second).exists());
    }

    @Test
    public void pagerSwipesZoomsAndDownloadsRemoteItemsBeforeSharing() throws Exception {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File f = new File(Environment.getExternalStorageDirectory(), "remote/" + i + ".jpg");
            png(f);
            list.add(Uri.fromFile(f).toString());
        }
        Intent intent = new Intent().putExtra("imagepager", list).putExtra("currentPos", 0).putExtra("tabtype", 1);
        ImageListPager pager = Robolectric.buildActivity(ImageListPager.class, intent).setup().get();
        ViewPager vp = pager.findViewById(R.id.pager);
        long t = SystemClock.uptimeMillis();
        // A left swipe from x 300 to 50 in 50 px steps, 10 ms apart, is fast and long enough to
        // move one page.
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 150, 0));
        for (int i = 1; i <= 5; i++) {
            vp.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 50, 150, 0));
        }
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 150, 0));
        // One second lets the settle animation finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, vp.getCurrentItem());

        // The page of position 1 is laid out one pager width to the right.
        ImageView image = null;
        // Several pages may be attached, so the page is found by its left edge.
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == vp.getWidth()) {
                image = vp.getChildAt(i).findViewById(R.id.imageView);
            }
        }
        // An effectively final copy, so the lambda can capture it.
        ImageView page = image;
        TestSupport.idleUntil(() -> page.getDrawable() != null);
        float before = scale(page);
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pp[1].id = 1;
        // Finger 0 goes down at (100, 100), then finger 1 at (200, 200), 141 px apart. Both then
        // move out to (50, 50) and (250, 250), 283 px apart, so the zoom factor is 2.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        page.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), pp, 100, 200));
        page.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, pp, 50, 250));
        page.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), pp, 50, 250));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50, 0));
        // Zooming switches the page to matrix scaling.
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
        assertEquals(2 * before, scale(page), 0.01f);

        // The first save makes the KGF folder when it is missing.
        assertTrue(new File(kgf).delete());
        // The expected name carries the current page's position, 1.
        File saved = new File(kgf + "KGF1.png");
        pager.findViewById(R.id.ll_save).performClick();
        // Saving runs off the main thread, so the test waits for the file.
        TestSupport.idleUntil(saved::isFile);
        assertTrue(saved.length() > 0);
        // Deleted so that share and the WhatsApp button must each save it again.
        assertTrue(saved.delete());
        pager.findViewById(R.id.ll_share).performClick();
        assertEquals(saved.getPath(), stream(TestSupport.nextStarted(pager)));
        assertTrue(saved.delete());
        pager.findViewById(R.id.ll_status).performClick();
        Intent wa = TestSupport.nextStarted(pager);
        assertEquals("com.whatsapp", wa.getPackage());
        assertEquals("image/png", wa.getType());
        assertTrue(saved.isFile());

        // A page whose image can't be downloaded is told, not saved.
        vp.setCurrentItem(2);
        assertTrue(new File(Uri.parse(list.get(2)).getPath()).delete());
        ShadowToast.reset();
        pager.findViewById(R.id.ll_save).performClick();
        assertEquals(pager.getString(R.string.Fail_to_load_image), TestSupport.toast());
        // The failed load leaves no KGF2.png behind.
        assertFalse(new File(kgf + "KGF2.png").exists());
    }

    @Test
    public void statusSectionPagesStatusesDownloadsWallpapersAndSharesTexts() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        // Eight statuses: a first page of six, then two more after scrolling.
        for (int i = 0; i < 8; i++) {
            png(new File(statuses, "s" + i + ".jpg"));
        }
        MainWa wa = Robolectric.buildActivity(MainWa.class).setup().get();
        ViewPager vp = wa.findViewById(R.id.pager);
        assertEquals("Status", vp.getAdapter().getPageTitle(0));
        RecyclerView rv = (RecyclerView) fragment(wa, StatusList.class).getView();
        assertEquals(6, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 5000);
        shadowOf(getMainLooper()).idle();
        // 6 statuses plus one null loading row at index 6.
        assertEquals(7, rv.getAdapter().getItemCount());
        assertNull(StatusList.statusListHalf.get(6));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // Within 500 ms the loading row gives way to the last two statuses: 6 + 2 = 8.
        assertEquals(8, rv.getAdapter().getItemCount());

        rv.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        // A tap while the rows wait to be bound anew is dropped.
        rv.getAdapter().notifyDataSetChanged();
        tap(rv, rv.getChildAt(0));
        tap(rv, row(rv, 1).findViewById(R.id.img));
        Intent open = TestSupport.nextStarted(wa);
        assertEquals(ImageListPager.class.getName(), open.getComponent().getClassName());
        // Row 1 opens the pager at 1 with all eight statuses, not only those shown so far.
        assertEquals(1, open.getIntExtra("currentPos", -1));
        assertEquals(8, open.getStringArrayListExtra("imagepager").size());
        // Removing the empty KGF folder checks that sharing recreates it.
        assertTrue(new File(kgf).delete());
        tap(rv, row(rv, 1).findViewById(R.id.ll_share));
        assertEquals(kgf + "KGF1.png", stream(TestSupport.nextStarted(wa)));
        assertTrue(new File(kgf + "KGF1.png").isFile());
        tap(rv, row(rv, 1).findViewById(R.id.ll_download));
        assertEquals("image/png", TestSupport.nextStarted(wa).getType());
        // With this on, Robolectric fails startActivity when nothing resolves the intent, as when
        // WhatsApp is absent.
        shadowOf(wa.getApplication()).checkActivities(true);
        ShadowToast.reset();
        tap(rv, row(rv, 1).findViewById(R.id.ll_download));
        assertEquals("WhatsApp is not installed.", ShadowToast.getTextOfLatestToast());
        shadowOf(wa.getApplication()).checkActivities(false);
        // A status that can't be read, and a file that can't be written, are told.
        assertTrue(new File(Uri.parse(StatusList.statusListHalf.get(2)).getPath()).delete());
        ShadowToast.reset();
        tap(rv, row(rv, 2).findViewById(R.id.ll_share));
        assertEquals(wa.getString(R.string.Fail_to_load_image), TestSupport.toast());
        // A folder named KGF3.png sits where row 3's file would be written, so saving fails.
        assertTrue(new File(kgf + "KGF3.png").mkdirs());
        ShadowToast.reset();
        tap(rv, row(rv, 3).findViewById(R.id.ll_share));
        assertEquals(wa.getString(R.string.failed_to_save), TestSupport.toast());

        vp.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        rv = (RecyclerView) fragment(wa, ImageList.class).getView();
        // The wallpaper list holds 107 entries.
        assertEquals(107, rv.getAdapter().getItemCount());
        File source = new File(Environment.getExternalStorageDirectory(), "wallpaper.jpg");
        png(source);
        // The first wallpaper points at a local file, so the download reads from disk.
        ImageList.ImagePaths.set(0, Uri.fromFile(source).toString());
        // A saved folder whose KGF folder is not made yet
        ChangeConstants.Dir_saved_path += "new/";
        tap(rv, row(rv, 0).findViewById(R.id.ll_download));
        assertEquals("com.whatsapp", TestSupport.nextStarted(wa).getPackage());
        assertTrue(new File(ChangeConstants.Dir_saved_path + "KGF/KGF0.png").isFile());
        // A URI to a file that does not exist, so the load fails.
        ImageList.ImagePaths.set(1, Uri.fromFile(source).toString() + ".missing");
        ShadowToast.reset();
        tap(rv, row(rv, 1).findViewById(R.id.ll_download));
        assertEquals(wa.getString(R.string.Fail_to_load_image), TestSupport.toast());

        vp.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        rv = (RecyclerView) fragment(wa, TextMahadev.class).getView();
        String[] lines = wa.getResources().getStringArray(R.array.mahadev_status);
        // One row per line of the mahadev_status array.
        assertEquals(lines.length, rv.getAdapter().getItemCount());
        tap(rv, row(rv, 0).findViewById(R.id.ll_share));
        assertEquals(lines[0], TestSupport.nextStarted(wa).getStringExtra(Intent.EXTRA_TEXT));
        tap(rv, row(rv, 1).findViewById(R.id.ll_copy));
        ClipboardManager clipboard = (ClipboardManager) wa.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(lines[1], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Waits until the album's grid shows n rows and returns it. */
    private static RecyclerView grid(Activity album, int n) {
        // Waits for both the item count and the laid-out child count, so the rows exist as views
        // as well as data.
        TestSupport.idleUntil(() -> {
            RecyclerView rv = album.findViewById(R.id.recycler_view);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() == n;
        });
        RecyclerView rv = album.findViewById(R.id.recycler_view);
        assertEquals(n, rv.getAdapter().getItemCount());
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // Null holder, and so a NullPointerException, if the position is not laid out.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on target, dispatched to the list so its OnItemTouchListener sees it too. */
    private static void tap(ViewGroup rv, View target) {
        int[] a = new int[2], b = new int[2];
        target.getLocationInWindow(a);
        rv.getLocationInWindow(b);
        // The target's centre relative to the list: a target at window (40, 300) sized 100 by 80,
        // in a list at (0, 200), gives (90, 140).
        float x = a[0] - b[0] + target.getWidth() / 2f, y = a[1] - b[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sent to the list rather than to the target, so the OnItemTouchListener sees the event
        // before the row does.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Past the double-tap timeout, so the next tap is a single tap again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static MotionEvent pinch(long t, int action, MotionEvent.PointerProperties[] pp, float from, float to) {
        MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        pc[0].x = pc[0].y = from;
        pc[1].x = pc[1].y = to;
        // Two pointers, finger 0 at (from, from) and finger 1 at (to, to), with precision 1 and
        // every other field 0.
        return MotionEvent.obtain(t, t, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // The x scale alone serves as the zoom, since the pinch applies no rotation.
        return values[Matrix.MSCALE_X];
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // The first fragment of the given type, or null when none is attached.
        return null;
    }

    private static String stream(Intent chooser) {
        // The chooser wraps the send intent, whose stream URI TestSupport turns back into a file
        // path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return TestSupport.sharedFile(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static void png(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A 64 by 48 solid blue image; its parent folders are made first.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
