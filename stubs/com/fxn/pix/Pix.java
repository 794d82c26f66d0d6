package com.fxn.pix;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public class Pix extends Activity {
    public static final String IMAGE_RESULTS = "image_results";

    public static void start(FragmentActivity context, Options options) {
    }
}
