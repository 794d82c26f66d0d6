package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the Audience Network SDK once for the application.
 */
public class AudienceNetworkInitializeHelper {

    public static void initialize(Context context) {
        AudienceNetworkAds.initialize(context);
    }
}
