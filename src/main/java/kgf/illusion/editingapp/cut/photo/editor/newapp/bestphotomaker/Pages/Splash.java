/*
 * Requests storage and camera permissions, then makes sure a frames folder exists under the common
 * path and holds extracted frame data before opening Home. A recursive count of subfolders and
 * ".data" files is compared with the count stored after the last extraction, and a nonzero match
 * skips to Home after a short delay. Otherwise COPYAZIP copies the bundled "frames" assets to the
 * common path on a background thread. Only after that copy finishes does extractZIP unzip the
 * archive, store the new count, delete the zip and open Home. The count helper appends to the
 * shared fileList, so the list must be cleared before any recount.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class Splash extends LocalActivity {

    /**
     * Paths built in initPathForFrames: the frames folder, the common path that the zip extracts
     * into, and the zip file expected in that path.
     */
    String frameRootFolder, Ziproot, UnZiproot;
    private File framesFolder;
    /**
     * Stays -1 until the first count. fileList gathers every counted entry and is shared between
     * counts.
     */
    int TotalFileCount = -1;
    int TotalFileCountFromPref = 0;
    ArrayList<File> fileList = new ArrayList<File>();
    private String filename = "frames";
    private boolean counter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // Only onGranted is overridden, so frame setup starts only after the permissions are
        // granted.
        Permissions.check(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, "Storage permissions are required because...", new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Info"), new PermissionHandler() {
            @Override
            public void onGranted() {
                try {
                    initPathForFrames();
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        });
    }

    private void initPathForFrames() {

        // Here filename is the field value "frames", so the folder is <common path>frames and the
        // zip is <common path>frames.zip.
        frameRootFolder = ChangeConstants.Dir_commn_path + filename;
        UnZiproot = ChangeConstants.Dir_commn_path;
        Ziproot = ChangeConstants.Dir_commn_path + filename + ".zip";

        framesFolder = new File(frameRootFolder);
        if (!framesFolder.exists()) {
            framesFolder.mkdirs();
            Debug.e(TAG, "framesFolder created");
        }

        TotalFileCount = getfileSize(framesFolder);
        // The stored count defaults to the current count, so on a first run a non-empty folder
        // already matches. An empty folder counts 0 and always leads to extraction.
        TotalFileCountFromPref = Utils.getPref(getActivity(), "frame_file_total_count", TotalFileCount);
        Log.v(TAG, "TotalFileCount==>" + TotalFileCount);
        // Frames already extracted: skip straight to the home screen
        if (TotalFileCountFromPref == TotalFileCount && TotalFileCount != 0) {
            // Waits 700 ms so the splash screen shows briefly before Home replaces it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent mainIntent = new Intent(getApplicationContext(), Home.class);
                    startActivity(mainIntent);
                    finish();
                }
            }, 700);
        } else {
            COPYAZIP();
        }

    }

    /**
     * Walks dir depth-first, adding each subfolder and each ".data" file to fileList, and returns
     * the size of the whole list rather than a count for dir alone. For example, a folder holding
     * sub/ with a.data and b.png gives 2 (sub and a.data). The recursive call's return value is
     * ignored because the shared list already holds the result.
     */
    public int getfileSize(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    fileList.add(listFile[i]);
                    getfileSize(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".data")) {
                        fileList.add(listFile[i]);
                    }
                }
            }
        }
        return fileList.size();
    }

    private void COPYAZIP() {
        // The copy runs off the main thread. Extraction starts from onPostExecute, so it begins
        // only after every asset has been written.
        new AsyncTask<Void, String, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                framesFolder.delete();

            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    CopyAssets();
                } catch (Exception e) {
                    Debug.PrintException(e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                extractZIP();
            }

            @Override
            protected void onProgressUpdate(String... aVoid) {
                super.onProgressUpdate(aVoid);
            }
        }.execute();

    }

    /**
     * Copies every asset under "frames" to the common path under the same name. A failure on one
     * file is logged, its streams are closed, and the remaining files still copy.
     */
    private void CopyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("frames");
            // Inside the loop, filename is each asset name and hides the field of the same name.
            // The asset must be named frames.zip to be the archive that extractZIP opens.
            for (String filename : files) {
                System.out.println("File name => " + filename);
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open("frames/" + filename);
                    Log.e(TAG, "assets Path : frames/" + filename);
                    out = new FileOutputStream(ChangeConstants.Dir_commn_path + filename);
                    Log.e(TAG, "Storage Path: " + ChangeConstants.Dir_commn_path + filename);
                    copyFile(in, out);
                    // Each stream is set to null after closing so the finally block does not close
                    // it a second time.
                    in.close();
                    in = null;
                    out.flush();
                    out.close();
                    out = null;
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes read so a short
     * last chunk is not padded. The caller closes both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public void extractZIP() {

        new AsyncTask<Void, String, Void>() {
            // Set on the background thread if unzip throws. It is read in onPostExecute, which
            // AsyncTask runs on the main thread after doInBackground returns.
            boolean unzipFailed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Extracts into the common path, the parent of frameRootFolder, so the recount
                    // in onPostExecute sees whatever the archive placed under frames.
                    ZipArchive.unzip(Ziproot, UnZiproot, "");
                } catch (Exception e) {
                    unzipFailed = true;
                    Debug.PrintException(e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Cleared first because getfileSize only appends; otherwise the stored count would
                // also include the entries from the launch check.
                fileList.clear();
                // Stores the post-extraction count that the next launch compares against. After a
                // failed unzip it stores -1, which no count matches, so the next launch extracts again.
                Utils.setPref(getActivity(), "frame_file_total_count", unzipFailed ? -1 : getfileSize(framesFolder));

                // Deletion is tried up to three ways, each only if the zip still exists: the plain
                // path, then its canonical form, then Context.deleteFile by name, which acts on
                // the app's private files directory.
                File zipFile = new File(Ziproot);
                zipFile.delete();

                if (zipFile.exists()) {
                    try {
                        zipFile.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (zipFile.exists()) {
                        getApplicationContext().deleteFile(zipFile.getName());
                    }
                }

                Debug.e(TAG, "Copy Done");
                // Home opens whether or not the unzip succeeded; a failure only shows up as the
                // stored -1 on the next launch.
                Intent mainIntent = new Intent(getApplicationContext(), Home.class);
                startActivity(mainIntent);
                finish();
            }

            @Override
            protected void onProgressUpdate(String... aVoid) {
            }
        }.execute();

    }

}
