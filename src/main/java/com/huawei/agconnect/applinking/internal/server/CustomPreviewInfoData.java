/*
 * Holds two preview page URLs, one for Android and one for iOS, which LinkInfoData nests under its
 * "customPreview" key. Each field shares one key between @Field and @Result, starts as null and is
 * set without checks.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

public class CustomPreviewInfoData {
    /**
     * The two URLs are independent, so setting one leaves the other null.
     */
    @Field("androidPreviewUrl")
    @Result("androidPreviewUrl")
    private String androidPreviewUrl;

    @Field("iosPreviewUrl")
    @Result("iosPreviewUrl")
    private String iosPreviewUrl;

    /**
     * getAndroidPreviewUrl
     *
     * @return String
     */
    public String getAndroidPreviewUrl() {
        return androidPreviewUrl;
    }

    /**
     * getIosPreviewUrl
     *
     * @return String
     */
    public String getIosPreviewUrl() {
        return iosPreviewUrl;
    }

    /**
     * setAndroidPreviewUrl
     *
     * @param androidPreviewUrl androidPreviewUrl
     */
    public void setAndroidPreviewUrl(String androidPreviewUrl) {
        this.androidPreviewUrl = androidPreviewUrl;
    }

    /**
     * setIosPreviewUrl
     *
     * @param iosPreviewUrl iosPreviewUrl
     */
    public void setIosPreviewUrl(String iosPreviewUrl) {
        this.iosPreviewUrl = iosPreviewUrl;
    }
}
