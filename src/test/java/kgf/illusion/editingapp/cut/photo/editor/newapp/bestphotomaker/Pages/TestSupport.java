package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;

/**
 * Shared test set-up. Robolectric gives every test a new external storage folder while static
 * fields live on, so each test points the app's folders at its own storage first, as a fresh
 * install would have them.
 */
public class TestSupport {

    public static void freshInstall() {
        // FileProvider keeps the storage root it read first, and that folder is another test's.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        ChangeConstants.Dir_commn_path = root + "/.PhotoEditor/";
        ChangeConstants.Dir_saved_path = root + "/PhotoEditor/";
        new File(ChangeConstants.Dir_commn_path).mkdirs();
        new File(ChangeConstants.Dir_saved_path + "KGF/").mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Home.adcount = 0;
        Home.adcountRepate = 7;
    }

    /**
     * Runs the main looper until the condition holds, giving background work (AsyncTask, Glide)
     * real time to finish. Bounded by a count, not a clock, because Robolectric owns the clock.
     */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Puts the saved folder inside a plain file, where nothing can be written. */
    public static void savedFolderUnwritable() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "plain-file");
        assertTrue(file.createNewFile());
        ChangeConstants.Dir_saved_path = file.getPath() + "/";
    }

    /** The file behind a shared stream: a content Uri of the app's FileProvider on external storage. */
    public static String sharedFile(Parcelable stream) {
        String root = "content://" + RuntimeEnvironment.getApplication().getPackageName() + ".fileprovider/external/";
        assertTrue(String.valueOf(stream), String.valueOf(stream).startsWith(root));
        return new File(Environment.getExternalStorageDirectory(), stream.toString().substring(root.length())).getPath();
    }

    /** Waits for a toast, such as that of a failed download or save, and returns its text. */
    public static String toast() {
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
