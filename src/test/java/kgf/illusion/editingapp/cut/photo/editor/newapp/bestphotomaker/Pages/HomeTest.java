/*
 * Robolectric tests of the Home screen covering three things: which screen each button launches,
 * how ad settings are taken from the stored app-list JSON, and how the ShareImage screen ends up
 * under every ad mode and loader pairing. setUp records the network that is active at the start,
 * so online() can switch the emulated connection off by installing null and back on by restoring
 * that record. Home.adcount and Home.adcountRepate are static, so their values carry across
 * activities and tests, and the third test resets adcount before each run.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.fxn.pix.Pix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.WAdp.MainWa;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The package name does two jobs: it is the applink key that selects this app's JSON entry,
     * and it is the expected suffix of the shared store link.
     */
    private static final String APP = "kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker";

    private ConnectivityManager connectivity;
    /**
     * Holds the network that was active at setup, so online(true) can bring it back after
     * online(false) has replaced it with null.
     */
    private NetworkInfo connected;

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        connected = connectivity.getActiveNetworkInfo();
    }

    private void online(boolean on) {
        // With null the shadow reports no active network at all.
        shadowOf(connectivity).setActiveNetworkInfo(on ? connected : null);
    }

    /**
     * Pops the next started intent from the shadow's queue, so each call checks a different launch
     * in click order; if nothing was started, getComponent throws a NullPointerException.
     */
    private static String started(ShadowActivity activity) {
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        online(false); // no request to the app-list server
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.ll_start).performClick();
        // The picker is started for a result, and request code 13 is the code that PhotoIntakeTest
        // feeds back to Home.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Pix.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(13, pick.requestCode);

        home.findViewById(R.id.ll_privacy).performClick();
        assertEquals(Privacy_policy.class.getName(), started(shadow));
        home.findViewById(R.id.ll_wadp).performClick();
        assertEquals(MainWa.class.getName(), started(shadow));
        home.findViewById(R.id.ll_my_work).performClick();
        assertEquals(MyWorkAlbum.class.getName(), started(shadow));

        home.findViewById(R.id.ll_share).performClick();
        // The share button starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT, so
        // the test unwraps it before checking the action and text.
        Intent chooser = shadow.getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + APP));
    }

    @Test
    public void adSettingsComeFromTheEntryOfThisApp() {
        online(false);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // On a fresh install with no network, setup leaves DEFAULT_ADS at "2".
        assertEquals("2", Utils.getPref(home, "DEFAULT_ADS", ""));
        online(true);
        // Only the entry whose applink equals APP may be used, giving counter 3, loader 1 and ads
        // 4; the other entry's values (9, 0, 5) would make the assertions below fail.
        Utils.setPref(home, "updateappdata", "{\"addDatas\":["
                + "{\"applink\":\"" + APP + "\",\"counter\":\"3\",\"loader\":\"1\",\"ads\":\"4\"},"
                + "{\"applink\":\"other.app\",\"counter\":\"9\",\"loader\":\"0\",\"ads\":\"5\"}]}");
        home.DisplayMoreAppsData();
        assertEquals("1", Utils.getPref(home, "DEFAULT_Loader", ""));
        assertEquals("4", Utils.getPref(home, "DEFAULT_ADS", ""));
        // The matched entry's counter ends up in the static adcountRepate.
        assertEquals(3, Home.adcountRepate);
    }

    /** Every ad mode and loader, and offline, end with the share screen's content loaded. */
    @Test
    public void everyAdModeLoadsTheContent() {
        // The image_uri names a file that does not exist; the test only checks the header, the
        // dialog state and the ad state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImage.class).putExtra("image_uri", "/none.png");
        for (String ads : new String[]{"1", "2", "3", "4", "5", "offline"}) {
            for (String loader : new String[]{"0", "1"}) {
                // For "offline" the network is removed and the same word is also stored as
                // DEFAULT_ADS.
                online(!ads.equals("offline"));
                Utils.setPref(RuntimeEnvironment.getApplication(), "DEFAULT_ADS", ads);
                Utils.setPref(RuntimeEnvironment.getApplication(), "DEFAULT_Loader", loader);
                // Each round starts with the interstitial counter at its repeat threshold, so the
                // online branch has to reset it to 1.
                Home.adcount = Home.adcountRepate;
                ShareImage share = Robolectric.buildActivity(ShareImage.class, intent).setup().get();
                // Runs the callbacks posted by the loader and ad code before any assertion.
                shadowOf(getMainLooper()).idle();
                String mode = ads + "/" + loader;
                assertEquals(mode, "Share Photo", ((TextView) share.findViewById(R.id.header_name)).getText().toString());
                // The latest dialog, such as a loader dialog, must have been dismissed in every
                // mode.
                assertFalse(mode, ShadowDialog.getLatestDialog().isShowing());
                // The ad container is GONE offline and for mode "5"; for example, mode "3/0" must
                // leave it VISIBLE.
                assertEquals(mode, ads.equals("offline") || ads.equals("5") ? View.GONE : View.VISIBLE,
                        share.findViewById(R.id.ll_ad).getVisibility());
                // the interstitial counter restarts at 1 once it reaches adcountRepate online
                assertEquals(mode, ads.equals("offline") ? Home.adcountRepate : 1, Home.adcount);
            }
        }
    }
}
