/*
 * Checks whether runtime permissions are held and sends the user to a screen where they can grant
 * them. It first tries a vendor permission editor reached by an explicit component and the app's
 * package name. When that component is not installed, it falls back to the standard app-details
 * settings page.
 */
package com.torsano.jalrevio.common.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and the way to the system permission settings.
 */
public class PermissionUtils {

    /**
     * Stops at the first permission that is not granted. An empty array yields true, and a null
     * array throws NullPointerException in the loop.
     */
    public static boolean hasAllPermissionsGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the MIUI permission editor of this app; elsewhere the app details page.
     */
    public static void gotoMiuiPermission(Activity activity) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme URI with this app's package name picks which app's details page
            // opens.
            details.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(details);
        }
    }
}
