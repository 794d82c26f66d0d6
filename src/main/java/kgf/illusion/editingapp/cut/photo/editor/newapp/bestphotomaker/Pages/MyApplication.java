/*
 * Enables multidex, starts the StartApp and Audience Network ad SDKs when the process starts, and
 * holds two static lists of eraser paint paths shared by every screen. It also offers two helpers
 * that ask the media scanner to index a file: one only logs the result, the other deletes the
 * scanned media entry and broadcasts a media-mounted intent.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.AudienceNetworkInitializeHelper;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.EraserView;

public class MyApplication extends MultiDexApplication {

    /**
     * Static, so they outlive any one activity and every screen works on the same two lists for
     * the life of the process.
     */
    public static ArrayList<EraserView.PaintPath> paths = new ArrayList<>();
    public static ArrayList<EraserView.PaintPath> undonePaths = new ArrayList<>();

    /**
     * Uses the runtime class's simple name, so log lines carry this class's name.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so secondary dex files are installed before onCreate or any
        // later class loading.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SDK start-up is wrapped so that a failure only prints a stack trace and the app still
        // launches.
        try {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

            AudienceNetworkAds.initialize(this);
            AudienceNetworkInitializeHelper.initialize(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the file, then in the asynchronous completion callback deletes the media entry the
     * scanner returns and broadcasts ACTION_MEDIA_MOUNTED with that URI; nothing happens after the
     * scan when no URI comes back.
     */
    public void refreshdeleteGallery(File file) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Debug.e(TAG, "Gallery Refreshed Successfully");
                    try {
                        if (path != null) {
                            Debug.e(TAG, "Gallery Refreshed path:" + path);
                        }
                        if (uri != null) {
                            Debug.e(TAG, "Gallery Refreshed uri:" + uri);
                            getApplicationContext().getContentResolver().delete(uri, null, null);
                            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
                        }
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }

                }
            });
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Asks the scanner to index the file and only logs the path and URI it reports; unlike
     * refreshdeleteGallery, nothing is deleted or broadcast.
     */
    public void refreshGallery(File file) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Debug.e(TAG, "Gallery Refreshed Successfully");
                    try {
                        if (uri != null) {
                            Debug.e(TAG, "Gallery Refreshed uri:" + uri);
                        }
                        if (path != null) {
                            Debug.e(TAG, "Gallery Refreshed path:" + path);
                        }

                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }

                }
            });
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }
}
