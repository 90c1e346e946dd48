/*
 * Plain data holder for the Android part of a link: package name, deep link, fallback URL and open
 * type, each read and written through one getter and one setter with no checks. Each field is
 * tagged with one key string used by both its @Field and its @Result annotation, and every field
 * starts as null.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

public class AndroidInfoData {
    @Field("packageName")
    @Result("packageName")
    private String packageName;

    /**
     * When this is non-null, LinkInfoData.getFinalDeepLink returns it in place of the general deep
     * link.
     */
    @Field("deepLink")
    @Result("deepLink")
    private String deepLink;

    @Field("fallbackUrl")
    @Result("fallbackUrl")
    private String fallbackUrl;

    /**
     * openType is a boxed Integer, so it stays null until set instead of defaulting to zero.
     */
    @Field("openType")
    @Result("openType")
    private Integer openType;

    /**
     * getPackageName
     *
     * @return String
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * getDeepLink
     *
     * @return String
     */
    public String getDeepLink() {
        return deepLink;
    }

    /**
     * getFallbackUrl
     *
     * @return String
     */
    public String getFallbackUrl() {
        return fallbackUrl;
    }

    /**
     * getOpenType
     *
     * @return Integer
     */
    public Integer getOpenType() {
        return openType;
    }

    /**
     * setPackageName
     *
     * @param packageName packageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * setDeepLink
     *
     * @param deepLink deepLink
     */
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * setFallbackUrl
     *
     * @param fallbackUrl fallbackUrl
     */
    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    /**
     * setOpenType
     *
     * @param openType openType
     */
    public void setOpenType(Integer openType) {
        this.openType = openType;
    }
}
