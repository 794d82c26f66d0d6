/*
 * Lets the user crop a photo to a shape. The photo path arrives in the intent under "image_uri"
 * and is shown in a movable image view inside a maskable frame. Tapping a thumbnail from the
 * assets "shape" folder makes that image the frame's mask. onCreate picks a path by connectivity,
 * and both paths end in LoadContent, which calls init to find the views, load the photo and fill
 * the shape list. The next button captures the main frame as a bitmap, and SaveFilesTask writes it
 * as a PNG in the background before opening the album screen.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.startapp.android.publish.ads.banner.Banner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.MaskableFrameLayout;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ZoomViews.MultiTouchListener;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ZoomViews.MyTouchListener;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Adpter.AdpShape;

public class MoreEffect extends LocalActivity implements View.OnClickListener {

    RecyclerView.LayoutManager rvm_shape;
    RecyclerView shape_crop_list_recyclerView;
    AdpShape adpShape;
    /**
     * Shape asset file names, in the order AssetManager.list returns them; the adapter is filled
     * from this same list, so a tapped adapter position indexes straight into it.
     */
    ArrayList<String> mIMAGEListshape = new ArrayList<>();
    List<String> imgListshape;
    LinearLayoutManager HorizontalLayoutshape;
    View ChildViewshape;
    int rvimPositionshape;
    String singleimgpathshape;
    LinearLayout ll_back, ll_next;
    MyTouchListener myTouchListener;
    MaskableFrameLayout masklayout;
    RelativeLayout layout_main_frame;
    ImageView img_shape_crop;
    /**
     * Set from the "image_uri" extra in init; it stays null when the extra is absent.
     */
    String file_path;


    /**
     * Computed once per instance from whole seconds, e.g. currentTimeMillis 1234567 gives
     * "KGF_1234", so every save from the same screen passes the same name.
     */
    private String file_name = "KGF_" + (System.currentTimeMillis() / 1000);
    private AdView bannerAdView;


    /**
     * The callback is handed to the MultiTouchListener attached to the photo in init; every action
     * branch is empty, so invoking it does no work.
     */
    public MoreEffect() {
        myTouchListener = new MyTouchListener() {
            @Override
            public void callback(View view, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_effect);
        mcontext = getActivity();

        // The progress dialog shown here stays up until LoadContent dismisses it.
        if (Utils.isInternetConnected(getActivity())) {
            Utils.progressDialog(getActivity());
            // Falls back to "0" when the preference has never been written.
            String loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            Debug.e(TAG, "------LoadGoogleBanner---" + "1");
            // Type 1 takes the else branch in LoadBanner, so loader is ignored there and content
            // loads right after the StartApp banner is added.
            LoadBanner(1, loader);
        } else {
            // Offline, the ad frame is hidden and the content loads at once, with no banner.
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    /**
     * Every branch of onCreate reaches this exactly once; it must run before any use of the views
     * or lists, since init is what finds and fills them.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        TextView txt_ad = findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        Home.ShowFullADf();
        init();
    }


    /**
     * Needs setContentView to have run already, because every view here is looked up by id.
     */
    private void init() {
        masklayout = findViewById(R.id.masklayout);
        layout_main_frame = findViewById(R.id.layout_main_frame);
        img_shape_crop = findViewById(R.id.img_shape_crop);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("image_uri")) {
                file_path = bundle.getString("image_uri");
                Log.e(TAG, "file_path:" + file_path);
            }
        }

        // The photo loads asynchronously, so the multi-touch listener is attached only once the
        // bitmap arrives and the image cannot be moved before then.
        Glide.with(getActivity()).asBitmap().load(file_path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        Utils.progressDialogDismiss();
                        img_shape_crop.setImageBitmap(resource);
                        img_shape_crop.setOnTouchListener(new MultiTouchListener(myTouchListener));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
        // The shape list is built right away, without waiting for the photo to load.
        LoadShape();

        TextView header_name = findViewById(R.id.header_name);
        header_name.setText("Shape Crop");

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_next = findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);
    }


    /**
     * Returns bare file names, not paths; callers prepend the asset URI prefix themselves.
     */
    private List<String> getImageshape(final Context context) throws IOException {
        final AssetManager assetManager = context.getAssets();
        String[] files = assetManager.list("shape");
        return Arrays.asList(files);
    }


    /**
     * Appends each listed name to mIMAGEListshape. If listing throws, the exception is printed,
     * whatever was added is kept, and the recycler is still built, possibly empty.
     */
    private void LoadShape() {
        try {
            imgListshape = getImageshape(getActivity());
            Debug.e(TAG, "imgPath2-->" + imgListshape);

            for (int i = 0; i < imgListshape.size(); i++) {
                String img = imgListshape.get(i);
                Debug.e(TAG, "img-->" + img);
                mIMAGEListshape.add(img);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        recycleshapeList();
    }


    /**
     * The vertical manager set first is replaced straight away by the horizontal one, which is the
     * one the list actually uses.
     */
    private void recycleshapeList() {
        shape_crop_list_recyclerView = findViewById(R.id.shape_crop_list_recyclerView);
        rvm_shape = new LinearLayoutManager(this.getApplicationContext());
        shape_crop_list_recyclerView.setLayoutManager(rvm_shape);
        adpShape = new AdpShape(getActivity());
        HorizontalLayoutshape = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        shape_crop_list_recyclerView.setLayoutManager(HorizontalLayoutshape);
        shape_crop_list_recyclerView.setAdapter(adpShape);
        adpShape.addAll(mIMAGEListshape);

        // Detects taps without consuming events: each event goes to the gesture detector, whose
        // onSingleTapUp returns true only for the up event of a tap, so scrolls and flings never
        // change the mask.
        shape_crop_list_recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(MoreEffect.this.getActivity(), new GestureDetector.SimpleOnGestureListener() {
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
                ChildViewshape = rv.findChildViewUnder(e.getX(), e.getY());
                if (ChildViewshape != null && gestureDetector.onTouchEvent(e)) {
                    // The adapter position indexes mIMAGEListshape directly, because the adapter
                    // was filled from that list.
                    rvimPositionshape = rv.getChildAdapterPosition(ChildViewshape);
                    Debug.e("More", "rvimPositionshape-------->" + rvimPositionshape);
                    Debug.e("More", "rvimPositionshape -------->" + mIMAGEListshape.get(rvimPositionshape));
                    singleimgpathshape = "file:///android_asset/shape/" + mIMAGEListshape.get(rvimPositionshape);
                    Debug.e("More", "singleimgpathshape-------->" + singleimgpathshape);
                    try {

                        // Any failure is logged and swallowed, so a bad tap cannot crash the
                        // screen.
                        setCropMasking(singleimgpathshape);
                    } catch (Exception e2) {
                        Debug.PrintException(e2);
                    }
                }
                // Returning false leaves the event with the RecyclerView, so scrolling keeps
                // working.
                return false;
            }

            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });
    }

    /**
     * Loads the shape asynchronously, wraps the bitmap in a drawable and makes it the frame's
     * mask; each new tap replaces the previous mask.
     */
    private void setCropMasking(final String singleimg_or_path) {

        Glide.with(getActivity()).asBitmap().load(singleimg_or_path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable resourceDrawable = new BitmapDrawable(resource);

                        masklayout.setMask(resourceDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_back:
                onBackPressed();
                break;

            case R.id.ll_next:
                // The frame is captured on the UI thread and the bitmap is handed to the task,
                // which saves it off the main thread.
                new SaveFilesTask(true, false).execute(Utils.getCacheBitMap(layout_main_frame));
                break;
        }
    }

    // loader "0" shows the content before the Facebook banner loads, "1" waits for the banner result
    private void LoadBanner(int type, String loader) {
        // Type 0 loads the Facebook banner. Any other value shows only the StartApp banner.
        final LinearLayout adContainer = findViewById(R.id.banner_container);
        if (type == 0) {
            // With "0", content appears at once and the banner keeps loading in the background.
            if (loader.equals("0")) {
                LoadContent();
            }

            // Any earlier banner is destroyed before a new one is built, so two are never kept.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            // Tablets get the 90-high banner and all other devices the 50-high one.
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAdView);

            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    // On failure, content loads only if it was held back for the banner; the
                    // StartApp banner is then added to the same container.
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
            };

            // The listener is set before loadAd so that no load or error callback can be missed.
            bannerAdView.setAdListener(adListener);
            bannerAdView.loadAd();
        } else {
            // The StartApp banner is added first, then content loads without waiting for it.
            LoadPubBanner(adContainer);
            LoadContent();
        }
    }


    /**
     * Appends a new StartApp banner view; repeated calls add more views to the container.
     */
    private void LoadPubBanner(LinearLayout adContainer) {
        adContainer.addView(new Banner(getActivity()));
    }

    @Override
    public void onDestroy() {
        // The Facebook banner is released before the activity is torn down, and the field is
        // cleared.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        super.onDestroy();
    }

    /**
     * Saves one captured bitmap off the UI thread: onPreExecute shows the progress dialog,
     * doInBackground writes the file, and onPostExecute dismisses the dialog and either navigates
     * or reports failure.
     */
    private class SaveFilesTask extends AsyncTask<Bitmap, Void, String> {
        final boolean isShare;
        final boolean isFinish;

        public SaveFilesTask(final boolean isShare, final boolean isFinish) {
            this.isShare = isShare;
            this.isFinish = isFinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(getActivity());

        }

        @Override
        protected String doInBackground(final Bitmap... capture) {
            // Stays null when no bitmap was passed or saving throws, and onPostExecute treats that
            // as a failed save.
            String filePath = null;
            try {
                Bitmap bitmap = capture[0];
                if (bitmap != null) {
                    // Writes the bitmap at quality 100 in PNG format under file_name and returns
                    // the saved path.
                    filePath = Utils.savePicture(getActivity(), bitmap, file_name, 100, "png");

                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }
            return filePath;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Only a non-empty path leads to the album screen and closes this one; otherwise
                // the user is told.
                Utils.progressDialogDismiss();
                if (result == null || result.length() == 0) {
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The album screen is started before this one finishes, so the user lands on the
                // saved work.
                Intent intent = new Intent(getApplicationContext(), MyWorkAlbum.class);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                // Any exception while navigating shows the same failure toast as an empty result.
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                Debug.PrintException(e);
            }
        }
    }
}
