/*
 * Shows a two-column grid of 107 remote wallpaper image URLs and acts on the item the user picks.
 * It can open a pager over the whole list, or download the image, save it as a PNG and then share
 * or send it. A touch listener records the URL of the tapped row in static singleimgpath.
 * CliclItems then stores the position and action type in static fields, and storeImage and
 * getOutputMediaFile read those fields later. Downloading runs in a DownloadImage task, whose
 * onPostExecute calls storeImage on the main thread. All of this state is static, so it is shared
 * by every instance, and context belongs to the most recently created view.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Home;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.ImageListPager;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class ImageList extends BaseFragment {
    /**
     * Set in onCreateView, so the static methods log with a null tag until a view has been
     * created.
     */
    public static String TAG;

    /**
     * Decimal position string passed to CliclItems; it becomes part of the saved file name.
     */
    static String positionImgpath;
    /**
     * Chooses what storeImage does after writing: 1 shows a toast, 2 opens a share chooser and 3
     * sends the file to one package.
     */
    static int DownloandType;
    /**
     * Activity of the last created view. The static methods use it for toasts, the progress dialog
     * and intents.
     */
    public static Context context;

    /**
     * Holds the target file from the most recent storeImage call.
     */
    public static File pictureFile;


    /**
     * The same list object is put in the pager intent, so its order must match the adapter
     * positions.
     */
    public static ArrayList<String> ImagePaths = new ArrayList<String>();
    View ChildView1;
    int rvimPosition1;
    ADPimage aDPimage;
    /**
     * URL of the last single-tapped row. DownloadImage fetches from it, while positionImgpath
     * names the saved file.
     */
    static String singleimgpath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.image_list, container, false);

        TAG = getClass().getName();

        context = getActivity();
        // ImagePaths is static and outlives the view. Clearing it first keeps it at 107 entries
        // when the view is recreated, instead of adding another 107.
        ImagePaths.clear();

        // Runs from 0 to 106 inclusive, giving 107 URLs. "%20" is an encoded space, so i = 3 gives
        // a name that decodes to "1 (3).jpg".
        for (int i = 0; i <= 106; i++) {
            ImagePaths.add("http://wallpapers.example/KGF/GanpatiWallpaper/1%20(" + i + ").jpg");
        }


        RecyclerView myList = view.findViewById(R.id.recycler_view);
        myList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        aDPimage = new ADPimage(getActivity());
        myList.setAdapter(aDPimage);
        // The adapter is filled in ImagePaths order, so an adapter position is also an index into
        // ImagePaths.
        aDPimage.addAll(ImagePaths);


        // Remember which item was tapped so the adapter's click actions can use its path
        myList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // The detector reports true only for a single tap-up, so scrolls and drags never
            // change the remembered path.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override public boolean onSingleTapUp(MotionEvent e) {

                    return true;
                }
            });

            @Override public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

                ChildView1 = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                // findChildViewUnder is null when the touch falls between rows, and then nothing
                // is recorded.
                if (ChildView1 != null && gestureDetector.onTouchEvent(motionEvent)) {
                    rvimPosition1 = Recyclerview.getChildAdapterPosition(ChildView1);
                    singleimgpath = ImagePaths.get(rvimPosition1);
                }

                // Returning false leaves the event to the row views and to the list's own
                // scrolling, so taps still reach the adapter.
                return false;
            }

            @Override public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
            }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });


        return view;
    }


    /**
     * position must be a decimal adapter index. Type 1 opens the pager; any other type downloads
     * singleimgpath when online, and storeImage then branches on the type. Home.adcount rises on
     * every call, whether or not anything is downloaded.
     */
    public static void CliclItems(String position, int type) {

        Debug.e(TAG, "CLICK singleimgpath-------->" + singleimgpath);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + type);

        positionImgpath = position;
        DownloandType = type;
        Home.adcount++;

        if (type == 1) {
            // Opening the pager needs no network check.
            LoadActivityIMGLIST(position);
        } else {
            if (Utils.isInternetConnected(context)) {
                // A new task is created on each call because an AsyncTask instance can run only
                // once.
                new DownloadImage().execute(singleimgpath);
            } else {
                Toast.makeText(context, "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public static void LoadActivityIMGLIST(String pos) {

        Intent intent = new Intent(context, ImageListPager.class);

        intent.putExtra("imagepager", ImagePaths);
        // parseInt throws NumberFormatException unless pos is a decimal integer such as "5".
        intent.putExtra("currentPos", Integer.parseInt(pos));
        // tabtype 1 marks the remote list; the saved-images list sends 2.
        intent.putExtra("tabtype", 1);
        context.startActivity(intent);

    }

    /**
     * Work runs off the main thread, but onPreExecute and onPostExecute run on it. The dialog
     * shown here is dismissed after storeImage, also when the download returned null, which
     * storeImage reports to the user.
     */
    public static class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        private String TAG = "DownloadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The cast requires context to be an Activity, which holds because it comes from
            // getActivity.
            Utils.progressDialog((Activity) context);
        }

        private Bitmap downloadImageBitmap(String sUrl) {
            Bitmap bitmap = null;
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream inputStream = new URL(sUrl).openStream()) {   // Download Image from URL
                // decodeStream returns null for data it cannot decode. Any exception also leaves
                // bitmap null, and storeImage handles that case.
                bitmap = BitmapFactory.decodeStream(inputStream);       // Decode Bitmap
            } catch (Exception e) {
                Log.d(TAG, "Exception 1, Something went wrong!");
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first argument is used; execute is always given one URL.
            return downloadImageBitmap(params[0]);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Debug.e(TAG, "values--" + values);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            storeImage(result);

            Utils.progressDialogDismiss();
        }

    }

    /**
     * The file name comes from positionImgpath. For example, position "5" gives
     * Dir_saved_path/KGF/KGF5.png. Saving the same position again overwrites that file. After
     * writing, type 2 shares the file, type 3 sends it on and type 1 only shows a toast. A failed
     * download or write is told to the user.
     */
    public static void storeImage(Bitmap image) {
        // The folder is made before the image is checked, so a failed download can still create
        // the KGF folder.
        pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d(TAG,
                    "Error creating media file, check storage permissions: ");
            Toast.makeText(context, R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            return;
        }
        if (image == null) {
            Log.d(TAG, "No image downloaded, nothing to save");
            Toast.makeText(context, R.string.Fail_to_load_image, Toast.LENGTH_SHORT).show();
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
            // PNG is lossless, so the quality value 100 is ignored by compress.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            if (DownloandType == 1) {
                Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
            } else if (DownloandType == 2) {
                Toast.makeText(context, "Successfully Saved.", Toast.LENGTH_SHORT).show();
                // Rebuilds the path of pictureFile from the same pieces. It matches on Android,
                // where File.separator is "/".
                ShareImage(ChangeConstants.Dir_saved_path + "KGF/KGF" + positionImgpath + ".png");
            } else if (DownloandType == 3) {
                Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
                StatusW(ChangeConstants.Dir_saved_path + "KGF/KGF" + positionImgpath + ".png");
            }
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
            Toast.makeText(context, R.string.failed_to_save, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
            Toast.makeText(context, R.string.failed_to_save, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns null only when the KGF folder under Dir_saved_path is missing and cannot be created.
     */
    public static File getOutputMediaFile() {
        File mediaStorageDir = new File(ChangeConstants.Dir_saved_path + "KGF");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // For example, position "12" gives the name KGF12.png inside the KGF folder.
        return new File(mediaStorageDir.getPath() + File.separator + "KGF" + positionImgpath + ".png");
    }

    /**
     * Targets one app package rather than a chooser. Any exception from startActivity, such as
     * that app being absent, is logged and told to the user.
     */
    public static void StatusW(String path) {

        try {
            //Open WhatsApp
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setType("image/png");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_STREAM, ChangeConstants.getShareUri(context, path));
            context.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(context, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
            Debug.e(TAG, "ErrorMSG" + e.getMessage());
        }
    }

    //Share the image through an app chooser
    public static void ShareImage(String imagePath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The file path is turned into a share URI by ChangeConstants before it is put in the
        // intent.
        share.putExtra(Intent.EXTRA_STREAM, ChangeConstants.getShareUri(context, imagePath));
        share.setType("image/*");
        context.startActivity(Intent.createChooser(share, "Share image via..."));
    }

    private void refresh() {
        // Detaching and reattaching recreates the view, so onCreateView runs again and rebuilds
        // the list. The clear of ImagePaths keeps that from adding duplicates.
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the base class.
        super.setUserVisibleHint(isVisibleToUser);
    }

}
