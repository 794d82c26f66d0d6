/*
 * Gathers static helpers that share two cached statics: the one progress dialog, replaced by
 * progressDialog and cleared by progressDialogDismiss, and a font loaded on its first request. All
 * preferences go through one private file named by PREFS, so each getter sees what the matching
 * setter wrote under the same key. savePicture writes into the saved folder of ChangeConstants and
 * then hands the new file to the application object; a bitmap from getCacheBitMap can be passed to
 * it.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ContextThemeWrapper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.MyApplication;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

/**
 * Static helpers: connection check, the single progress dialog, preferences, fonts, view
 * snapshots and saving pictures.
 */
public class Utils {
    private static final String PREFS = "photo_editor_prefs";
    /**
     * Static and shared by every caller; progressDialogDismiss sets it back to null so the next
     * call starts fresh.
     */
    private static ProgressDialog progressDialog;
    private static Typeface hindiFont;

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network, so the method returns
        // false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Only one dialog is kept: a dialog still showing is dismissed before the new one appears.
     */
    public static void progressDialog(Activity activity) {
        progressDialogDismiss();
        try {
            // If building or showing the dialog fails, the failure is only logged, and
            // progressDialog keeps whatever object was created.
            progressDialog = new ProgressDialog(GetDialogContext(activity));
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Safe to call when no dialog is showing, and more than once.
     */
    public static void progressDialogDismiss() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        // Cleared even when dismiss throws, so a dialog that failed to close is not reused by the
        // next call.
        progressDialog = null;
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the preference file readable only by this app.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPref(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static int getPref(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void setPref(Context context, String key, String value) {
        // apply() writes to disk in the background, but a getPref right after already sees the new
        // value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String format(long millis, String pattern) {
        // Locale.US makes digits and month names come out the same whatever the device language
        // is.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static Typeface getHINDIFont(Context context) {
        // The font is created once and cached, so the context passed on later calls is not used.
        if (hindiFont == null) {
            hindiFont = Typeface.createFromAsset(context.getAssets(), "fonts/hindi.ttf");
        }
        return hindiFont;
    }

    /**
     * Draws the view into a new bitmap of its size, so it works with or without the drawing cache.
     * A view that has not been laid out gives null.
     */
    public static Bitmap getCacheBitMap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps the view's transparent areas transparent in the snapshot.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes Dir_saved_path + "KGF/" + name + "." + ext and returns its path, or null on failure.
     */
    public static String savePicture(Context context, Bitmap bitmap, String name, int quality, String ext) {
        File dir = new File(ChangeConstants.Dir_saved_path + "KGF/");
        // Created again here in case the folder was removed after ChangeConstants made it.
        dir.mkdirs();
        File file = new File(dir, name + "." + ext);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Any extension other than "png", in any letter case, gives JPEG, while the file name
            // still uses the given ext; PNG ignores quality.
            bitmap.compress(ext.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        } catch (Exception e) {
            Debug.PrintException(e);
            // Returning here skips the gallery refresh, so only a file that was fully written is
            // reported.
            return null;
        }
        ((MyApplication) context.getApplicationContext()).refreshGallery(file);
        return file.getAbsolutePath();
    }

    public static void refreshdeleteGallery(Context context, File file) {
        ((MyApplication) context.getApplicationContext()).refreshdeleteGallery(file);
    }

    public static Context GetDialogContext(Activity activity) {
        // Wraps the activity in AppTheme, so dialogs take the app's theme whatever theme the
        // activity itself uses.
        return new ContextThemeWrapper(activity, R.style.AppTheme);
    }
}
