/*
 * Photo editing screen: it loads the image named by the "image_uri" extra into a base view, then
 * lets the user layer stickers and text images, a frame, an overlay or background picture with
 * alpha and blur, a plain fill colour, colour adjustments, preset filters and brush strokes on
 * top. Control starts in onCreate, which goes through banner setup or straight to LoadContent, and
 * only then does Init find the views, wire the listeners and start the image load. Taps go through
 * onClick, which first closes every tool panel and then opens one, or starts a picker screen whose
 * request code onActivityResult later matches to the layer it fills. Shared state includes
 * original_img, the unfiltered base that each filter starts from, mViews and mCurrentView for
 * stickers, and the static Home.adcount counter that LoadContent checks before showing an ad. Next
 * turns the frame layout into a bitmap, SaveFilesTask writes it as a PNG off the UI thread, and
 * the share screen opens with the saved path.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.OnColorSelectionListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.util.ArrayList;
import java.util.List;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.AdjustmentColor.ColorFilterGenerator;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Blurer;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.BrushsEffect.LoadBrush;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.BrushsEffect.OverlayBrushView;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ZoomViews.MultiTouchListener;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ZoomViews.MyTouchListener;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.colorSeekBar.ColorSeekBar;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.stickerview.StickerView;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter.AdpInsta;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter.NewBrushAdapter;

/**
 * The activity is the click listener for every tool button and base view that Init registers, so
 * one switch in onClick routes all taps.
 */
public class EditerMaker extends LocalActivity implements
        View.OnClickListener {
    static {
        // Runs once when the class is first initialised, before any instance exists, so the native
        // code behind the filter library's processing is loaded before SetInstaFiter or a filter
        // tap needs it.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Path from the latest save, handed to the share screen as "image_uri"; it is overwritten even
     * when the save failed and produced null.
     */
    String save_path;
    RelativeLayout layout_main_frame, mContentRootView;
    /**
     * frame shows the picked frame (request 222); img_belanding is the layer for overlay and
     * background pictures, the plain fill colour and the blur result, and seek_overlay sets its
     * alpha.
     */
    ImageView frame, img_belanding, img_sticker, img_men, img_women, img_tattoo, img_framings, img_textplus, img_adj,
            img_overly;
    /**
     * Base photo. Adjustment bars and the temperature bar set colour filters on it, filter taps
     * replace its bitmap, and Save under adjustments replaces it with a bitmap taken from the
     * view.
     */
    ImageView img_main_background;
    /**
     * Child view and adapter position of the last single tap in the filter strip; the position
     * indexes thumbnailItemList.
     */
    View ChildViewINSTA;
    int rvimPositionInsta;
    RecyclerView recyclerView_insta;
    /**
     * Kept in a field so that the next build of the strip can remove it before adding a new one.
     */
    RecyclerView.OnItemTouchListener itemTouchListenerINSTA;
    LinearLayoutManager HorizontalLayoutINSTA;
    AdpInsta adpInsta;
    /**
     * Filter thumbnails, built from a Normal entry plus one entry per filter in the pack. The
     * adapter is filled from this same list, so a tapped adapter position indexes it directly.
     * Only the UI-thread part of SetInstaFiter replaces it.
     */
    List<ThumbnailItem> thumbnailItemList;
    private AdView bannerAdView;
    LinearLayout ll_back, ll_next, ll_sticker, ll_overly, ll_insta, ll_frame, ll_text, ll_adjestment;
    private LinearLayout ll_magic_brush;
    LinearLayout ll_tattoo, ll_erase, effects_hor, ll_opacity_sticker, ll_overlay;
    ImageView img_insta, img_magic_brush;
    /**
     * Base bitmap as last loaded by GettyinBitMap, from the opening path or from the erase screen.
     * Filter taps and the filter strip read it but never change it, so every filter starts from
     * this image rather than from the one on screen.
     */
    private Bitmap original_img;
    /**
     * Path from the "image_uri" extra; it is passed to the erase screen and checked by the blur
     * bar, and stays null when the extra is missing.
     */
    String file_path;
    LinearLayout ll_women, ll_men, ll_adj, ll_bursh;
    LinearLayout ll_bg_color, ll_blur, ll_adjustSeekbar, ll_cancel_adj, ll_save_adj, ll_transparent;
    SeekBar seek_adj_brightness, seek_adj_contrast, seek_adj_saturation, seek_adj_exposure, seek_adj_hue, seek_opacity,
            seek_hue;
    SeekBar seek_overlay, seek_blur;
    ColorSeekBar seekbar_adjustTemp;
    /**
     * Seconds since the epoch when the activity object is created, so every save from this
     * instance reuses one name; for example 1234567 ms gives "KGF_1234".
     */
    private String file_name = "KGF_" + System.currentTimeMillis() / 1000;
    private LoadBrush loadBrush;
    private OverlayBrushView overlayBrushView;
    private LinearLayout layMagicBrushDelete, layMagicBrushUndo, layMagicBrushDone;
    private RecyclerView brush_effects_layout;
    /**
     * Asset URLs of the brush thumbnails, filled by showBrushEffects; brush_effects_loaded keeps
     * that from running again once the adapter exists.
     */
    private ArrayList<String> brush_effects_res = new ArrayList<>();
    private boolean brush_effects_loaded = false;
    /**
     * Background picture from request 777. The blur bar reads this field, which only that load
     * assigns.
     */
    Bitmap blurbitmap;

    /**
     * Both branches end in LoadContent, which builds the screen; with a connection that happens
     * through LoadBanner, and without one the ad frame is hidden and content loads directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_screen);
        mcontext = getActivity();

        if (Utils.isInternetConnected(getActivity())) {
            Utils.progressDialog(getActivity());
            String loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            Debug.e(TAG, "------LoadGoogleBanner---" + "1");
            // Type 1 is not 0, so LoadBanner takes its else branch: the second banner is added and
            // LoadContent runs at once, whatever the loader preference holds.
            LoadBanner(1, loader);
        } else {
            FrameLayout fl_ad = findViewById(R.id.ll_ad);
            fl_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    /**
     * Dismisses the progress dialog opened in onCreate, may show an ad, then calls Init. It must
     * run once per screen, since Init binds views and starts the image load.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();

        TextView textView = findViewById(R.id.txt_ad);
        textView.setVisibility(View.GONE);
        // Home.adcount grows on tool taps, filter taps and picker results. When this screen loads
        // its content with the count at or above Home.adcountRepate and a connection, the ad shows
        // and the count restarts at 1; a count of 6 against a repeat value of 5 shows it.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                StartAppAd.showAd(mcontext);
                Home.adcount = 1;
            }
        }
        Init();
    }


    /**
     * Loads the path asynchronously through Glide into a custom target; the callback runs later on
     * the UI thread, so original_img is not yet updated when this call returns. Used for the
     * opening image and for the erase screen's result.
     */
    private void GettyinBitMap(String bitmappath) {
        Glide.with(getActivity())
                .asBitmap()
                .load(bitmappath)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        original_img = resource;
                        img_main_background.setImageBitmap(original_img);
                        // The base image gets pinch and drag handling, and myTouchListener's
                        // callback drops sticker focus whenever the base is touched.
                        img_main_background.setOnTouchListener(new MultiTouchListener(myTouchListener));
                        // Clears any adjustment preview left on the view so the new bitmap shows
                        // untinted.
                        img_main_background.setColorFilter(null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Applying every filter to build the thumbnails is slow, so it runs on a worker thread and
     * only the list setup is posted back to the UI thread, which alone replaces
     * thumbnailItemList, the list that filter taps read.
     */
    private void SetInstaFiter(final Bitmap filterres) {
        Runnable runnable = new Runnable() {
            public void run() {
                // ThumbnailsManager keeps its queue in static state, so it is emptied first;
                // otherwise items from an earlier opening of the strip would be processed again.
                ThumbnailsManager.clearThumbs();
                // The first entry carries the source image with no filter, under the name Normal.
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                thumbnailItem.image = filterres;
                thumbnailItem.filterName = "Normal";
                ThumbnailsManager.addThumb(thumbnailItem);
                // Each filter in the pack gets an entry over the same source bitmap; the filters
                // themselves are applied later, in processThumbs.
                List<Filter> filters = FilterPack.getFilterPack(getActivity());
                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    tI.image = filterres;
                    tI.filter = filter;
                    tI.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tI);
                }
                // Applies each entry's filter to make its thumbnail image; this is the slow step
                // that keeps the work on the worker thread.
                final List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(getActivity());
                // The list and the RecyclerView are touched only on the UI thread, so the handoff
                // goes through runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        thumbnailItemList = new ArrayList<>();
                        thumbnailItemList.addAll(thumbs);
                        recycleImgListInsta();
                    }
                });
            }
        };
        // A new thread starts on every tap of the filter tool, and each one replaces the strip
        // when it finishes.
        new Thread(runnable).start();
    }

    /**
     * Rebuilds the filter strip from thumbnailItemList with a new horizontal layout manager and
     * adapter. Taps are caught by an item touch listener instead of click listeners on the items:
     * it finds the child under the touch, and its gesture detector reports true only on a finished
     * single tap, so scrolls apply nothing.
     */
    private void recycleImgListInsta() {
        recyclerView_insta = findViewById(R.id.recyclerView_insta);
        HorizontalLayoutINSTA = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_insta.setLayoutManager(HorizontalLayoutINSTA);
        adpInsta = new AdpInsta(getActivity());
        recyclerView_insta.setAdapter(adpInsta);
        adpInsta.addAll(thumbnailItemList);
        // Each opening of the strip builds it again, so the listener of the last opening goes.
        recyclerView_insta.removeOnItemTouchListener(itemTouchListenerINSTA);
        itemTouchListenerINSTA = new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetectorIntsta = new GestureDetector(getActivity(),
                    new GestureDetector.SimpleOnGestureListener() {
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }
                    });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                ChildViewINSTA = rv.findChildViewUnder(e.getX(), e.getY());
                // Every intercepted event is fed to the detector so it sees the whole down and up
                // sequence; with onSingleTapUp returning true, the detector's result is true on
                // the up of a single tap.
                if (ChildViewINSTA != null && gestureDetectorIntsta.onTouchEvent(e)) {
                    rvimPositionInsta = rv.getChildAdapterPosition(ChildViewINSTA);
                    Debug.e(TAG, "rvimPositionGPU-------->" + rvimPositionInsta);
                    Home.adcount++;
                    ThumbnailItem tI = thumbnailItemList.get(rvimPositionInsta);
                    // processFilter works on the bitmap it is given, so a mutable ARGB_8888 copy
                    // keeps original_img unchanged and filters never stack; the filter runs on the
                    // UI thread for each tap.
                    Bitmap bitmap = original_img.copy(Bitmap.Config.ARGB_8888, true);
                    Filter filter = tI.filter;
                    img_main_background.setImageBitmap(filter.processFilter(bitmap));
                }
                // Returning false leaves the events with the RecyclerView, so the strip still
                // scrolls after a tap has been handled.
                return false;
            }

            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        recyclerView_insta.addOnItemTouchListener(itemTouchListenerINSTA);
    }

    /**
     * Multiplies both sides by the same factor and truncates to int, keeping the aspect ratio:
     * 1000×800 at 0.5 gives 500×400, and at 0.25 gives 250×200. The last argument asks for
     * filtered, smoother scaling.
     */
    public Bitmap ScaleBitmap(Bitmap bitmap, float scale) {
        // Determine the new width and height.
        int newHeight = (int) (bitmap.getHeight() * scale);
        int newWidth = (int) (bitmap.getWidth() * scale);

        // Scale the image.
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return bitmap;
    }

    /**
     * Returns the factor that makes the image as wide as the screen minus the base view's left and
     * right margins. With a 1080 px screen, margins of 20 and 20 and a 2080 px image, the width is
     * 1040 and the factor 0.5; passing it to ScaleBitmap gives a 1040 px wide bitmap. The cast
     * requires the base view to sit in a RelativeLayout.
     */
    private float getBitmapScalingFactor(Bitmap image) {
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_main_background.getLayoutParams();
        int width = (screenWidth - (params.leftMargin + params.rightMargin));
        // Scale so the image fits the available screen width.
        return (float) width / image.getWidth();
    }

    /**
     * Reads the opening path, binds every view, registers listeners, sets the adjustment bar
     * ranges and finally starts the image load. Order matters: seekChange and
     * adjustSeekbarMaxAndProgress need their bars found first, and GettyinBitMap runs last, after
     * img_main_background is bound.
     */
    private void Init() {
        // With no extras or no "image_uri" key, file_path stays null and is passed as is to
        // GettyinBitMap.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("image_uri")) {
                file_path = extras.getString("image_uri");
                Log.e(TAG, "file_path:" + file_path);
            }
        }
        layout_main_frame = findViewById(R.id.layout_main_frame);
        mContentRootView = findViewById(R.id.canvasView);
        img_main_background = findViewById(R.id.img_main_background);
        frame = findViewById(R.id.frame);
        img_belanding = findViewById(R.id.img_belanding);
        img_sticker = findViewById(R.id.img_sticker);
        img_sticker.setOnClickListener(this);
        img_men = findViewById(R.id.img_men);
        img_men.setOnClickListener(this);
        img_women = findViewById(R.id.img_women);
        img_women.setOnClickListener(this);
        img_tattoo = findViewById(R.id.img_tattoo);
        img_tattoo.setOnClickListener(this);
        ll_erase = findViewById(R.id.ll_erase);
        ll_erase.setOnClickListener(this);
        img_framings = findViewById(R.id.img_framings);
        img_framings.setOnClickListener(this);
        img_textplus = findViewById(R.id.img_textplus);
        img_textplus.setOnClickListener(this);
        img_adj = findViewById(R.id.img_adj);
        img_adj.setOnClickListener(this);
        img_overly = findViewById(R.id.img_overly);
        img_overly.setOnClickListener(this);
        ll_opacity_sticker = findViewById(R.id.ll_opacity_sticker);
        ll_overlay = findViewById(R.id.ll_overlay);
        seek_opacity = findViewById(R.id.seek_opacity);
        seek_hue = findViewById(R.id.seek_hue);
        seek_overlay = findViewById(R.id.seek_overlay);
        seek_blur = findViewById(R.id.seek_blur);
        // Attaches the sticker opacity and hue, overlay alpha and blur listeners; all four bars
        // were found just above.
        seekChange();
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_next = findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);
        ll_sticker = findViewById(R.id.ll_sticker);
        ll_bg_color = findViewById(R.id.ll_bg_color);
        ll_blur = findViewById(R.id.ll_blur);
        ll_transparent = findViewById(R.id.ll_transparent);
        ll_frame = findViewById(R.id.ll_frame);
        ll_text = findViewById(R.id.ll_text);
        ll_adjestment = findViewById(R.id.ll_adjestment);
        ll_overly = findViewById(R.id.ll_overly);
        ll_men = findViewById(R.id.ll_men);
        ll_women = findViewById(R.id.ll_women);
        ll_tattoo = findViewById(R.id.ll_tattoo);
        ll_men.setOnClickListener(this);
        ll_transparent.setOnClickListener(this);
        ll_blur.setOnClickListener(this);
        ll_women.setOnClickListener(this);
        ll_bg_color.setOnClickListener(this);
        ll_tattoo.setOnClickListener(this);
        ll_sticker.setOnClickListener(this);
        ll_frame.setOnClickListener(this);
        ll_text.setOnClickListener(this);
        ll_adjestment.setOnClickListener(this);
        ll_overly.setOnClickListener(this);
        ll_insta = findViewById(R.id.ll_insta);
        ll_insta.setOnClickListener(this);
        img_insta = findViewById(R.id.img_insta);
        img_insta.setOnClickListener(this);
        effects_hor = findViewById(R.id.effects_hor);
        //adjustments
        seek_adj_brightness = findViewById(R.id.seek_adj_brightness);
        seek_adj_contrast = findViewById(R.id.seek_adj_contrast);
        seek_adj_saturation = findViewById(R.id.seek_adj_saturation);
        seek_adj_exposure = findViewById(R.id.seek_adj_exposure);
        seek_adj_hue = findViewById(R.id.seek_adj_hue);
        seek_adj_brightness.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_contrast.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_saturation.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_exposure.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_hue.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        // The temperature bar picks a colour whose red, green and blue parts feed the temperature
        // filter.
        seekbar_adjustTemp = findViewById(R.id.seekbar_adjustTemp);
        seekbar_adjustTemp.setOnColorChangeListener(mOnColorChangeListener);
        ll_adjustSeekbar = findViewById(R.id.ll_adjustSeekbar);
        ll_cancel_adj = findViewById(R.id.ll_cancel_adj);
        ll_save_adj = findViewById(R.id.ll_save_adj);
        ll_cancel_adj.setOnClickListener(this);
        ll_save_adj.setOnClickListener(this);
        ll_adj = findViewById(R.id.ll_adj);
        // The five adjustment listeners are already attached, so setting progress here can already
        // call onProgressChanged, which maps 100 to 0.
        adjustSeekbarMaxAndProgress();
        ll_bursh = findViewById(R.id.ll_bursh);
        // The brush panel starts hidden; the brush tool shows it.
        ll_bursh.setVisibility(View.GONE);
        loadBrush = LoadBrush.loadBrushInstance(getActivity());
        overlayBrushView = findViewById(R.id.brushoverlay);
        layMagicBrushDelete = findViewById(R.id.layMagicBrushDelete);
        layMagicBrushDelete.setOnClickListener(this);
        layMagicBrushUndo = findViewById(R.id.layMagicBrushUndo);
        layMagicBrushUndo.setOnClickListener(this);
        layMagicBrushDone = findViewById(R.id.layMagicBrushDone);
        layMagicBrushDone.setOnClickListener(this);

        // Only the layout manager is set here; the adapter is set when the brush tool is first
        // opened.
        brush_effects_layout = findViewById(R.id.brush_effects_layout);
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(getActivity());
        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brush_effects_layout.setLayoutManager(effectLayoutManager);
        brush_effects_layout.setItemAnimator(new DefaultItemAnimator());

        ll_magic_brush = findViewById(R.id.ll_magic_brush);
        img_magic_brush = findViewById(R.id.img_magic_brush);
        ll_magic_brush.setOnClickListener(this);
        img_magic_brush.setOnClickListener(this);
        GettyinBitMap(file_path);
    }

    /**
     * Wires four bars. Opacity and hue act on the current sticker and hide their panel when no
     * sticker exists, the overlay bar sets img_belanding's alpha, and the blur bar acts only on
     * release.
     */
    private void seekChange() {

        seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // An empty mViews means no sticker is left to act on, so the panel hides instead.
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    // Alpha is progress over 255: 255 gives 1.0, 128 about 0.50, and 0 makes the
                    // sticker invisible.
                    mCurrentView.setAlpha(progress / 255.0f);
                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }
            }
        });

        seek_overlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                img_belanding.setAlpha(progress / 255.0f);
            }
        });

        seek_hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    // Shifts the bar so its middle is zero: 100 gives 0, 150 gives 50 and 30 gives
                    // -70, the same mapping as the main hue bar.
                    if (progress == 100) {
                        progress = 0;
                    } else {
                        progress = progress - 100;
                    }
                    Debug.v(TAG, "Hue Adjust Seekbar size" + progress);
                    mCurrentView.setColorFilter(ColorFilterGenerator.adjustHue(progress));
                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }
            }
        });

        seek_blur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Blurring runs once on release rather than on every step, reading blurbitmap and
            // writing the result into img_belanding; it is skipped when the editor has no opening
            // path.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (file_path != null) {
                    img_belanding.setImageBitmap(Blurer.fastblur(getActivity(), blurbitmap));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    /**
     * Every tap first closes all tool panels, drops sticker focus, restores the brush overlay flag
     * to true (only picking a brush sets it false) and counts toward Home.adcount; the switch then
     * opens one panel or starts a picker. Picker request codes: 888 men, 333 women, tattoo and
     * emojis, 222 frame, 444 text, 777 background, 999 erase.
     */
    @Override
    public void onClick(View v) {
        resetFocousofStiker();
        ll_adj.setVisibility(View.GONE);
        ll_adjustSeekbar.setVisibility(View.GONE);
        effects_hor.setVisibility(View.GONE);
        ll_bursh.setVisibility(View.GONE);
        OverlayBrushView.ontouchoverlayWhenBrushView = true;
        ll_bursh.setVisibility(View.GONE);
        ll_blur.setVisibility(View.GONE);
        Intent intent;
        Home.adcount++;
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            // The Sticker screen is launched for several sets; only the EMOJI_TYPE preference
            // written before each launch differs, and 333 and 888 results are handled alike.
            case R.id.ll_men:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "MEN");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 888);
                break;
            case R.id.ll_women:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "women");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 333);
                break;
            case R.id.img_women:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "women");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 333);
                break;
            case R.id.img_men:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "MEN");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 888);
                break;
            case R.id.ll_tattoo:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "tattoo");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 333);
                break;
            case R.id.img_tattoo:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "tattoo");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 333);
                break;
            // Sends the path the editor opened with, not the current edited bitmap, with image
            // type "R"; the result comes back as request 999.
            case R.id.ll_erase:
                intent = new Intent(getActivity(), Erasering.class);
                intent.putExtra("image_uri", file_path);
                intent.putExtra("image_type", "R");
                startActivityForResult(intent, 999);
                break;
            case R.id.img_framings:
            case R.id.ll_frame:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "frame");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 222);
                break;
            case R.id.img_textplus:
            case R.id.ll_text:
                intent = new Intent(getActivity(), TextMaker.class);
                startActivityForResult(intent, 444);
                break;
            case R.id.img_adj:
            case R.id.ll_adjestment:
                ll_adj.setVisibility(View.VISIBLE);
                ll_adjustSeekbar.setVisibility(View.VISIBLE);
                break;
            case R.id.img_overly:
            case R.id.ll_overly:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "background");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 777);
                break;
            case R.id.img_sticker:
            case R.id.ll_sticker:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "emojis");
                intent = new Intent(getActivity(), Sticker.class);
                startActivityForResult(intent, 333);
                break;
            case R.id.ll_bg_color:
                ColorPICKER();
                break;
            case R.id.ll_transparent:
                // Clears both the picture and the fill colour of img_belanding.
                img_belanding.setImageResource(0);
                img_belanding.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case R.id.ll_next:
                // The bitmap is taken here on the UI thread, where views must be accessed; only
                // the file write goes to the background task.
                new SaveFilesTask(true, true).execute(Utils.getCacheBitMap(layout_main_frame));
                break;
            case R.id.ll_save_adj:
                // Replaces the image with the bitmap Utils.getCacheBitMap returns for the view and
                // clears the filter. original_img is not updated, so later filter taps still start
                // from the image loaded before this.
                Bitmap bitmap = Utils.getCacheBitMap(img_main_background);
                img_main_background.setColorFilter(null);
                img_main_background.setImageBitmap(bitmap);
                ll_adjustSeekbar.setVisibility(View.GONE);
                break;
            case R.id.ll_cancel_adj:
                // Removes the preview and puts every bar back at its midpoint, 100 of 200 for the
                // five bars and 50 for temperature.
                img_main_background.setColorFilter(0);
                ll_adjustSeekbar.setVisibility(View.GONE);
                img_main_background.setColorFilter(null);
                seek_adj_brightness.setProgress(100);
                seek_adj_contrast.setProgress(100);
                seek_adj_saturation.setProgress(100);
                seek_adj_exposure.setProgress(100);
                seek_adj_hue.setProgress(100);
                seekbar_adjustTemp.setColorBarPosition(50);
                break;
            case R.id.ll_insta:
            case R.id.img_insta:
                // Thumbnails build on a worker thread, so the strip keeps its previous contents
                // until that thread posts the new list.
                SetInstaFiter(original_img);
                effects_hor.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_magic_brush:
            case R.id.img_magic_brush:
                ll_bursh.setVisibility(View.VISIBLE);
                // The brush thumbnail list is built once; later openings only show the panel.
                if (!brush_effects_loaded) {
                    showBrushEffects();
                    brush_effects_loaded = true;
                }
                break;
            case R.id.layMagicBrushDelete:
                Debug.e(TAG, ":::layMagicBrushDelete");
                overlayBrushView.ClearAllBrushes();
                break;
            case R.id.layMagicBrushUndo:
                // The undo button calls RedoBrush on the overlay.
                overlayBrushView.RedoBrush();
                break;
            case R.id.layMagicBrushDone:
                OverlayBrushView.ontouchoverlayWhenBrushView = true;
                ll_bursh.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows a full-screen dialog with an HSL picker; color[0] is a one-element array so the
     * anonymous listeners can update a value they capture. Each selection overwrites it, OK paints
     * it as img_belanding's background after clearing its picture, and Cancel closes with the
     * layer unchanged; OK with no selection uses the starting value as is.
     */
    private void ColorPICKER() {
        final int[] color = {121212};
        final Dialog dialogspinner = new Dialog(Utils.GetDialogContext(getActivity()));
        dialogspinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If the dialog has no window, nothing is inflated or shown.
        if (dialogspinner.getWindow() != null) {
            dialogspinner.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogspinner.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final View view = getLayoutInflater().inflate(R.layout.pick_color, null);
            HSLColorPicker picker = view.findViewById(R.id.colorPicker);
            TextView txt_cancel = view.findViewById(R.id.txt_cancel);
            TextView txt_ok = view.findViewById(R.id.txt_ok);
            dialogspinner.setContentView(view);
            dialogspinner.show();

            picker.setColorSelectionListener(new OnColorSelectionListener() {
                @Override
                public void onColorSelected(int i) {
                    color[0] = i;
                }

                @Override
                public void onColorSelectionStart(int i) {

                }

                @Override
                public void onColorSelectionEnd(int i) {

                }
            });
            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogspinner.dismiss();
                }
            });
            txt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogspinner.dismiss();
                    img_belanding.setImageResource(0);
                    img_belanding.setBackgroundColor(color[0]);
                }
            });
        }
    }

    /**
     * Splits the picked colour into red, green and blue and passes them to the temperature filter
     * on the base view; like the other bars, it replaces whatever colour filter was set before.
     */
    ColorSeekBar.OnColorChangeListener mOnColorChangeListener = new ColorSeekBar.OnColorChangeListener() {

        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            img_main_background.setColorFilter(
                    ColorFilterGenerator
                            .adjustTemperature(Color.red(color), Color.green(color), Color.blue(color)));
        }
    };

    /**
     * Handled request codes are 333 and 888 (sticker), 222 (frame), 444 (text image), 999 (erased
     * base image), 666 (overlay) and 777 (background). Any other code, or a result other than
     * RESULT_OK, causes no action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returning picker counts toward Home.adcount, even when it was cancelled.
        Home.adcount++;
        String emojis_path;
        // Sticker results load asynchronously and become a new sticker; the opacity panel opens at
        // once, before the bitmap arrives.
        if (requestCode == 333 || requestCode == 888) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("emoji_path")) {
                            emojis_path = data.getStringExtra("emoji_path");
                            if (emojis_path != null && emojis_path.length() != 0) {
                                Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                                loadBitmapofStickerPhoto(emojis_path);
                                ll_opacity_sticker.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 222) {
            // The frame picture is loaded by Glide straight into frame, replacing the previous
            // one.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("emoji_path")) {
                            emojis_path = data.getStringExtra("emoji_path");
                            if (emojis_path != null && emojis_path.length() != 0) {
                                Glide.with(getActivity())
                                        .load(emojis_path)
                                        .into(frame);
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 444) {
            String text_path;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("text_path")) {
                            text_path = data.getStringExtra("text_path");
                            if (text_path != null && text_path.length() != 0) {
                                try {
                                    // The text image is decoded synchronously on the UI thread; a
                                    // file that cannot be decoded gives null and nothing is added,
                                    // and any exception is logged.
                                    Bitmap bitmap = BitmapFactory.decodeFile(text_path);
                                    if (bitmap != null) {
                                        Debug.e(TAG, "decodeFile getHeight is " + bitmap.getHeight());
                                        Debug.e(TAG, "decodeFile getHeight is " + bitmap.getWidth());
                                        // Text is added as a sticker, so the opacity and hue bars
                                        // act on it as well.
                                        initBitmapofStiker(bitmap);
                                    }
                                } catch (Exception e) {
                                    Debug.PrintException(e);
                                }
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("erasing_path")) {
                            String erase_path = data.getStringExtra("erasing_path");
                            // The erased image becomes the new base through GettyinBitMap, which
                            // also replaces original_img and clears the adjustment preview;
                            // file_path keeps the opening path.
                            GettyinBitMap(erase_path);
                        }
                    }
                }
            }
        } else if (requestCode == 666) {
            // Overlay pictures go into img_belanding, and the overlay bar is set to 255, the value
            // its listener maps to alpha 1.0.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("emoji_path")) {
                            emojis_path = data.getStringExtra("emoji_path");
                            if (emojis_path != null && emojis_path.length() != 0) {
                                Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                                Glide.with(getActivity())
                                        .load(emojis_path)
                                        .into(img_belanding);
                                ll_overlay.setVisibility(View.VISIBLE);
                                seek_overlay.setProgress(255);
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 777) {
            // Background pictures are loaded into blurbitmap and img_belanding, and the blur
            // controls are shown.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("emoji_path")) {
                            emojis_path = data.getStringExtra("emoji_path");
                            if (emojis_path != null && emojis_path.length() != 0) {
                                Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                                GettingBackGroundBitmap(emojis_path);
                                ll_blur.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the loaded bitmap in blurbitmap, the source the blur bar reads, shows it on
     * img_belanding and dismisses the progress dialog.
     */
    private void GettingBackGroundBitmap(String emojis_path) {
        Glide.with(getActivity())
                .asBitmap()
                .load(emojis_path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Utils.progressDialogDismiss();
                        blurbitmap = bitmap;
                        img_belanding.setImageBitmap(blurbitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Loads the picked sticker through Glide and hands the bitmap to initBitmapofStiker when it is
     * ready; the log below runs before that.
     */
    private void loadBitmapofStickerPhoto(String emojis_path) {
        Glide.with(getActivity())
                .asBitmap()
                .load(emojis_path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        initBitmapofStiker(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
        Debug.e(TAG, "emojis_path::" + emojis_path);
    }

    /**
     * Touching the base image marks an edit and takes focus away from the current sticker; only
     * ACTION_DOWN acts, so one drag counts once.
     */
    MyTouchListener myTouchListener = new MyTouchListener() {

        @Override
        public void callback(View prview, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isEditChange = true;
                resetFocousofStiker();
            }
        }
    };

    /**
     * Sticker that the opacity and hue bars act on and that is shown in edit mode; null until the
     * first sticker is added.
     */
    private StickerView mCurrentView;
    /**
     * Every sticker on the canvas in the order added; the bars use its emptiness to tell whether
     * any sticker exists.
     */
    private ArrayList<View> mViews = new ArrayList<View>();
    /**
     * Set by sticker, text and base-image edits and cleared after a successful save.
     */
    boolean isEditChange = false;

    /**
     * Wraps the bitmap in a new StickerView that fills mContentRootView and is centred in it,
     * records it in mViews and makes it current. A null bitmap adds nothing, and exceptions are
     * only logged.
     */
    public void initBitmapofStiker(Bitmap mBitmapMoreView) {
        if (mBitmapMoreView != null) {
            try {
                isEditChange = true;
                final StickerView mStickerView = new StickerView(this);
                mStickerView.setBitmap(mBitmapMoreView);
                mStickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // A deleted sticker must leave both mViews and the layout. The opacity and
                        // hue bars check mViews to decide whether any sticker exists, and act on
                        // the current one, so the last sticker left becomes current.
                        mViews.remove(mStickerView);
                        mContentRootView.removeView(mStickerView);
                        if (mCurrentView == mStickerView && !mViews.isEmpty()) {
                            setCurrentEdit((StickerView) mViews.get(mViews.size() - 1));
                        }
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Hands edit mode from the current sticker to the touched one.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        isEditChange = true;
                        mCurrentView.setInEdit(true);
                    }
                });
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContentRootView.addView(mStickerView, layoutParams);
                mViews.add(mStickerView);
                setCurrentEdit(mStickerView);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Keeps one sticker in edit mode: the previous current one leaves it before the new one
     * enters, and failures are logged.
     */
    private void setCurrentEdit(StickerView stickerView) {
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            stickerView.setInEdit(true);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Takes edit mode off the current sticker but keeps it current, so the opacity and hue bars
     * still act on it.
     */
    public void resetFocousofStiker() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    /**
     * Each of the five bars runs from 0 to 200 and starts at 100, which the shared listener maps
     * to 0, giving a signed range of -100 to 100; temperature starts at position 50.
     */
    public void adjustSeekbarMaxAndProgress() {
        seek_adj_brightness.setMax(200);
        seek_adj_brightness.setProgress(100);
        seek_adj_contrast.setMax(200);
        seek_adj_contrast.setProgress(100);
        seek_adj_saturation.setMax(200);
        seek_adj_saturation.setProgress(100);
        seek_adj_exposure.setMax(200);
        seek_adj_exposure.setProgress(100);
        seek_adj_hue.setMax(200);
        seek_adj_hue.setProgress(100);
        seekbar_adjustTemp.setColorBarPosition(50);
    }

    /**
     * One listener serves all five adjustment bars and picks the effect by view id. An ImageView
     * holds a single colour filter, so moving one bar replaces the effect of the others until Save
     * replaces the image.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {

                case R.id.seek_adj_brightness:
                    Debug.v(TAG, "seek_adj_brightness");
                    // Progress is shifted so the middle is zero: 100 gives 0, 200 gives 100 and 40
                    // gives -60; every bar here uses the same shift.
                    if (progress == 100) {
                        progress = 0;
                    } else {
                        progress = progress - 100;
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustBrightness(progress));
                    break;

                case R.id.seek_adj_contrast:
                    Debug.v(TAG, "seek_adj_contrast");
                    if (progress == 100) {
                        progress = 0;
                    } else {
                        progress = progress - 100;
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustContrast(progress));
                    break;

                case R.id.seek_adj_saturation:
                    Debug.v(TAG, "Saturation Adjust Seekbar");
                    if (progress == 100) {
                        progress = 0;
                    } else {
                        progress = progress - 100;
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustSaturation(progress));
                    break;

                case R.id.seek_adj_exposure:
                    Debug.v(TAG, "Exposure Adjust Seekbar");
                    if (progress == 100) {
                        progress = 0;
                    } else {
                        progress = progress - 100;
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustExposure(progress));
                    break;

                case R.id.seek_adj_hue:
                    Debug.v(TAG, "Hue Adjust Seekbar");
                    if (progress == 100) {
                        progress = 0;
                    } else {
                        progress = progress - 100;
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustHue(progress));
                    break;
            }
        }

    };

    /**
     * Fills brush_effects_res with the ten thumbnail asset URLs b1 to b10 in the background, then
     * on the UI thread sets an adapter over them. A tap waits 500 ms, loads the brush at the
     * tapped position into the overlay and sets OverlayBrushView.ontouchoverlayWhenBrushView to
     * false; any later tool tap sets it true again.
     */
    private void showBrushEffects() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Cleared first so the list holds exactly ten entries even if it is built
                    // again.
                    brush_effects_res.clear();
                    String continer = "file:///android_asset/brushthumb/";
                    brush_effects_res.add(continer + "b1.png");
                    brush_effects_res.add(continer + "b2.png");
                    brush_effects_res.add(continer + "b3.png");
                    brush_effects_res.add(continer + "b4.png");
                    brush_effects_res.add(continer + "b5.png");
                    brush_effects_res.add(continer + "b6.png");
                    brush_effects_res.add(continer + "b7.png");
                    brush_effects_res.add(continer + "b8.png");
                    brush_effects_res.add(continer + "b9.png");
                    brush_effects_res.add(continer + "b10.png");
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                final NewBrushAdapter adapter = new NewBrushAdapter(EditerMaker.this, brush_effects_res);
                brush_effects_layout.setAdapter(adapter);
                adapter.setClickListener(new NewBrushAdapter.EffectItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int positionNewBrushAdapter) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The tapped adapter position is passed as the index to LoadBrush,
                                // so thumbnail b1 selects index 0.
                                overlayBrushView.setBrushResFoundMap(loadBrush.loadBrushInstance(positionNewBrushAdapter));
                                OverlayBrushView.ontouchoverlayWhenBrushView = false;
                            }
                        }, 500);
                    }
                });

            }
        }.execute();

    }

    /**
     * Opens the share screen with save_path as its "image_uri" extra; this screen stays on the
     * back stack.
     */
    public void openShareActivity() {

        Intent shareActivityIntent = new Intent(getApplicationContext(), ShareImage.class);
        shareActivityIntent.putExtra("image_uri", save_path);
        startActivity(shareActivityIntent);
    }


    /**
     * Saves the whole frame layout, rendered to a bitmap by the caller on the UI thread, as a PNG
     * under file_name in the background.
     */
    private class SaveFilesTask extends AsyncTask<Bitmap, Void, String> {
        /**
         * Flags from the caller; Next passes true for both.
         */
        final boolean isShare;
        final boolean isFinish;

        public SaveFilesTask(boolean isShare, boolean isFinish) {
            this.isShare = isShare;
            this.isFinish = isFinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(getActivity());
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // Stays null if the capture gives no bitmap or saving throws. onPostExecute then
            // dismisses the dialog and tells the user.
            String picture_path = null;
            try {
                Bitmap bitmap = params[0];
                if (bitmap != null) {
                    // Written at quality 100 as PNG under file_name; the return value of
                    // Utils.savePicture becomes the result handed to onPostExecute.
                    picture_path = Utils.savePicture(getActivity(), bitmap, file_name, 100, "png");
                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }
            return picture_path;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utils.progressDialogDismiss();
            try {
                Utils.progressDialogDismiss();
                // Stored even when null, so save_path always reflects the latest attempt.
                save_path = result;
                if (result != null && result.length() != 0) {
                    // A saved result clears isEditChange and opens the share screen; an empty or
                    // null path shows the failure toast instead.
                    isEditChange = false;
                    if (isFinish) {
                        openShareActivity();
                    } else {
                        openShareActivity();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Type 0 loads the first banner and falls back to the second on error. With loader "0"
     * content loads before the ad; with "1" it waits for the ad's loaded or error callback. Any
     * other type loads the second banner and the content at once.
     */
    private void LoadBanner(int type, String loader) {
        // Ad views are added to banner_container, while ll_ad is the frame that onCreate hides
        // when offline.
        final LinearLayout adContainer = findViewById(R.id.banner_container);
        if (type == 0) {
            if (loader.equals("0")) {
                LoadContent();
            }
            // An earlier banner is destroyed before the field is reused, so onDestroy has only one
            // to release.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            boolean isLargeTablet = getResources().getBoolean(R.bool.is_tablet);
            // A 90-high banner on devices flagged as tablets, 50-high otherwise.
            AdSize adSize = isLargeTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), adSize);
            adContainer.addView(bannerAdView);
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    // With loader "1", content waits for this callback or for onAdLoaded, so an
                    // error still lets the screen load; in either loader mode the second banner is
                    // added as a fallback.
                    if (loader.equals("1")) {
                        LoadContent();
                    }
                    LoadPubBanner(adContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (loader.equals("1")) {
                        LoadContent();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            bannerAdView.loadAd();
        } else {
            LoadPubBanner(adContainer);
            LoadContent();
        }
    }

    /**
     * Adds a second-network banner view to the container; nothing here waits for it to load.
     */
    private void LoadPubBanner(LinearLayout adContainer) {
        adContainer.addView(new Banner(getActivity()));
    }

    /**
     * The banner is destroyed and the field cleared before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        super.onDestroy();
    }

}
