/*
 * Robolectric tests of the Splash screen's startup. The first run extracts a bundled frames
 * archive into Dir_commn_path/frames, stores the number of extracted entries in the
 * "frame_file_total_count" preference, deletes frames.zip and opens Home. Later runs wait a fixed
 * delay before opening Home. An extraction that breaks partway is run again on the next start.
 * When storage permissions are refused, the request goes through PermissionsActivity and ends in a
 * toast.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.nabinbhandari.android.permissions.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        TestSupport.freshInstall();
    }

    @Test
    public void firstRunExtractsFramesThenLaterRunsWaitAndOpenHome() {
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        // On the first run Home is started without the test advancing the main looper's clock.
        Intent home = TestSupport.nextStarted(first);
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // 6 type folders and 12 .data files
        assertEquals(18, Utils.getPref(first, "frame_file_total_count", -1));
        assertTrue(new File(ChangeConstants.Dir_commn_path + "frames/MEN/1.data").isFile());
        // The archive must be gone once extraction has finished.
        assertFalse(new File(ChangeConstants.Dir_commn_path + "frames.zip").exists());

        Splash second = Robolectric.buildActivity(Splash.class).setup().get();
        // A later run has started nothing at 600 ms but has started Home and is finishing by 700
        // ms, so its delay lies between the two.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(shadowOf(second).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Home.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void extractionThatFailsPartwayIsDoneAgainOnTheNextStart() throws Exception {
        // A plain file where the last frame type's folder must go stops the unzip partway.
        File blocker = new File(ChangeConstants.Dir_commn_path + "frames/background");
        // Creates the frames folder so the plain file can take the place of the "background"
        // folder.
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        // Even after the broken extraction, Splash still moves on to Home.
        assertEquals(Home.class.getName(), TestSupport.nextStarted(first).getComponent().getClassName());
        // Removing the plain file is what lets the second start extract fully.
        assertTrue(blocker.delete());

        Splash second = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(Home.class.getName(), TestSupport.nextStarted(second).getComponent().getClassName());
        // The full count of 18 and the "background" frame file both show that extraction was
        // redone rather than skipped.
        assertEquals(18, Utils.getPref(second, "frame_file_total_count", -1));
        assertTrue(new File(ChangeConstants.Dir_commn_path + "frames/background/1.data").isFile());
    }

    @Test
    public void deniedStoragePermissionTellsTheUserWhy() {
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // All three permissions are denied before Splash starts, so Splash hands the request to
        // PermissionsActivity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent request = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), request.getComponent().getClassName());
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, request).setup().get();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Delivers the result directly with request code 1 and every permission denied, which
        // triggers the explanatory toast.
        permissions.onRequestPermissionsResult(1, asked, denied);
        assertEquals("Storage permissions are required because...", ShadowToast.getTextOfLatestToast());
    }
}
