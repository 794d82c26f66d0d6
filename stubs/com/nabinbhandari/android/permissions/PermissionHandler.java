/* Replacement for the permissions helper library (not served): checks runtime permissions and asks for the missing ones. */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public abstract class PermissionHandler {
    /** The rationale the caller passed to Permissions.check. */
    String rationale;

    public abstract void onGranted();

    /** By default tells the user why the permissions are needed. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, rationale, Toast.LENGTH_LONG).show();
    }
}
