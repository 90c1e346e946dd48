/*
 * Stand-in for the maker's core library, which is not served: facts about an installed package.
 */
package com.huawei.agconnect.common.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.agconnect.common.appinfo.SafeAppInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PackageUtils {
    private PackageUtils() {
    }

    /** Upper-case hex SHA-256 of the package's signing certificate; null if it is not installed. */
    public static String getInstalledAppSign256(Context context, String packageName) {
        PackageInfo info = SafeAppInfo.safeGetPackageInfo(context.getPackageManager(), packageName,
                PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray());
            return String.format("%064X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static boolean isSystemApplication(Context context, String packageName) {
        PackageInfo info = SafeAppInfo.safeGetPackageInfo(context.getPackageManager(), packageName, 0);
        return info != null && info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
