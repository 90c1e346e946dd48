/*
 * Wraps the short and test link strings from the backend as Uri values, parsed once in the
 * constructor. A null string leaves the matching getter returning null.
 */
package com.huawei.agconnect.applinking.internal;

import android.net.Uri;

import com.huawei.agconnect.applinking.ShortAppLinking;

public class ShortAppLinkingImpl extends ShortAppLinking {
    private Uri shortUrl;
    private Uri testUrl;

    public ShortAppLinkingImpl(String shortLink, String testLink) {
        if (shortLink != null) {
            shortUrl = Uri.parse(shortLink);
        }
        if (testLink != null) {
            testUrl = Uri.parse(testLink);
        }
    }

    @Override
    public Uri getShortUrl() {
        return shortUrl;
    }

    @Override
    public Uri getTestUrl() {
        return testUrl;
    }
}
