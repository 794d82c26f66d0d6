/* Replacement for the permissions helper library (not served): checks runtime permissions and asks for the missing ones. */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Permissions {
    static PermissionHandler pendingHandler;

    /**
     * Calls onGranted at once when every permission is granted; otherwise PermissionsActivity
     * asks for them and reports the answer.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                pendingHandler = handler;
                handler.rationale = rationale;
                context.startActivity(new Intent(context, PermissionsActivity.class)
                        .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, permissions));
                return;
            }
        }
        handler.onGranted();
    }

    public static class Options {
        String settingsDialogTitle, rationaleDialogTitle;

        public Options setSettingsDialogTitle(String title) {
            settingsDialogTitle = title;
            return this;
        }

        public Options setRationaleDialogTitle(String title) {
            rationaleDialogTitle = title;
            return this;
        }
    }
}
