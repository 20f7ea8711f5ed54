package com.brarizo.sejasaapp.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class VersionUtil {

    /**
     * A build is in release mode when it is not debuggable. Release mode selects the production
     * hosts and keys.
     */
    public static boolean isReleaseMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * The versionName of the installed package, or "" when the package manager does not know it.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares the two dotted versions segment by segment; the first segment that differs decides.
     * A missing segment counts as 0. True when the current version is older than the required one.
     */
    public static boolean needToForceUpdate(String currentVersion, String requiredVersion) {
        String[] current = currentVersion.split("\\.");
        String[] required = requiredVersion.split("\\.");
        for (int i = 0; i < Math.max(current.length, required.length); i++) {
            int c = i < current.length ? Integer.parseInt(current[i].trim()) : 0;
            int r = i < required.length ? Integer.parseInt(required[i].trim()) : 0;
            if (c != r) {
                return c < r;
            }
        }
        return false;
    }
}
