/*
 * Robolectric tests for the editor's colour tools, saving and sharing, and the shape crop screen.
 * Each test runs offline on a fresh install with a 40x40 photo of one known colour written to
 * external storage. Screens are opened with that path as image_uri, and results are judged by
 * pixels read from rendered views or decoded files. Taps are real touch events that end with 500
 * ms of idle time. Channel helpers compare colours against the photo's colour to decide the
 * direction of each change. The save-failure checks point the saved folder at an unwritable place
 * and restore ChangeConstants.Dir_saved_path afterwards, so later steps and tests save normally.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

/** Jobs 6, 8 and 9: the editor's looks, save and share, and the shape crop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorLooksTest {
    /**
     * Red 100, green 150, blue 200: a colour whose channels differ, so greyscale, contrast and hue
     * shifts can be told apart.
     */
    private static final int PHOTO = Color.rgb(100, 150, 200);
    private final Context app = RuntimeEnvironment.getApplication();
    private String photoPath;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshInstall();
        // Offline the ad area is hidden and the photo area keeps a usable height.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        photoPath = png("photo.png", photo);
    }

    private static String png(String name, Bitmap bitmap) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private <T extends Activity> T open(Class<T> type) {
        // Builds and starts any screen with the test photo as its image_uri extra.
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("image_uri", photoPath)).setup().get();
    }

    private EditerMaker openEditor() {
        EditerMaker e = open(EditerMaker.class);
        // The photo is loaded asynchronously, so callers only see the editor once the main image
        // has a drawable.
        TestSupport.idleUntil(() -> e.img_main_background.getDrawable() != null);
        return e;
    }

    private static Bitmap decode(File file) throws Exception {
        // Reads the whole file into memory and decodes it from bytes.
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static int center(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static Bitmap bitmapOf(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /** The photo as drawn on screen, colour filter included. */
    private static int shown(EditerMaker e) {
        return center(Utils.getCacheBitMap(e.img_main_background));
    }

    /** A finger put down and lifted at (x, y) of the view; then double-tap time passes. */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // UP follows DOWN 50 ms later at the same point, which reads as a short tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void tapItem(RecyclerView rv, int position) {
        // The position is a child index of the laid-out views, not an adapter position.
        View child = rv.getChildAt(position);
        tap(rv, child.getX() + child.getWidth() / 2f, child.getY() + child.getHeight() / 2f);
    }

    /** Every colour channel moved up (sign 1) or down (-1) from the photo's. */
    private static void assertChannels(int color, int sign) {
        // Shifts 0, 8 and 16 read blue, green and red; alpha is not checked. Example: a red of 120
        // against the photo's 100 gives d = 20, which passes for sign 1.
        for (int shift = 0; shift <= 16; shift += 8) {
            int d = (color >> shift & 0xFF) - (PHOTO >> shift & 0xFF);
            assertTrue(Integer.toHexString(color), d * sign > 0);
        }
    }

    @Test
    public void filterStripAdjustmentsAndTemperatureChangeThePhoto() {
        EditerMaker e = openEditor();
        e.findViewById(R.id.ll_insta).performClick();
        TestSupport.idleUntil(() -> e.recyclerView_insta != null && e.recyclerView_insta.getChildCount() > 1);
        List<String> names = new ArrayList<>();
        // The strip is expected to list "Normal" first, then every filter of the pack in the
        // pack's order, each with a 100 px wide thumbnail.
        for (Filter f : FilterPack.getFilterPack(app)) {
            names.add(f.getName());
        }
        names.add(0, "Normal");
        assertEquals(names.size(), e.thumbnailItemList.size());
        for (int i = 0; i < names.size(); i++) {
            assertEquals(names.get(i), e.thumbnailItemList.get(i).filterName);
            assertEquals(100, e.thumbnailItemList.get(i).image.getWidth());
        }
        tapItem(e.recyclerView_insta, 1);
        int grey = center(bitmapOf(e.img_main_background));
        // Filter 1 must turn the photo grey: equal channels that differ from the original. Filter
        // 0 must restore the original exactly.
        assertTrue(grey != PHOTO && Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        tapItem(e.recyclerView_insta, 0);
        assertEquals(PHOTO, center(bitmapOf(e.img_main_background)));
        // Opened again, the strip counts a tap once.
        RecyclerView.Adapter<?> first = e.recyclerView_insta.getAdapter();
        e.findViewById(R.id.ll_insta).performClick();
        // Reopening must build a new adapter. One tap on it must raise Home.adcount by exactly
        // one.
        TestSupport.idleUntil(() -> e.recyclerView_insta.getAdapter() != first && e.recyclerView_insta.getChildCount() > 1);
        int count = Home.adcount;
        tapItem(e.recyclerView_insta, 0);
        assertEquals(count + 1, Home.adcount);

        e.findViewById(R.id.ll_adjestment).performClick();
        e.seek_adj_brightness.setProgress(160);
        assertChannels(shown(e), 1);
        e.findViewById(R.id.ll_cancel_adj).performClick();
        // Cancel puts brightness back at its neutral 100 and drops the on-screen colour change.
        assertEquals(100, e.seek_adj_brightness.getProgress());
        assertEquals(PHOTO, shown(e));

        e.findViewById(R.id.ll_adjestment).performClick();
        TestSupport.idleUntil(() -> e.seekbar_adjustTemp.getWidth() > 0);
        // Tapping the far right of the temperature bar warms the photo and the far left cools it.
        // Save then bakes the cool result into the bitmap and removes the colour filter.
        tap(e.seekbar_adjustTemp, e.seekbar_adjustTemp.getWidth(), 5);
        int warm = shown(e);
        assertTrue(Color.red(warm) >= Color.red(PHOTO) && Color.blue(warm) < Color.blue(PHOTO));
        tap(e.seekbar_adjustTemp, 0, 5);
        int cool = shown(e);
        assertTrue(Color.red(cool) < Color.red(PHOTO) && Color.blue(cool) >= Color.blue(PHOTO));
        e.findViewById(R.id.ll_save_adj).performClick();
        assertNull(e.img_main_background.getColorFilter());
        assertEquals(cool, center(bitmapOf(e.img_main_background)));
    }

    @Test
    public void eachAdjustmentBarMovesTheColourItsOwnWay() {
        EditerMaker e = openEditor();
        e.findViewById(R.id.ll_adjestment).performClick();
        for (SeekBar bar : new SeekBar[]{e.seek_adj_brightness, e.seek_adj_contrast, e.seek_adj_saturation,
                e.seek_adj_exposure, e.seek_adj_hue}) {
            // Each bar is moved off 100 and back, which must leave the photo unchanged, so 100 is
            // each bar's neutral value.
            bar.setProgress(150);
            bar.setProgress(100);
            assertEquals(PHOTO, shown(e));
        }
        e.seek_adj_brightness.setProgress(150);
        assertChannels(shown(e), 1);
        e.seek_adj_brightness.setProgress(50);
        assertChannels(shown(e), -1);
        e.seek_adj_exposure.setProgress(150);
        assertChannels(shown(e), 1);
        e.seek_adj_exposure.setProgress(50);
        assertChannels(shown(e), -1);
        e.seek_adj_contrast.setProgress(150);
        int c = shown(e);
        // Higher contrast pushes channels away from the middle: red 100 drops and blue 200 rises.
        assertTrue(Color.red(c) < Color.red(PHOTO) && Color.blue(c) > Color.blue(PHOTO));
        e.seek_adj_saturation.setProgress(0);
        c = shown(e);
        // Saturation 0 must leave red and blue within 1 of each other.
        assertTrue(Math.abs(Color.red(c) - Color.blue(c)) <= 1);
        e.seek_adj_hue.setProgress(160);
        c = shown(e);
        // The photo's blue is its largest channel; a hue shift must leave blue below red or below
        // green.
        assertTrue(Color.blue(c) < Color.red(c) || Color.blue(c) < Color.green(c));
    }

    private static void pickColour(EditerMaker e, float x, float y, int button) {
        e.findViewById(R.id.ll_bg_color).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View picker = dialog.findViewById(R.id.colorPicker);
        // Idling lets the dialog lay out so the picker has a size. x and y are then fractions of
        // that size.
        shadowOf(getMainLooper()).idle();
        tap(picker, x * picker.getWidth(), y * picker.getHeight());
        dialog.findViewById(button).performClick();
    }

    @Test
    public void backgroundColourTransparentAndBlurOfAPickedBackground() throws Exception {
        EditerMaker e = openEditor();
        // The left middle of the picker is expected to give pure red. Cancel must keep the
        // previous colour.
        pickColour(e, 0, 0.5f, R.id.txt_ok);
        assertEquals(Color.RED, ((ColorDrawable) e.img_belanding.getBackground()).getColor());
        pickColour(e, 0.5f, 0.5f, R.id.txt_cancel);
        assertEquals(Color.RED, ((ColorDrawable) e.img_belanding.getBackground()).getColor());
        e.findViewById(R.id.ll_transparent).performClick();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) e.img_belanding.getBackground()).getColor());

        Bitmap halves = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.WHITE);
        // Columns 0..19 are black and the rest white, so (19, 20) sits on the last black column.
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 40; y++) {
                halves.setPixel(x, y, Color.BLACK);
            }
        }
        e.findViewById(R.id.ll_overly).performClick();
        Intent request = shadowOf(e).getNextStartedActivityForResult().intent;
        shadowOf(e).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("emoji_path", png("bg.png", halves)));
        TestSupport.idleUntil(() -> e.img_belanding.getDrawable() != null && e.seek_blur.getWidth() > 0);
        assertEquals(Color.BLACK, bitmapOf(e.img_belanding).getPixel(19, 20));
        tap(e.seek_blur, e.seek_blur.getWidth() / 2f, e.seek_blur.getHeight() / 2f);
        int edge = bitmapOf(e.img_belanding).getPixel(19, 20);
        // After blurring, that edge pixel must mix with the white side, giving a red value
        // strictly between 60 and 195.
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 60 && Color.red(edge) < 195);
    }

    @Test
    public void nextSavesThePictureAndTheShareScreenSendsIt() throws Exception {
        EditerMaker e = openEditor();
        // A save that fails is told, and the editor stays.
        String savedPath = ChangeConstants.Dir_saved_path;
        TestSupport.savedFolderUnwritable();
        ShadowToast.reset();
        e.findViewById(R.id.ll_next).performClick();
        assertEquals(e.getString(R.string.failed_to_save), TestSupport.toast());
        // A failed save must show the failure toast and start no activity.
        assertNull(shadowOf(e).getNextStartedActivity());
        ChangeConstants.Dir_saved_path = savedPath;

        e.findViewById(R.id.ll_next).performClick();
        Intent toShare = TestSupport.nextStarted(e);
        assertEquals(ShareImage.class.getName(), toShare.getComponent().getClassName());
        File saved = new File(toShare.getStringExtra("image_uri"));
        assertEquals(new File(ChangeConstants.Dir_saved_path + "KGF"), saved.getParentFile());
        // The file goes in the KGF subfolder of the saved folder, named KGF_ followed by digits
        // and .png.
        assertTrue(saved.getName(), saved.getName().matches("KGF_\\d+\\.png"));
        assertEquals(PHOTO, center(decode(saved)));

        ShareImage share = Robolectric.buildActivity(ShareImage.class, toShare).setup().get();
        int[] buttons = {R.id.share_facebook, R.id.share_whatup, R.id.share_instagram, R.id.share_gplus, R.id.share_twitter};
        List<String> packages = Arrays.asList("com.facebook.katana", "com.whatsapp", "com.instagram.android",
                "com.google.android.apps.plus", "com.twitter.android");
        // Each share button must send ACTION_SEND to the app package at the same index, with the
        // saved file as its stream.
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages.get(i), sent.getPackage());
            assertEquals(saved.getPath(), TestSupport.sharedFile(sent.getParcelableExtra(Intent.EXTRA_STREAM)));
        }
        share.findViewById(R.id.share_other).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The other-apps button wraps the send intent in a chooser, so the file is checked on the
        // inner intent.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(saved.getPath(), TestSupport.sharedFile(inner.getParcelableExtra(Intent.EXTRA_STREAM)));

        share.findViewById(R.id.ll_more_effect).performClick();
        Intent more = shadowOf(share).getNextStartedActivity();
        assertEquals(MoreEffect.class.getName(), more.getComponent().getClassName());
        assertEquals(saved.getPath(), more.getStringExtra("image_uri"));
        TextView homeLabel = (TextView) ((ViewGroup) share.findViewById(R.id.ll_next)).getChildAt(1);
        assertEquals("Home", homeLabel.getText().toString());
        assertEquals(1, homeLabel.getLineCount());
        share.findViewById(R.id.ll_next).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(Splash.class.getName(), home.getComponent().getClassName());
        // Home must relaunch Splash with CLEAR_TOP. Splash then moves on to Home.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Splash splash = Robolectric.buildActivity(Splash.class, home).setup().get();
        assertEquals(Home.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    // A tall screen (720x1280), where a mask stretched to the frame would clip an ellipse.
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void shapeMaskClipsThePhotoAndNextOpensTheAlbum() throws Exception {
        MoreEffect m = open(MoreEffect.class);
        TestSupport.idleUntil(() -> m.img_shape_crop.getDrawable() != null);
        // The shape list must hold exactly these four assets, in this order.
        assertEquals(Arrays.asList("circle.png", "diamond.png", "star.png", "triangle.png"), m.mIMAGEListshape);
        // Just inside the photo's top-left corner (fitCenter), outside the circle.
        int w = m.layout_main_frame.getWidth(), h = m.layout_main_frame.getHeight(), side = Math.min(w, h);
        // A square photo fit-centred in a w x h frame occupies a side x side square centred in it.
        // Example: a 720x1000 frame gives side 720, x = 2 and y = 142.
        int x = (w - side) / 2 + 2, y = (h - side) / 2 + 2;
        assertEquals(PHOTO, Utils.getCacheBitMap(m.layout_main_frame).getPixel(x, y));
        tapItem(m.shape_crop_list_recyclerView, 0);
        // Picking the circle must make that corner pixel transparent in the rendered frame.
        TestSupport.idleUntil(() -> Utils.getCacheBitMap(m.layout_main_frame).getPixel(x, y) == 0);

        // A save that fails is told, and the screen is usable again.
        String savedPath = ChangeConstants.Dir_saved_path;
        TestSupport.savedFolderUnwritable();
        ShadowToast.reset();
        m.findViewById(R.id.ll_next).performClick();
        assertEquals(m.getString(R.string.failed_to_save), TestSupport.toast());
        // After a failed save no dialog may still be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ChangeConstants.Dir_saved_path = savedPath;

        m.findViewById(R.id.ll_next).performClick();
        assertEquals(MyWorkAlbum.class.getName(), TestSupport.nextStarted(m).getComponent().getClassName());
        File[] saved = new File(ChangeConstants.Dir_saved_path + "KGF").listFiles();
        // Only the one successful save may exist in the KGF folder.
        assertEquals(1, saved.length);
        Bitmap out = decode(saved[0]);
        assertEquals(0, Color.alpha(out.getPixel(x, y)));
        assertEquals(PHOTO, center(out));
        // The circle stays round: as many opaque pixels across its centre as down it.
        int across = 0, down = 0;
        // Counts non-transparent pixels along the middle row and the middle column of the saved
        // image.
        for (int i = 0; i < out.getWidth(); i++) if (Color.alpha(out.getPixel(i, out.getHeight() / 2)) != 0) across++;
        for (int i = 0; i < out.getHeight(); i++) if (Color.alpha(out.getPixel(out.getWidth() / 2, i)) != 0) down++;
        assertEquals(across, down);
    }
}
