package com.huawei.agconnect.applinking;

import android.net.Uri;

/**
 * A short link created by the server.
 */
public abstract class ShortAppLinking {
    /**
     * getShortUrl
     *
     * @return Uri
     */
    public abstract Uri getShortUrl();

    /**
     * getTestUrl
     *
     * @return Uri
     */
    public abstract Uri getTestUrl();
}
