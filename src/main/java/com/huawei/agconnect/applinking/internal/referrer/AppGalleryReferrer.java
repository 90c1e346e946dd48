/*
 * Reads install referrer data from the app market's content provider on a background task. It
 * first requires the market package to be installed at or above a minimum version code. Unless the
 * market is a system app, its SHA-256 signing digest must also appear in a fixed list. Only then
 * does it query the provider with this app's package name and pack the first row into a referrer
 * string. A failed version check throws AppLinkingException; a rejected signature or a missing row
 * gives a null result.
 */
package com.huawei.agconnect.applinking.internal.referrer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.common.api.PackageUtils;
import com.huawei.agconnect.common.appinfo.SafeAppInfo;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

class AppGalleryReferrer implements ReferrerProvider {

    /**
     * Compared with the market's version code: the long form on API 28 and up, the int form below.
     */
    private static final long REFERRER_SUPPORT_MIN_VERSION = 100400300L;

    private static final String REFERRER_CONTENT_URI = "content://com.huawei.appmarket.commondata/item/5";

    private static final String MARKET_PACKAGE = "com.huawei.appmarket";

    /**
     * Signing digests accepted for a market that is not a system app; List.contains does exact
     * string matching, so a digest in any other case or format is rejected.
     */
    private List<String> trustedSignatures = Arrays.asList(
            "3BAF59A2E5331C30675FAB35FF5FFF0D116142D3D4664F1C3CB804068B40614F",
            "A942B2E84BF3AB1E2F96EBA6679F8314980BD9D45258F7D6353F90316F005476");

    private boolean isAppMarketVersionSupported(Context context) {
        // A missing package yields null and counts as unsupported.
        PackageInfo marketPackageInfo = SafeAppInfo.safeGetPackageInfo(context.getPackageManager(), MARKET_PACKAGE,
                PackageManager.GET_CONFIGURATIONS);
        if (marketPackageInfo == null) {
            return false;
        }
        long versionCode = 0;
        // getLongVersionCode exists only from API 28 (P); older releases only expose the int
        // versionCode field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = marketPackageInfo.getLongVersionCode();
        } else {
            versionCode = marketPackageInfo.versionCode;
        }
        return versionCode >= REFERRER_SUPPORT_MIN_VERSION;
    }

    private boolean isAppMarketSignatureValid(Context context) {
        String sha256 = PackageUtils.getInstalledAppSign256(context, MARKET_PACKAGE);
        return trustedSignatures.contains(sha256);
    }

    @Override
    public Task<String> getCustomReferrer(final Context context) {
        return Tasks.callInBackground(new Callable<String>() {
            @Override
            public String call() throws AppLinkingException {
                // 判断是否存在指定包名的应用市场包名并满足版本要求
                if (!isAppMarketVersionSupported(context)) {
                    throw new AppLinkingException("not find allowable app gallery package", 102);
                }
                // 校验应用市场签名
                if (!PackageUtils.isSystemApplication(context, MARKET_PACKAGE)) {
                    if (!isAppMarketSignatureValid(context)) {
                        // 签名未通过认证
                        return null;
                    }
                }
                Cursor cursor = null;
                try {
                    Uri uri = Uri.parse(REFERRER_CONTENT_URI);
                    // The caller's package name goes in as selectionArgs with a null selection;
                    // the provider decides how to use it.
                    cursor = context.getContentResolver().query(uri, null, null,
                            new String[] {context.getPackageName()}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // Columns are read by position: 0 referrer, 1 click time, 2 referrer
                        // version, 3 install begin time, 4 package name, 5 install version. Note
                        // that indexes 2 and 3 are read in swapped order. A non-numeric value in
                        // columns 1 to 3 makes parseLong throw NumberFormatException out of
                        // call().
                        String referrer = cursor.getString(0);
                        long clickTime = Long.parseLong(cursor.getString(1));
                        long installBeginTime = Long.parseLong(cursor.getString(3));
                        long installReferrerVersion = Long.parseLong(cursor.getString(2));
                        String packageName = cursor.getString(4);

                        // 返回应用市场get参数给开发者
                        String installVersion = cursor.getString(5);
                        return new AppGalleryReferrerDetail(referrer, clickTime, installBeginTime, installReferrerVersion,
                                packageName, installVersion).toReferrerString();
                    }
                } finally {
                    // Runs on every exit, including return and parse exceptions, so the cursor is
                    // always closed.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Reached when the query returns null or no rows. ReferrerManager then parses the
                // null referrer to an empty map and finds no click id.
                return null;
            }
        });
    }
}
