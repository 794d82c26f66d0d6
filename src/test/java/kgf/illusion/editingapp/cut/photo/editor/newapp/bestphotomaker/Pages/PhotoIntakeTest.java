/*
 * Robolectric tests with native graphics that follow a photo along the app's path: from the Pix
 * picker back to Home, on to Crop, then Erasering, and finally EditerMaker or a result returned to
 * the caller. Test photos are PNGs built by photo(), in which every pixel's colour is computed
 * from its coordinates by color(). Comparing a saved image's corner pixels against color()
 * therefore shows exactly which source rectangle was written. drag() builds touch gestures from
 * four MotionEvents, and alpha() reads back what the eraser shows on screen. ShadowScanner makes
 * media-scan callbacks run synchronously, so file-saving code continues without waiting.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fxn.pix.Pix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

/**
 * NATIVE graphics mode makes bitmaps hold real pixels, which the pixel and alpha assertions depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoIntakeTest.ShadowScanner.class)
public class PhotoIntakeTest {

    /** Does the media scanner's part: calls back at once with the file's Uri. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanner {
        /**
         * Replaces scanFile so that each path is reported as scanned, with a file Uri, before the
         * call returns; mimeTypes is ignored.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }

    @Before
    public void setUp() {
        TestSupport.freshInstall();
    }

    /** Every pixel of a test photo tells its own position. */
    private static int color(int x, int y) {
        // Red is x mod 256, green is y mod 256, and blue adds 100 for each full 256 columns and 50
        // for each full 256 rows. For example, (300, 299) gives rgb(44, 43, 150), so all pixels of
        // a 400x300 photo have different colours.
        return Color.rgb(x % 256, y % 256, 100 * (x / 256) + 50 * (y / 256));
    }

    /**
     * Pixels are laid out row-major, so index i maps to x = i % w and y = i / w. The output is
     * always lossless PNG whatever the extension, so "a.jpg" holds PNG bytes too.
     */
    private static File photo(File dir, String name, int w, int h) throws Exception {
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = color(i % w, i / w);
        }
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Bitmap load(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            // decodeStream returns null when the file cannot be decoded.
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * The midpoint move gives the view one point inside the stroke in addition to its two ends.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    @Test
    public void pickerReturnsTappedPhotoAndHomeOpensCrop() throws Exception {
        // The folder holds two photos, one of them in the subfolder "trip", plus a text file; the
        // list must show only the two images.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        photo(pictures, "a.jpg", 8, 8);
        File second = photo(new File(pictures, "trip"), "b.png", 8, 8);
        new File(pictures, "notes.txt").createNewFile();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.ll_start).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(13, pick.requestCode);

        Pix pix = Robolectric.buildActivity(Pix.class, pick.intent).setup().get();
        // The picker's list is the first child of the activity's content frame.
        ListView list = (ListView) ((ViewGroup) pix.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        // Position 1 is the photo in the "trip" subfolder, as the image_uri check below confirms.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(pix.isFinishing());
        // Returns Pix's result code and data to Home under the same request, which makes Home
        // start Crop with the picked path.
        shadowOf(home).receiveResult(pick.intent, shadowOf(pix).getResultCode(), shadowOf(pix).getResultIntent());
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(Crop.class.getName(), crop.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), crop.getStringExtra("image_uri"));
    }

    /** Picks the mode (0: keep it), presses done and checks the PNG handed to Erasering. */
    private static void assertCrop(Crop crop, int mode, int w, int h, int left, int top) throws Exception {
        // mode is a button id; 0 skips the click, so the ratio and frame set by earlier steps stay
        // as they are.
        if (mode != 0) {
            crop.findViewById(mode).performClick();
        }
        crop.findViewById(R.id.btn_done).performClick();
        Intent next = TestSupport.nextStarted(crop);
        assertEquals(Erasering.class.getName(), next.getComponent().getClassName());
        assertEquals("N", next.getStringExtra("image_type"));
        String path = next.getStringExtra("image_uri");
        // The cropped PNG must be written under the app's private files directory.
        assertTrue(path.startsWith(crop.getFilesDir().getPath()));
        Bitmap out = load(path);
        assertEquals(w + "x" + h, out.getWidth() + "x" + out.getHeight());
        // The top-left and bottom-right pixels identify the source rectangle; for a 1:1 crop they
        // are color(50, 0) and color(349, 299).
        assertEquals(color(left, top), out.getPixel(0, 0));
        assertEquals(color(left + w - 1, top + h - 1), out.getPixel(w - 1, h - 1));
    }

    @Test
    public void cropWritesTheFrameOfTheChosenRatio() throws Exception {
        File src = photo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "p.png", 400, 300);
        Crop crop = Robolectric.buildActivity(Crop.class, new Intent().putExtra("image_uri", src.getPath())).setup().get();
        // Lets the photo load into the crop view before any button is pressed.
        shadowOf(getMainLooper()).idle();
        // A 1:1 frame on a 400x300 photo is 300x300 and centred horizontally: left = (400 - 300) /
        // 2 = 50.
        assertCrop(crop, R.id.crop_11_btn, 300, 300, 50, 0);

        // A 16:9 frame on a 400-wide photo is 400x225; the drag from the view's centre to its
        // bottom edge pushes the frame down until it stops at the bottom, which gives top = 300 -
        // 225 = 75.
        crop.findViewById(R.id.crop_169_btn).performClick();
        View view = crop.findViewById(R.id.cropimageview);
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getWidth() / 2f, view.getHeight());
        assertCrop(crop, 0, 400, 225, 0, 75);
        // Free crop keeps the whole 400x300 photo.
        assertCrop(crop, R.id.free_crop_btn, 400, 300, 0, 0);

        // Done before a photo shows keeps the screen and says why.
        Crop empty = Robolectric.buildActivity(Crop.class, new Intent().putExtra("image_uri", src.getPath() + ".missing")).setup().get();
        // Clears earlier toasts so that the assertion reads the toast produced by this click.
        ShadowToast.reset();
        empty.findViewById(R.id.btn_done).performClick();
        assertEquals(empty.getString(R.string.failed_to_save), TestSupport.toast());
        assertFalse(empty.isFinishing());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    /**
     * Builds Erasering for a path and an image_type ("N" or "R") and idles the looper so the image
     * is loaded before it returns.
     */
    private static Erasering eraser(String path, String type) {
        Intent intent = new Intent().putExtra("image_uri", path).putExtra("image_type", type);
        Erasering eraser = Robolectric.buildActivity(Erasering.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return eraser;
    }

    private static int alpha(Erasering eraser, float x, float y) {
        // Reads alpha from a bitmap of the visible layout, so the coordinates are view
        // coordinates; the int casts truncate any fractions.
        return Color.alpha(Utils.getCacheBitMap(eraser.eraserviewLayout).getPixel((int) x, (int) y));
    }

    @Test
    public void eraserClearsUndoesRedoesResetsAndSaves() throws Exception {
        String src = photo(new File(Environment.getExternalStorageDirectory(), "in"), "c.png", 300, 300).getPath();
        Erasering eraser = eraser(src, "N");
        View view = eraser.eraserView;
        // All strokes are placed as fractions of the view's width s.
        float s = view.getWidth(), mid = s / 2, quarter = s / 4;
        // A horizontal stroke along the middle row, from 10% to 90% of the width.
        drag(view, s * 0.1f, mid, s * 0.9f, mid);
        assertEquals(0, alpha(eraser, mid, mid));
        eraser.findViewById(R.id.ll_undo).performClick();
        assertEquals(255, alpha(eraser, mid, mid));
        eraser.findViewById(R.id.ll_redo).performClick();
        assertEquals(0, alpha(eraser, mid, mid));

        // 60 px wide, 40 px below the finger
        eraser.seekbar_eraser_size.setProgress(45);
        // With the stroke centred 40 px below the finger and 60 px wide, it covers about 10 to 70
        // px below; the finger's own row stays opaque and quarter + 65 is cleared.
        eraser.seekbar_cursor_offset.setProgress(490);
        drag(view, s * 0.1f, quarter, s * 0.9f, quarter);
        assertEquals(255, alpha(eraser, mid, quarter));
        assertEquals(0, alpha(eraser, mid, quarter + 65));

        // Reset finishes this screen and starts a new Erasering; the test builds that screen from
        // the relaunch intent.
        eraser.findViewById(R.id.ll_reset).performClick();
        Intent again = shadowOf(eraser).getNextStartedActivity();
        assertTrue(eraser.isFinishing());
        Erasering fresh = Robolectric.buildActivity(Erasering.class, again).setup().get();
        shadowOf(getMainLooper()).idle();
        // The new screen starts with the shared static list MyApplication.paths empty and the
        // image fully opaque.
        assertEquals(0, MyApplication.paths.size());
        assertEquals(255, alpha(fresh, mid, mid));
        drag(fresh.eraserView, s * 0.1f, mid, s * 0.9f, mid);
        // Next saves the erased image and starts EditerMaker with the saved file's path.
        fresh.findViewById(R.id.ll_next).performClick();
        Intent editor = TestSupport.nextStarted(fresh);
        assertEquals(EditerMaker.class.getName(), editor.getComponent().getClassName());
        File saved = new File(editor.getStringExtra("image_uri"));
        // The file is saved in the "KGF" folder under Dir_saved_path with a hidden name of the
        // form ".temp_<digits>.png".
        assertEquals(ChangeConstants.Dir_saved_path + "KGF", saved.getParent());
        assertTrue(saved.getName().matches("\\.temp_\\d+\\.png"));
        Bitmap png = load(saved.getPath());
        // The saved PNG keeps transparency where the fresh screen was stroked (the middle row) and
        // stays opaque at the quarter row, which only the earlier screen erased.
        assertEquals(0, Color.alpha(png.getPixel((int) mid, (int) mid)));
        assertEquals(255, Color.alpha(png.getPixel((int) mid, (int) quarter)));

        // Type "R" returns the saved file to the caller as "erasing_path" with RESULT_OK instead
        // of starting the editor; finishing happens only after the looper runs, so the test idles
        // until then.
        Erasering back = eraser(src, "R");
        back.findViewById(R.id.ll_next).performClick();
        TestSupport.idleUntil(back::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertTrue(new File(shadowOf(back).getResultIntent().getStringExtra("erasing_path")).isFile());
        // an undecodable image leaves an empty canvas that still takes strokes
        drag(eraser(src + ".missing", "N").eraserView, 10, 10, 50, 50);

        // A save that fails keeps the screen and says so.
        TestSupport.savedFolderUnwritable();
        // With the saved folder unwritable, Next shows failed_to_save and the screen stays open.
        Erasering full = eraser(src, "N");
        ShadowToast.reset();
        full.findViewById(R.id.ll_next).performClick();
        assertEquals(full.getString(R.string.failed_to_save), TestSupport.toast());
        assertFalse(full.isFinishing());
    }
}
