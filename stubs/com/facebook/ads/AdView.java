/* Stand-in for the Audience Network ad service, which is not rebuilt here: no ad is ever served. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // The listener is read when the post runs, because callers set it after loadAd.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError("No fill"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    /** No ad is shown, so the view takes no room (a plain View would fill its wrap_content parent). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
