/*
 * Shows status image paths from MySatus.statusList in a two-column grid, six at a time, and adds
 * another page whenever the adapter asks to load more. A touch listener records the path of the
 * last tapped row. CliclItemsStatus then acts on a row: type 1 opens ImageListPager, and any other
 * type downloads the recorded path on a background task, saves it as PNG, then shares it (type 2)
 * or sends it to WhatsApp (type 3). The static fields carry this state between calls, so
 * onCreateView must run first to set context, and a tap must set singleimgpath before a download.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.WAdp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.Fragments.BaseFragment;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.ImageListPager;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.MySatus;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class StatusList extends BaseFragment {

    /**
     * Set in onCreateView to the hosting activity. Every static method uses it for toasts, intents
     * and dialogs, and DownloadImage casts it to Activity.
     */
    public static Context context;
    public static String TAG;

    /**
     * The file storeImage last chose to write, or null when the save directory could not be
     * created.
     */
    public static File pictureFile;
    RecyclerView recyclerView1s;
    /**
     * The loaded prefix of MySatus.statusList that the adapter shows. While a load is pending, its
     * last element is a null placeholder. It is also handed whole to ImageListPager.
     */
    public static ArrayList<String> statusListHalf = new ArrayList<>();

    View ChildViewStatus;
    int rvStatusPos;

    StatusAdapter statusListAdapter;

    /**
     * singleimgpath holds the URL from the last tapped row, which is what gets downloaded.
     * positionImgpath is the position string from CliclItemsStatus, and it names the saved file.
     */
    static String singleimgpath, positionImgpath;

    /**
     * Chooses what storeImage does after writing: 2 opens a share chooser and 3 sends to WhatsApp.
     */
    static int DownloandType;
    /**
     * Page size: both the first fill and each load-more add up to this many paths.
     */
    int iCounts = 6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewss = inflater.inflate(R.layout.image_list, container, false);
        TAG = getClass().getName();
        context = getActivity();

        // The list is static and outlives the view, so it is cleared first; otherwise a recreated
        // view would append the first page again. For example, with 20 statuses it ends up holding
        // items 0 to 5.
        statusListHalf.clear();
        for (int i = 0; i < iCounts && i < MySatus.statusList.size(); i++) {
            statusListHalf.add(MySatus.statusList.get(i));
        }
        recyclerView1s = viewss.findViewById(R.id.recycler_view);
        recyclerView1s.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        statusListAdapter = new StatusAdapter(recyclerView1s, statusListHalf, getActivity());
        recyclerView1s.setAdapter(statusListAdapter);
        statusListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging stops once the shown count reaches MySatus.TotalLength; after that each
                // request only shows a toast.
                if (statusListHalf.size() < MySatus.TotalLength) {
                    // A null row is appended as a loading placeholder, and the delayed task
                    // removes it 500 ms later.
                    statusListHalf.add(null);
                    statusListAdapter.notifyItemInserted(statusListHalf.size() - 1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The placeholder is removed first so that nSizes counts only real
                            // paths. notifyItemRemoved receives the new size, which is the
                            // placeholder's old index.
                            statusListHalf.remove(statusListHalf.size() - 1);
                            statusListAdapter.notifyItemRemoved(statusListHalf.size());
                            int nSizes = statusListHalf.size();
                            // Load the next page, or whatever is left of the list
                            int nEnds = Math.min(nSizes + iCounts, MySatus.TotalLength);
                            // Example: with 6 shown and TotalLength 10, nEnds is min(12, 10) = 10,
                            // so items 6 to 9 are added. If nSizes already equals nEnds, nothing
                            // is added.
                            if (nSizes >= nEnds) {
                                Toast.makeText(getActivity(), "Loading Images Completed !", Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = nSizes; i < nEnds; i++) {
                                    statusListHalf.add(MySatus.statusList.get(i));
                                }
                                statusListAdapter.notifyDataSetChanged();
                                // setLoaded is called only after the new rows are in the list and
                                // the adapter has been notified.
                                statusListAdapter.setLoaded();
                            }
                        }
                    }, 500);
                }else{
                    Toast.makeText(getActivity(), "Loading Images Completed ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        recyclerView1s.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Returns true only for a single tap-up, so drags and scrolls over a row record no
            // path.
            GestureDetector gestureDetectorStatus = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Every tap over a row records that row's path in singleimgpath, and the download
                // in CliclItemsStatus uses it. Returning false lets the row still receive its own
                // touch. A row that is being removed or rebound has no position and records nothing.
                ChildViewStatus = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (ChildViewStatus != null && gestureDetectorStatus.onTouchEvent(motionEvent)) {
                    rvStatusPos = recyclerView.getChildAdapterPosition(ChildViewStatus);
                    if (rvStatusPos != RecyclerView.NO_POSITION) {
                        singleimgpath = statusListHalf.get(rvStatusPos);
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });

        return viewss;
    }

    /**
     * position is expected to be a numeric string: type 1 parses it, and other types put it in the
     * file name. The download uses singleimgpath from the touch listener, not the path at
     * position.
     */
    public static void CliclItemsStatus(String position, int type) {
        Debug.e(TAG, "CLICK singleimgpath-------->" + singleimgpath);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + type);
        positionImgpath = position;
        DownloandType = type;
        if (type == 1) {
            LoadActivityStatus(position);
        } else {
            // When offline, only the toast appears, but positionImgpath and DownloandType have
            // already been overwritten.
            if (Utils.isInternetConnected(context)) {
                new DownloadImage().execute(singleimgpath);
            }else {
                Toast.makeText(context, "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric position. For "3", the pager
     * receives the whole loaded list, currentPos 3 and tabtype 1.
     */
    public static void LoadActivityStatus(String position) {
        Intent intent = new Intent(context, ImageListPager.class);
        intent.putExtra("imagepager", statusListHalf);
        intent.putExtra("currentPos", Integer.parseInt(position) );
        intent.putExtra("tabtype", 1);
        context.startActivity(intent);
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground fetches and decodes on a
     * worker thread, and onPostExecute saves and dismisses back on the UI thread. Only the first
     * parameter is read.
     */
    public static class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        private String TAG = "DownloadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog((Activity) context);
        }

        private Bitmap downloadImageBitmap(String sUrl) {
            // Any failure while opening or decoding leaves this null, and storeImage tells the
            // user on null.
            Bitmap bitmap = null;
            try (InputStream inputStream = new URL(sUrl).openStream()) {   // Download Image from URL
                bitmap = BitmapFactory.decodeStream(inputStream);       // Decode Bitmap
            } catch (Exception e) {
                Log.d(TAG, "Exception 1, Something went wrong!");
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadImageBitmap(params[0]); // Getting first element of array Param
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Debug.e(TAG, "values--" + values);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // storeImage runs before the dismiss, so the dialog stays up while the PNG is
            // compressed and written.
            storeImage(result);
            Utils.progressDialogDismiss();
        }
    }

    /**
     * A null bitmap means the download or decode failed, and the user is told before anything is
     * written. The share path is rebuilt as Dir_saved_path + "KGF/KGF" + positionImgpath + ".png",
     * matching getOutputMediaFile because File.separator is "/" on Android. Example: position "4"
     * gives .../KGF/KGF4.png.
     */
    public static void storeImage(Bitmap image) {
        if (image == null) {
            Log.d(TAG, "No image to save");
            Toast.makeText(context, R.string.Fail_to_load_image, Toast.LENGTH_SHORT).show();
            return;
        }
        pictureFile = getOutputMediaFile();
        if (pictureFile == null) {

            Log.d(TAG, "Error creating media file, check storage permissions: ");
            Toast.makeText(context, R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            return;
        }
        // PNG is lossless, so the quality value 100 has no effect. The stream closes when the
        // block exits, including on an exception.
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            if (DownloandType == 1) {
                Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
            } else if (DownloandType == 2) {
                Toast.makeText(context, "Successfully Saved.", Toast.LENGTH_SHORT).show();
                ShareImage(ChangeConstants.Dir_saved_path+"KGF/KGF" + positionImgpath + ".png");
            } else if (DownloandType == 3) {
                Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
                StatusW(ChangeConstants.Dir_saved_path+"KGF/KGF" + positionImgpath + ".png");
            }

        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
            Toast.makeText(context, R.string.failed_to_save, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
            Toast.makeText(context, R.string.failed_to_save, Toast.LENGTH_SHORT).show();
        }
    }

    /*  Create a File for saving an image */
    public static File getOutputMediaFile() {

        // Creates the KGF folder under Dir_saved_path if it is missing and returns null when
        // mkdirs fails. The same position always maps to the same name, so a later save replaces
        // the earlier file.
        File mediaStorageDir = new File(ChangeConstants.Dir_saved_path + "KGF");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        return new File(mediaStorageDir.getPath() + File.separator
                + "KGF" + positionImgpath + ".png");
    }

    public static void StatusW(String imageuri) {
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The later setType replaces the earlier one, so the type sent is image/png, the format
            // storeImage writes.
            share.setType("image/png");
            // With a fixed package, startActivity throws if that app is missing. The catch below
            // tells the user.
            share.setPackage("com.whatsapp");
            // The path storeImage built is turned into a URI by ChangeConstants.getShareUri before
            // being attached.
            share.putExtra(Intent.EXTRA_STREAM, ChangeConstants.getShareUri(context, imageuri));
            context.startActivity(share);
        } catch (Exception e) {
            Toast.makeText(context, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
            Debug.e(TAG, "ErrorMSG" + e.getMessage());
        }
    }

    public static void ShareImage(String path) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_STREAM, ChangeConstants.getShareUri(context, path));
        i.setType("image/*");
        context.startActivity(Intent.createChooser(i, "Share image via..."));
    }

    /**
     * Detaching and re-attaching the same fragment recreates its view, so onCreateView runs again
     * and reloads the first page.
     */
    private void refresh() {
        getFragmentManager().beginTransaction()
                .detach(this)
                .attach(this)
                .commit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
