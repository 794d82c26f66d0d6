package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras;

import android.content.Context;
import android.util.Log;

/**
 * Static logging used across the app. A null tag or message is logged as "null" rather than
 * throwing, because some callers pass static tags that are set only once a fragment is created.
 */
public class Debug {
    private static final String TAG = "Debug";

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(String.valueOf(tag), String.valueOf(msg));
    }

    public static void PrintException(Exception e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }

    public static void printStackTrace(Context context, String tag, Exception e) {
        Log.e(String.valueOf(tag), Log.getStackTraceString(e));
    }
}
