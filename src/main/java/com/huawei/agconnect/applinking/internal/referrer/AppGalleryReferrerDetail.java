/*
 * Holds one row read from the market's referrer provider and flattens it into one referrer string,
 * so that it can be parsed like any other "k=v&k=v" referrer.
 */
package com.huawei.agconnect.applinking.internal.referrer;

import android.net.Uri;

/**
 * One row of the market's referrer provider.
 */
class AppGalleryReferrerDetail {
    private final String referrer;

    private final long clickTime;

    private final long installBeginTime;

    private final long installReferrerVersion;

    private final String packageName;

    private final String installVersion;

    AppGalleryReferrerDetail(String referrer, long clickTime, long installBeginTime, long installReferrerVersion,
        String packageName, String installVersion) {
        this.referrer = referrer;
        this.clickTime = clickTime;
        this.installBeginTime = installBeginTime;
        this.installReferrerVersion = installReferrerVersion;
        this.packageName = packageName;
        this.installVersion = installVersion;
    }

    /**
     * The referrer's own "k=v" pairs, followed by the row's other columns as pairs.
     *
     * @return String
     */
    String toReferrerString() {
        // Uri.Builder percent-encodes each value, so a package name or version holding "&" or "="
        // cannot split a pair; the three numeric columns are always added, and the two strings
        // only when they are not null.
        Uri.Builder details = new Uri.Builder()
                .appendQueryParameter("clickTime", String.valueOf(clickTime))
                .appendQueryParameter("installBeginTime", String.valueOf(installBeginTime))
                .appendQueryParameter("installReferrerVersion", String.valueOf(installReferrerVersion));
        if (packageName != null) {
            details.appendQueryParameter("packageName", packageName);
        }
        if (installVersion != null) {
            details.appendQueryParameter("installVersion", installVersion);
        }
        String pairs = details.build().getEncodedQuery();
        // The referrer is joined as given, without encoding. Example: referrer "agc_click_id=abc",
        // click time 1, begin time 2, version 3, no package or version gives
        // "agc_click_id=abc&clickTime=1&installBeginTime=2&installReferrerVersion=3"; a null
        // referrer leaves only the pairs.
        return referrer != null ? referrer + "&" + pairs : pairs;
    }
}
