// Stand-in for the analytics library (com.analytics), written from the app's calls.
package com.analytics.session;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's version name from the package manager. */
public final class VersionInfo {
    private VersionInfo() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
