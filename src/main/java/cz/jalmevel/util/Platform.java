/*
 * Reads this app's version name and code from its own package info, and derives a content version
 * from a feed URL.
 */
package cz.jalmevel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Platform {
    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * The content's version is the name of the feed file without its extension:
     * http://host/content/2026-12.json gives 2026-12.
     */
    public static String getDatabaseVersionName(String updateUrl) {
        // With no slash in the URL, lastIndexOf gives -1, so the whole string is taken.
        String name = updateUrl.substring(updateUrl.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 leaves a name with no extension, or one starting with a dot, unchanged: ".json"
        // stays ".json".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown as an unchecked one, so the version getters
            // declare nothing.
            throw new IllegalStateException(e);
        }
    }
}
