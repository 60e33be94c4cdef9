/*
 * Picks a vendor settings intent from the lower-cased manufacturer name and tries to launch it. It
 * falls back to the standard app-details screen for this package when no brand matches or the
 * launch throws. The singleton has no fields, so getInstance only saves allocations.
 */
package com.evnoto.stepenergy.app.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the permission settings of this app, on the vendor's own screen where the ROM has one,
 * otherwise on the system's app details screen.
 */
public class PermissionRomSetUtil {

    private static PermissionRomSetUtil instance;

    public static synchronized PermissionRomSetUtil getInstance() {
        if (instance == null) {
            instance = new PermissionRomSetUtil();
        }
        return instance;
    }

    public void goSetPermission(Context context) {
        String packageName = context.getPackageName();
        // A null manufacturer becomes "", which matches no brand and goes straight to the
        // fallback. Matching is by substring, so "HUAWEI" lowercases to "huawei" and matches.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        Intent intent = null;
        if (brand.contains("xiaomi")) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
        } else if (brand.contains("meizu")) {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", packageName);
        } else if (brand.contains("huawei") || brand.contains("honor")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"));
        }
        // start runs only when a vendor intent was built; a false result drops through to the
        // fallback.
        if (intent != null && start(context, intent)) {
            return;
        }
        // The fallback's own result is ignored, so if no screen handles it the call ends with
        // nothing shown.
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)));
    }

    private boolean start(Context context, Intent intent) {
        try {
            // NEW_TASK lets a context that is not an activity, such as the application, start the
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
