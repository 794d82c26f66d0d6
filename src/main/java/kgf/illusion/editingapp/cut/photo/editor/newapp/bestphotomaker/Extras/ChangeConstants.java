package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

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
     * Sends the image to one app. If that app is missing, startActivity throws and the failure is
     * only logged, as the other share helpers do.
     */
    public static void shareImageDialog(Activity activity, String imagePath, String appName, String pkg) {
        try {
            Intent share = imageIntent(imagePath, appName);
            share.setPackage(pkg);
            activity.startActivity(share);
        } catch (Exception e) {
            Debug.e("ChangeConstants", "ErrorMSG" + e.getMessage());
        }
    }

    public static void shareImageDialog(Activity activity, String imagePath, String appName) {
        activity.startActivity(Intent.createChooser(imageIntent(imagePath, appName), "Share image via..."));
    }

    private static Intent imageIntent(String imagePath, String appName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, appName);
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
        return share;
    }
}
