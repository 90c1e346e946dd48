/*
 * Holder for the HarmonyOS part of a link, nested under LinkInfoData's "harmonyos" key. It holds a
 * package name, a deep link and a fallback URL, each a String sharing one key between @Field and
 * @Result. It has the same fields as AndroidInfoData except the open type. Setters store their
 * arguments without checks.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

/**
 * HarmonyOSInfoData
 */
public class HarmonyOSInfoData {
    @Field("packageName")
    @Result("packageName")
    private String packageName;

    /**
     * Unlike the Android deep link, LinkInfoData.getFinalDeepLink never reads this one.
     */
    @Field("deepLink")
    @Result("deepLink")
    private String deepLink;

    @Field("fallbackUrl")
    @Result("fallbackUrl")
    private String fallbackUrl;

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
     * getPackageName
     *
     * @return String
     */
    public String getPackageName() {
        return packageName;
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
     * setPackageName
     *
     * @param packageName packageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
