/*
 * Stand-in for the maker's core library, which is not served.
 */
package com.huawei.agconnect.common.appinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class SafeAppInfo {
    private SafeAppInfo() {
    }

    /** The package's info, or null when it is not installed. */
    public static PackageInfo safeGetPackageInfo(PackageManager packageManager, String packageName, int flags) {
        try {
            return packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
