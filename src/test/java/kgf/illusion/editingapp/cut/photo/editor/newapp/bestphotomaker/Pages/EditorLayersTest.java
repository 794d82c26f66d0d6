/*
 * Robolectric tests that drive the photo editor's layer tools, with the main looper idled after
 * each action. They cover adding stickers and changing their opacity and tint, touch handling for
 * stickers and the photo, frames and backgrounds, text stickers, the magic brush, the erase round
 * trip and saving. Each test starts from a fresh install, offline, with a solid grey 200x200 photo
 * loaded into the editor. Helpers open a tool and check the activity it launched and its request
 * code. They feed a result back and wait for the new sticker, and replay touches at canvas
 * coordinates through the window's decor view. Sticker geometry assumes a 160 px sticker centred
 * on the canvas.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.BrushsEffect.OverlayBrushView;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.stickerview.StickerView;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorLayersTest {
    /**
     * The photo colour and the colour of the sticker assets, compared pixel for pixel against
     * rendered bitmaps.
     */
    private static final int GREY = 0xFF808080, YELLOW = 0xFFFDD835;
    private String photo;
    private EditerMaker editor;
    private ViewGroup canvas;

    @Before
    public void setUp() throws Exception {
        // The Splash launch is drained from the started queue so later queue reads in the test
        // begin with the editor's own launches.
        TestSupport.freshInstall();
        TestSupport.nextStarted(Robolectric.buildActivity(Splash.class).setup().get());
        photo = png("photo", GREY);
        // Offline: the ad area is hidden (online, the empty Banner stand-in fills the screen).
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        editor = Robolectric.buildActivity(EditerMaker.class, new Intent().putExtra("image_uri", photo)).setup().get();
        // The editor loads the photo asynchronously, so every test waits for the drawable before
        // touching the canvas.
        TestSupport.idleUntil(() -> editor.img_main_background.getDrawable() != null);
        canvas = editor.findViewById(R.id.canvasView);
    }

    @Test
    public void eachStickerKindAddsTheCurrentStickerWhichFadesTintsAndDeletes() {
        // Parallel arrays, one entry per sticker kind: the stored type, the button that opens it
        // and the request code the editor is expected to use.
        String[] types = {"emojis", "MEN", "women", "tattoo"};
        int[] buttons = {R.id.ll_sticker, R.id.ll_men, R.id.ll_women, R.id.ll_tattoo};
        int[] requests = {333, 888, 333, 333};
        for (int i = 0; i < 4; i++) {
            IntentForResult started = open(buttons[i], requests[i], types[i], Sticker.class);
            Activity sticker = Robolectric.buildActivity(Sticker.class, started.intent).setup().get();
            RecyclerView grid = sticker.findViewById(R.id.recycler_view);
            // Each kind's grid is expected to hold two items.
            assertEquals(2, grid.getAdapter().getItemCount());
            View first = grid.getChildAt(0);
            // Tapping inside the first cell picks it and finishes the sticker screen with its
            // path.
            tap(grid, first.getX() + 10, first.getY() + 10);
            assertEquals(Activity.RESULT_OK, shadowOf(sticker).getResultCode());
            Intent data = shadowOf(sticker).getResultIntent();
            assertTrue(data.getStringExtra("emoji_path").endsWith("frames/" + types[i] + "/1.data"));
            // After step i the canvas holds i + 1 stickers. Only the newest is current, so the
            // previous one must have lost its delete handle.
            feed(started, data, i + 1);
            assertTrue(inEdit(i));
            if (i > 0) assertFalse(inEdit(i - 1));
        }
        SeekBar opacity = editor.findViewById(R.id.seek_opacity);
        // Only the current sticker, child 3, changes. The expected alphas fit progress divided by
        // 255: 51 gives 0.2 and 102 gives 0.4.
        opacity.setProgress(51);
        assertEquals(0.2f, canvas.getChildAt(3).getAlpha(), 0.01f);
        assertEquals(1f, canvas.getChildAt(2).getAlpha(), 0.01f);
        ((SeekBar) editor.findViewById(R.id.seek_hue)).setProgress(150);
        assertNotNull(((ImageView) canvas.getChildAt(3)).getColorFilter());

        // A press and release on the delete handle at the current sticker's top-left corner
        // removes that sticker.
        window(MotionEvent.ACTION_DOWN, corner(-1, -1));
        window(MotionEvent.ACTION_UP, corner(-1, -1));
        assertEquals(3, canvas.getChildCount());
        // The last sticker left becomes the current one, which the bars then change.
        assertTrue(inEdit(2));
        opacity.setProgress(102);
        assertEquals(0.4f, canvas.getChildAt(2).getAlpha(), 0.01f);
    }

    @Test
    public void touchSelectsMovesAndScalesTheSticker() {
        addEmoji();
        float[] c = corner(0, 0);
        // x = 20 lies left of the sticker, so this tap is expected to deselect it.
        window(MotionEvent.ACTION_DOWN, 20, c[1]);
        window(MotionEvent.ACTION_UP, 20, c[1]);
        assertFalse(inEdit(0));
        // Pressing at the sticker centre makes it current again. The move then shifts it 40 px
        // right, so it spans cx-40..cx+120 and cy-80..cy+80.
        window(MotionEvent.ACTION_DOWN, c);
        assertTrue(inEdit(0));
        window(MotionEvent.ACTION_MOVE, c[0] + 40, c[1]);
        window(MotionEvent.ACTION_UP, c[0] + 40, c[1]);
        Bitmap moved = Utils.getCacheBitMap(canvas);
        int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2;
        // cx+100 is inside the moved sticker. cx-70 is left of its new edge, and cy+100 is below
        // its bottom edge at cy+80. Empty canvas pixels read as 0.
        assertEquals(YELLOW, moved.getPixel(cx + 100, cy));
        assertEquals(0, moved.getPixel(cx - 70, cy));
        assertEquals(0, moved.getPixel(cx + 40, cy + 100));
        float[] handle = corner(1, 1);
        // The scale handle has moved 40 px right with the sticker. Dragging it a further (40, 40)
        // enlarges the sticker, so cy+100 and cx+140 become covered.
        window(MotionEvent.ACTION_DOWN, handle[0] + 40, handle[1]);
        window(MotionEvent.ACTION_MOVE, handle[0] + 80, handle[1] + 40);
        window(MotionEvent.ACTION_UP, handle[0] + 80, handle[1] + 40);
        Bitmap scaled = Utils.getCacheBitMap(canvas);
        assertEquals(YELLOW, scaled.getPixel(cx + 40, cy + 100));
        assertEquals(YELLOW, scaled.getPixel(cx + 140, cy));
    }

    @Test
    public void frameGoesOverThePhotoAndBackgroundUnderItWithTheBlurBar() {
        // The frame and background pickers share the Sticker screen with different request codes
        // and stored types.
        IntentForResult started = open(R.id.ll_frame, 222, "frame", Sticker.class);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, pick("frame"));
        ImageView frame = editor.findViewById(R.id.frame);
        TestSupport.idleUntil(() -> frame.getDrawable() != null);
        assertNotNull(frame.getDrawable());

        started = open(R.id.ll_overly, 777, "background", Sticker.class);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, pick("background"));
        ImageView background = editor.findViewById(R.id.img_belanding);
        TestSupport.idleUntil(() -> background.getDrawable() != null);
        // The picked background asset is expected to render this colour at a corner pixel, and
        // picking it reveals the blur bar.
        assertEquals(0xFF81C784, bitmapOf(background).getPixel(5, 5));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_blur).getVisibility());
    }

    @Test
    public void typedTextInAChosenFontComesBackAsASticker() {
        // A null type skips the stored-type check, because the text screen does not use it.
        IntentForResult started = open(R.id.ll_text, 444, null, TextMaker.class);
        TextMaker maker = Robolectric.buildActivity(TextMaker.class, started.intent).setup().get();
        maker.edt_text.setText("Hello");
        RecyclerView fonts = maker.findViewById(R.id.recycler_view);
        // Taps the second font row. The selection flag must move from row 0 to row 1.
        tap(fonts, 10, fonts.getChildAt(1).getY() + 10);
        assertFalse(maker.fontList.get(0).isSelected);
        assertTrue(maker.fontList.get(1).isSelected);
        maker.findViewById(R.id.ll_next).performClick();
        Intent data = shadowOf(maker).getResultIntent();
        Bitmap text = BitmapFactory.decodeFile(data.getStringExtra("text_path"));
        // The rendered text must be a wide strip with a transparent corner and more than five
        // text-coloured pixels across its middle row.
        assertTrue(text.getWidth() > 2 * text.getHeight());
        assertEquals(0, text.getPixel(0, 0));
        int dark = 0;
        for (int x = 0; x < text.getWidth(); x++) if (text.getPixel(x, text.getHeight() / 2) == 0xFF212121) dark++;
        assertTrue(dark > 5);
        feed(started, data, 1);
        Bitmap shown = ((BitmapDrawable) ((ImageView) canvas.getChildAt(0)).getDrawable()).getBitmap();
        // The sticker shown on the canvas must carry exactly the bitmap the text screen wrote.
        assertTrue(shown.sameAs(text));
    }

    @Test
    public void magicBrushPaintsUndoesClearsThenLetsThePhotoMove() {
        editor.findViewById(R.id.ll_magic_brush).performClick();
        RecyclerView brushes = editor.findViewById(R.id.brush_effects_layout);
        // The brush list fills asynchronously. The 500 ms idle after picking a brush lets any
        // delayed setup run before drawing.
        TestSupport.idleUntil(() -> brushes.getChildCount() > 0);
        brushes.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        View overlay = editor.findViewById(R.id.brushoverlay);
        // Two horizontal strokes at y = 20 and y = 80. Undo must remove only the later one, and
        // painting must not move the photo.
        drag(20, 20, 120, 20);
        drag(20, 80, 120, 80);
        assertEquals(0xFFE53935, Utils.getCacheBitMap(overlay).getPixel(70, 80));
        editor.findViewById(R.id.layMagicBrushUndo).performClick();
        assertEquals(0, Utils.getCacheBitMap(overlay).getPixel(70, 80));
        assertEquals(0xFFE53935, Utils.getCacheBitMap(overlay).getPixel(70, 20));
        assertEquals(0f, editor.img_main_background.getTranslationX(), 0f);

        // Closing the panel leaves the stroke on the same photo pixel: the frame keeps its size.
        View frame = editor.findViewById(R.id.layout_main_frame);
        Bitmap painted = Utils.getCacheBitMap(frame);
        editor.findViewById(R.id.layMagicBrushDone).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_bursh).getVisibility());
        // The frame snapshot before and after closing the panel must match pixel for pixel.
        assertTrue(Utils.getCacheBitMap(frame).sameAs(painted));
        // With the panel closed the same drag pans the photo 30 px instead of painting, so (35,
        // 80) stays empty.
        drag(20, 80, 50, 80);
        assertEquals(30f, editor.img_main_background.getTranslationX(), 0.5f);
        assertEquals(0, Utils.getCacheBitMap(overlay).getPixel(35, 80));

        editor.findViewById(R.id.ll_magic_brush).performClick();
        // Delete clears all strokes, including the one that survived undo.
        editor.findViewById(R.id.layMagicBrushDelete).performClick();
        assertEquals(0, Utils.getCacheBitMap(overlay).getPixel(70, 20));
    }

    @Test
    public void photoDragsPinchesAndDeselectsTheSticker() {
        addEmoji();
        assertTrue(inEdit(0));
        float y = canvas.getHeight() / 2f;
        // The drag starts at x = 30 on the left edge, outside the sticker. It moves the photo by
        // (30, 10) and deselects the sticker.
        drag(30, y, 60, y + 10);
        assertFalse(inEdit(0));
        ImageView img = editor.img_main_background;
        assertEquals(30f, img.getTranslationX(), 0.5f);
        assertEquals(10f, img.getTranslationY(), 0.5f);
        window(MotionEvent.ACTION_DOWN, 50, y - 20);
        // The pointer index shifted into the action marks pointer 1 as the finger going down. The
        // fingers start 40 px apart on a vertical line and end 80 px apart, so the expected scale
        // is 2 with no rotation.
        window(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, y - 20, 50, y + 20);
        window(MotionEvent.ACTION_MOVE, 50, y - 40, 50, y + 40);
        assertEquals(2f, img.getScaleX(), 0.01f);
        assertEquals(2f, img.getScaleY(), 0.01f);
        assertEquals(0f, img.getRotation(), 0.5f);
    }

    @Test
    public void eraseRoundTripReplacesThePhoto() throws Exception {
        IntentForResult started = open(R.id.ll_erase, 999, null, Erasering.class);
        // The erase screen is expected to get the photo path plus a type extra of "R".
        assertEquals("R", started.intent.getStringExtra("image_type"));
        assertEquals(photo, started.intent.getStringExtra("image_uri"));
        // A solid yellow image stands in as the erased result. The photo must be replaced by it.
        Intent data = new Intent().putExtra("erasing_path", png("erased", YELLOW));
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, data);
        TestSupport.idleUntil(() -> bitmapOf(editor.img_main_background).getPixel(0, 0) == YELLOW);
        assertEquals(YELLOW, bitmapOf(editor.img_main_background).getPixel(0, 0));
    }

    @Test
    public void savedImageHoldsTheStickerOverThePhoto() {
        addEmoji();
        editor.findViewById(R.id.ll_next).performClick();
        Intent share = TestSupport.nextStarted(editor);
        assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("image_uri"));
        // The saved image must show the sticker at its centre. 90 px below the centre lies outside
        // the 80 px half-height, so the grey photo shows there.
        assertEquals(YELLOW, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertEquals(GREY, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2 + 90));
    }

    private IntentForResult open(int button, int request, String type, Class<?> screen) {
        editor.findViewById(button).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // Also takes the same launch off Robolectric's plain started-activity queue, so later
        // reads of that queue begin after it.
        shadowOf(editor).getNextStartedActivity();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        if (type != null) assertEquals(type, Utils.getPref(editor, "EMOJI_TYPE", ""));
        return started;
    }

    private void feed(IntentForResult started, Intent data, int stickers) {
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, data);
        // Waits until the canvas has exactly the expected number of children and the newest one
        // has been laid out with a width.
        TestSupport.idleUntil(() -> canvas.getChildCount() == stickers && canvas.getChildAt(stickers - 1).getWidth() > 0);
        assertTrue(canvas.getChildAt(stickers - 1) instanceof StickerView);
    }

    private void addEmoji() {
        feed(open(R.id.ll_sticker, 333, "emojis", Sticker.class), pick("emojis"), 1);
    }

    private static Intent pick(String type) {
        // Builds the result the sticker screen would return: the first asset of the given type
        // under the common assets folder.
        return new Intent().putExtra("emoji_path", ChangeConstants.Dir_commn_path + "frames/" + type + "/1.data");
    }

    /** The sticker shows its red delete handle at its top-left corner while it is current. */
    private boolean inEdit(int index) {
        float[] c = corner(-1, -1);
        // Renders the single sticker view and reads the pixel at its top-left corner, in canvas
        // coordinates.
        return Utils.getCacheBitMap(canvas.getChildAt(index)).getPixel((int) c[0], (int) c[1]) == 0xFFFF0000;
    }

    /** A point of a 160 px sticker in the canvas centre: -1 top/left edge, 0 centre, 1 bottom/right. */
    private float[] corner(int dx, int dy) {
        // Example: on a 400x600 canvas, corner(1, 1) is (280, 380) and corner(-1, -1) is (120,
        // 220).
        return new float[]{canvas.getWidth() / 2f + 80 * dx, canvas.getHeight() / 2f + 80 * dy};
    }

    private void drag(float x1, float y1, float x2, float y2) {
        window(MotionEvent.ACTION_DOWN, x1, y1);
        window(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        window(MotionEvent.ACTION_MOVE, x2, y2);
        window(MotionEvent.ACTION_UP, x2, y2);
    }

    /** Touches the editor's window at points given in canvas coordinates. */
    private void window(int action, float... xy) {
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        float[] w = xy.clone();
        // Even indices are x and odd are y, so i % 2 picks the matching window offset. Example: a
        // canvas at window (0, 100) turns (20, 50) into (20, 150).
        for (int i = 0; i < w.length; i++) w[i] += at[i % 2];
        editor.getWindow().getDecorView().dispatchTouchEvent(event(action, w));
        shadowOf(getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        // Dispatches straight to the view, so x and y are in that view's own coordinates.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        shadowOf(getMainLooper()).idle();
    }

    private static MotionEvent event(int action, float... xy) {
        // One pointer per (x, y) pair, with ids 0..n-1; a trailing odd value is ignored. All
        // pointers share the same timestamp, with zeroed meta state, flags and source.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static String png(String name, int color) throws Exception {
        // Writes a solid-colour 200x200 PNG into the app's files folder and returns its absolute
        // path.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }
}
