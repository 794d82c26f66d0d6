/* Stand-in for the StartApp ad service, which is not rebuilt here: no ad is ever served. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
