/*
 * Shows a list of image paths or URLs from the launching intent as swipeable pages, and lets the
 * user save, share, send to one fixed app, or delete the current image. onCreate first picks a
 * banner source from stored preferences, and that choice decides when LoadContent runs.
 * LoadContent then runs Init, which reads the intent and builds the pager. Imagepath and
 * positionPager track the selected page and are read by the action buttons. In tab type 1 the
 * image is fetched as a URL on a background task, written as a PNG under
 * ChangeConstants.Dir_saved_path, and then shared or sent according to DownloandType.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.PinchZoom.ImageMatrixTouchHandler;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class ImageListPager extends LocalActivity implements View.OnClickListener {

    /**
     * Adapter for the pager; Deleting calls notifyDataSetChanged on it after removing an entry.
     */
    ImgPagerAdp mImgPagerAdp;
    /**
     * Page sources from the "imagepager" extra. Deleting removes entries in place, and the adapter
     * reads this list's size live.
     */
    ArrayList<String> imglist;
    /**
     * Layout: 2 shows delete and hides save, and any other value does the reverse. Actions: only 1
     * (the default) makes share and status download the image first.
     */
    int tabtype;
    LinearLayout ll_back, ll_next, ll_status, ll_delete, ll_share, ll_save;
    /**
     * Currentpos is the starting page from the intent. positionPager follows the selected page and
     * also names the saved file.
     */
    int Currentpos, positionPager;
    /**
     * Imagepath is the source of the selected page. flagdelete becomes "YES" after any successful
     * delete and is written to prefs on back.
     */
    String Imagepath, flagdelete = "NO";
    TextView header_name;
    File pictureFile;
    /**
     * Bitmap from the last finished download task, which storeImage writes via openDownloanded.
     */
    Bitmap photo;
    /**
     * Set by onClick before a download starts, and read in storeImage once the bitmap arrives: 1
     * shares after saving, 2 only saves, 3 sends to the status app after saving.
     */
    int DownloandType;
    /**
     * The delete dialog currently held, so dismissAlertDialog can close it before a new one is
     * built.
     */
    private AlertDialog materialDialog;
    private AdView bannerAdView;
    public static int flagad = 1;
    /**
     * Created by LoadFullFbAD and read by ShowFB.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepager);
        mcontext = getActivity();

        // When offline, no banner is requested; the ad area is hidden and the content loads at
        // once.
        if (Utils.isInternetConnected(getActivity())) {
            Utils.progressDialog(getActivity());
            // DEFAULT_Loader "0" loads the content before the banner request, and "1" waits for
            // the banner to load or fail. DEFAULT_ADS "1" selects banner type 1, "2" and "4"
            // select type 0, "3" alternates between them, and "5" shows no banner.
            String DEFAULT_Loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            String DEFAULT_ADS = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");

            if (DEFAULT_ADS.equals("1")) {
                Debug.e(TAG, "------LoadGoogleBanner---" + DEFAULT_ADS);
                LoadBanner(1, DEFAULT_Loader);
            } else if (DEFAULT_ADS.equals("2")) {
                Debug.e(TAG, "------LoadFbBanner---" + DEFAULT_ADS);
                LoadBanner(0, DEFAULT_Loader);
            } else if (DEFAULT_ADS.equals("3")) {
                Debug.e(TAG, "------ALTER---" + DEFAULT_ADS);
                // The counter is static in Home, so it alternates across visits: after the
                // increment, 4 gives type 1 and 5 gives type 0.
                Home.adcountADSBanner++;
                if (Home.adcountADSBanner % 2 == 0) {
                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + DEFAULT_ADS + "" + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(1, DEFAULT_Loader);
                } else {
                    Debug.e(TAG, "------ALTERLoadFbBanner---" + DEFAULT_ADS + "" + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(0, DEFAULT_Loader);
                }
            } else if(DEFAULT_ADS.equals("4")) {
                LoadBanner(0, DEFAULT_Loader);
            } else if (DEFAULT_ADS.equals("5")) {
                FrameLayout ll_ad = findViewById(R.id.ll_ad);
                ll_ad.setVisibility(View.GONE);
                LoadContent();
            }

        } else {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }

    }

    /**
     * Dismisses the loader started in onCreate, may show a full-screen ad, and then builds the
     * pages.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        TextView txt_ad = findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);

        // Home.adcount is raised by taps and page scrolls. Reaching Home.adcountRepate while
        // online shows the ad and restarts the count at 1.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                StartAppAd.showAd(mcontext);
                Home.adcount = 1;
            }
        }

        Init();
    }

    private void Init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to show, so the screen closes. The return keeps the
        // setup below from reading a null list.
        if (bundle != null) {
            imglist = bundle.getStringArrayList("imagepager");
            Intent intent = getIntent();
            Currentpos = intent.getIntExtra("currentPos", 0);
            tabtype = intent.getIntExtra("tabtype", 1);
        } else {
            finish();
            return;
        }

        Debug.e(TAG, "---tabtype---" + tabtype);
        Debug.e(TAG, "---currentPos---" + Currentpos);
        Debug.e(TAG, "---imglist---" + imglist);

        // Set by hand because the page listener is attached after setCurrentItem and never reports
        // the starting page. Currentpos must be a valid index, or get throws.
        Imagepath = imglist.get(Currentpos);
        positionPager = Currentpos;

        header_name = findViewById(R.id.header_name);

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ll_next = findViewById(R.id.ll_next);
        ll_next.setVisibility(View.INVISIBLE);

        mImgPagerAdp = new ImgPagerAdp(this);
        final ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(mImgPagerAdp);
        pager.setCurrentItem(Currentpos);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the button actions pointed at the page now shown.
                Imagepath = imglist.get(position);
                positionPager = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // This fires for each scroll state change (dragging, settling, idle), so one swipe
                // can add more than one to Home.adcount.
                Home.adcount++;
            }
        });

        LinearLayout imagedetail_L1 = findViewById(R.id.ll_back);
        imagedetail_L1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        ll_delete = findViewById(R.id.ll_delete);
        ll_share = findViewById(R.id.ll_share);
        ll_save = findViewById(R.id.ll_save);
        ll_status = findViewById(R.id.ll_status);

        ll_delete.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_save.setOnClickListener(this);
        ll_status.setOnClickListener(this);

        // Only the exact value 2 selects the album layout.
        if (tabtype == 2) {
            Debug.e(TAG, "---tabtype-IN--" + tabtype);
            header_name.setText("My Album");
            ll_save.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
        } else {
            header_name.setText("Status");
            Debug.e(TAG, "---tabtype OUT---" + tabtype);
            ll_save.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one page per imglist entry. It reads the outer list directly, so removals appear
     * after notifyDataSetChanged.
     */
    class ImgPagerAdp extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        public ImgPagerAdp(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return imglist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The root of pager_list_item must be a LinearLayout, because this method and
            // destroyItem both cast to it.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_list_item, container, false);
            String name = new File(imglist.get(position)).getName();

            ImageView imageView = itemView.findViewById(R.id.imageView);
            // Glide accepts both file paths and URLs, so both tab types load through this one
            // call.
            Glide.with(mContext).load(imglist.get(position)).into(imageView);

            // Each page gets a new ImageMatrixTouchHandler, so no touch state is shared between
            // pages.
            imageView.setOnTouchListener(new ImageMatrixTouchHandler(getActivity()));

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
            // After a delete, no page keeps showing a removed image.
            return POSITION_NONE;
        }
    }

    /**
     * Copies a file into a directory under the same name, e.g. "/x/y/a.png" to "/z" writes
     * "/z/a.png". It returns false only when an exception is thrown. A path with no '/' makes
     * substring(0, -1) throw, so it returns false.
     */
    public static boolean copyFile(String strPath_from_file, String strPath_to_file) {
        try {
            if (Environment.getExternalStorageDirectory().canWrite()) {
                int strposF = strPath_from_file.lastIndexOf("/");
                String path_from = strPath_from_file.substring(0, strposF);
                String strfileName = strPath_from_file.substring(strposF + 1, strPath_from_file.length());
                File currentFile = new File(path_from, strfileName);
                File newFile = new File(strPath_to_file, strfileName);
                if (currentFile.exists()) {
                    @SuppressWarnings("resource")
                    FileChannel src = new FileInputStream(currentFile).getChannel();

                    @SuppressWarnings("resource")
                    FileChannel dst = new FileOutputStream(newFile).getChannel();

                    // Copies from position 0 up to src.size() bytes in a single call.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Writes the bitmap as a PNG named after positionPager, then completes the action chosen by
     * DownloandType.
     */
    private void storeImage(Bitmap image) {
        // A failed download arrives here as null, because downloadImageBitmap returns null on any
        // exception.
        if (image == null) {
            Toast.makeText(getApplicationContext(), R.string.Fail_to_load_image, Toast.LENGTH_SHORT).show();
            return;
        }
        pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d(TAG, "Error creating media file, check storage permissions: ");
            Toast.makeText(getApplicationContext(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            if (DownloandType == 1) {
                Toast.makeText(getApplicationContext(), "Download completed.", Toast.LENGTH_SHORT).show();
                // This rebuilds the name made by getOutputMediaFile: positionPager 3 gives
                // ...KGF/KGF3.png in both places, so the two must change together.
                ShareImage(ChangeConstants.Dir_saved_path + "KGF/KGF" + positionPager + ".png");
            } else if (DownloandType == 2) {
                Toast.makeText(getApplicationContext(), "Successfully Saved.", Toast.LENGTH_SHORT).show();
            } else if (DownloandType == 3) {
                Toast.makeText(getApplicationContext(), "Download completed.", Toast.LENGTH_SHORT).show();
                StatusW(ChangeConstants.Dir_saved_path + "KGF/KGF" + positionPager + ".png");
            }
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
            Toast.makeText(getApplicationContext(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
            Toast.makeText(getApplicationContext(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Names the file by pager position only, so saving the same position again overwrites the
     * earlier file. Returns null when the directory is missing and can't be created.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(ChangeConstants.Dir_saved_path + "KGF");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        return new File(mediaStorageDir.getPath() + File.separator + "KGF" + positionPager + ".png");
    }

    @Override
    public void onClick(View v) {
        // Every button tap counts toward the full-screen ad threshold checked in LoadContent.
        Home.adcount++;
        switch (v.getId()) {
            case R.id.ll_delete:
                ShowDeleteDialog(positionPager);
                break;

            case R.id.ll_save:
                DownloandType = 2;
                DownlaondImage();
                break;

            case R.id.ll_share:
                // Only tab type 1 holds URLs that must be fetched and saved before sharing. Other
                // tabs share the stored path directly.
                if (tabtype == 1) {
                    DownloandType = 1;
                    DownlaondImage();
                } else {
                    ShareImage(Imagepath);
                }
                break;

            case R.id.ll_status:
                DownloandType = 3;
                if (tabtype == 1) {
                    DownlaondImage();
                } else {
                    StatusW(Imagepath);
                }
                break;
        }
    }


    /**
     * Fetches the image off the main thread. On the main thread it then saves through
     * openDownloanded, using the DownloandType set before execute.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        private String TAG = "DownloadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(ImageListPager.this.getActivity());
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadImageBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            photo = result;
            openDownloanded();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Debug.e(TAG, "values--" + values);
        }

        /**
         * Any failure (bad URL, network error or undecodable data) is caught and yields null,
         * which storeImage reports as a load failure.
         */
        private Bitmap downloadImageBitmap(String sImage) {
            Bitmap bitmap = null;
            try {
                java.net.URL url = new java.net.URL(sImage);
                try (InputStream is = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(is);
                }

            } catch (Exception e) {
                Log.d(TAG, "Exception 1, Something went wrong!");
                e.printStackTrace();
            }
            return bitmap;
        }
    }


    private void DownlaondImage() {
        if (Utils.isInternetConnected(getActivity())) {
            // Imagepath is read now, so the page selected at tap time is the one fetched.
            new DownloadImage().execute(Imagepath);
        } else {
            Toast.makeText(getApplicationContext(), "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the file at sharepath to one fixed app package, using the Uri from
     * ChangeConstants.getShareUri. Any failure to start it shows the not-installed message.
     */
    private void StatusW(String sharepath) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // This replaces the text/plain type above, so the intent is sent as image/png, the
            // format of the saved files.
            shareIntent.setType("image/png");
            // Bound to a single package. If that app is absent, startActivity throws and the catch
            // tells the user.
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_STREAM, ChangeConstants.getShareUri(this, sharepath));
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
            Debug.e(TAG, "ErrorMSG" + e.getMessage());
        }
    }

    private void ShareImage(String sharepath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, ChangeConstants.getShareUri(this, sharepath));
        share.setType("image/*");
        startActivity(Intent.createChooser(share, "Share image via..."));
    }

    /**
     * Deletes the file at the given index. Only when delete returns true does it set flagdelete,
     * shrink the list, and refresh the pages or leave. A failed delete changes nothing and shows
     * no message.
     */
    private void Deleting(int currentPos) {
        File file = new File(imglist.get(currentPos));
        if (file.delete()) {
            flagdelete = "YES";
            Toast.makeText(getActivity(), "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            imglist.remove(currentPos);
            // Leaving through onBackPressed after the last image is removed still writes
            // flagdelete.
            if (imglist.size() == 0) {
                onBackPressed();
            } else {
                mImgPagerAdp.notifyDataSetChanged();
                // The page left showing may not report onPageSelected, so the path follows it here.
                positionPager = ((ViewPager) findViewById(R.id.pager)).getCurrentItem();
                Imagepath = imglist.get(positionPager);
            }
        }
    }

    private void dismissAlertDialog() {
        try {
            // Closes any earlier delete dialog, so only one is held in materialDialog at a time.
            if (materialDialog != null) {
                if (materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                materialDialog.cancel();
                materialDialog = null;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    private void ShowDeleteDialog(final int currentPos) {
        try {
            dismissAlertDialog();
            // The position is fixed when the dialog opens, and the Yes button deletes that index.
            AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(getActivity()));
            builder.setTitle("Delete");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                        Deleting(currentPos);
                    } catch (Exception ex) {
                        Debug.PrintException(ex);
                    }
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        Debug.PrintException(ex);
                    }
                }
            });

            materialDialog = builder.create();
            materialDialog.show();
            // AlertDialog creates its buttons in show(), so getButton returns them only after that
            // call.
            materialDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.lite_colorPrimary));
            materialDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        // Written on every exit, so leaving without a delete stores "NO".
        Utils.setPref(getActivity(), "FLAG_REFRESH_PAGER", flagdelete);
        finish();
    }

//****Int Ad*******************Start****
    private void ShowFB() {
        // If the interstitial is ready, it is shown and saving waits for onInterstitialDismissed;
        // otherwise the image saves at once. LoadFullFbAD must have run first so interstitialAd
        // exists.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            openDownloanded();
        }
    }

    /**
     * Starts the full-screen ad flow. When the ad loads, DownloadImageAD fetches the image and
     * opens the save dialog, and its button leads to ShowFB. When the ad fails, DownloadImage
     * saves straight away.
     */
    public void LoadFullFbAD() {
        Utils.progressDialog(getActivity());
        interstitialAd = new InterstitialAd(getActivity(), getActivity().getResources().getString(R.string.fb_full_screen));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // The ad failed, so the image downloads and saves with no save dialog.
                new DownloadImage().execute(Imagepath);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                new DownloadImageAD().execute(Imagepath);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The image is saved only after the ad closes, and the ad counter restarts.
                openDownloanded();
                Home.adcount = 1;
            }
        });
    }

    /**
     * Uses the same fetch as DownloadImage, but on completion it keeps the bitmap in photo and
     * opens the save dialog instead of writing the file.
     */
    private class DownloadImageAD extends AsyncTask<String, Void, Bitmap> {
        private String TAG = "DownloadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(ImageListPager.this.getActivity());
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadImageBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            photo = result;
            // Dismisses the loader first, so the save dialog is the only thing showing.
            Utils.progressDialogDismiss();
            ShowSaveDialog();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Debug.e(TAG, "values--" + values);
        }

        private Bitmap downloadImageBitmap(String sImage) {
            Bitmap bitmap = null;
            try {
                java.net.URL url = new java.net.URL(sImage);
                try (InputStream is = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(is);
                }
            } catch (Exception e) {
                Log.d(TAG, "Exception 1, Something went wrong!");
                e.printStackTrace();
            }
            return bitmap;
        }
    }

    private void openDownloanded() {
        Utils.progressDialogDismiss();
        storeImage(photo);
    }

    /**
     * Full-screen, transparent and not cancelable, so ll_done is the only way out, and it
     * continues to ShowFB.
     */
    private void ShowSaveDialog() {
        final Dialog dialogspinner = new Dialog(Utils.GetDialogContext(getActivity()));
        dialogspinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogspinner.setCancelable(false);
        if (dialogspinner.getWindow() != null) {
            dialogspinner.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogspinner.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View dialog = getLayoutInflater().inflate(R.layout.dialog_savedialog, null);

            LinearLayout ll_done = dialog.findViewById(R.id.ll_done);
            dialogspinner.setContentView(dialog);
            dialogspinner.show();
            ll_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogspinner.dismiss();
                    ShowFB();
                }
            });
        }
    }

    //**************Banner ADS**************************
    private void LoadBanner(int type, final String loader) {
        // Type 0 requests the banner from com.facebook.ads and falls back to LoadPubBanner on
        // error. Any other type adds the StartApp banner and loads the content at once. With
        // loader "0", LoadContent runs before the request; with "1", it runs from the listener.
        final LinearLayout adContainer = findViewById(R.id.banner_container);
        if (type == 0) {
            if (loader.equals("0")) {
                LoadContent();
            }

            // Destroys any earlier banner before replacing it.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            // Tablets get the 90-high banner size and phones the 50-high one.
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAdView);
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    if (loader.equals("1")) {
                        LoadContent();
                    }
                    // Falls back to the StartApp banner in the same container, next to the failed
                    // view.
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

    private void LoadPubBanner(LinearLayout adContainer) {
        // Appends the banner view, so any view added earlier stays in the container.
        adContainer.addView(new Banner(getActivity()));
    }

    @Override
    public void onDestroy() {
        // Releases the banner made in LoadBanner, and clears the field so a second call does
        // nothing.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        super.onDestroy();
    }

}
