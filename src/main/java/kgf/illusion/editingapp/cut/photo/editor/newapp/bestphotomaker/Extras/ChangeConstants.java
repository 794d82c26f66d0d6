package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Storage folders and the share actions. Both folders end with "/" because callers append names
 * to them; the saved folder's "KGF/" subfolder, where every save and download goes, is created
 * together with the folders.
 */
public class ChangeConstants {
    public static String Dir_commn_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.PhotoEditor/";
    public static String Dir_saved_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoEditor/";

    static {
        new File(Dir_commn_path).mkdirs();
        new File(Dir_saved_path + "KGF/").mkdirs();
    }

    public static void shareAppUrl(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share app via..."));
    }

    /**
     * Sends the image to one app. If that app is missing, startActivity throws and the user is
     * told so.
     */
    public static void shareImageDialog(Activity activity, String imagePath, String appName, String pkg) {
        try {
            Intent share = imageIntent(activity, imagePath, appName);
            share.setPackage(pkg);
            activity.startActivity(share);
        } catch (Exception e) {
            Toast.makeText(activity, "The app is not installed.", Toast.LENGTH_SHORT).show();
            Debug.e("ChangeConstants", "ErrorMSG" + e.getMessage());
        }
    }

    public static void shareImageDialog(Activity activity, String imagePath, String appName) {
        activity.startActivity(Intent.createChooser(imageIntent(activity, imagePath, appName), "Share image via..."));
    }

    private static Intent imageIntent(Context context, String imagePath, String appName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, appName);
        share.putExtra(Intent.EXTRA_STREAM, getShareUri(context, imagePath));
        return share;
    }

    /**
     * The Uri that a share sends for a file on external storage: a content Uri of the app's
     * FileProvider, which the receiving app is allowed to open.
     */
    public static Uri getShareUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
