/* Stand-in for the StartApp ad service, which is not rebuilt here: no ad is ever served. */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Mrec extends View {
    public Mrec(Context context) {
        super(context);
    }

    /** No ad is shown, so the view takes no room (a plain View would fill its wrap_content parent). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
