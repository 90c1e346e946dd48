/*
 * Holds the iPad bundle id and fallback URL, nested inside IOSInfoData under the "ipad" key. Both
 * are Strings that share one key between @Field and @Result, start as null and are set without
 * checks.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

public class IPadInfoData {
    /**
     * Separate from IOSInfoData's own bundleId; no code here copies one into the other.
     */
    @Field("bundleId")
    @Result("bundleId")
    private String bundleId;

    @Field("fallbackUrl")
    @Result("fallbackUrl")
    private String fallbackUrl;

    /**
     * getBundleId
     *
     * @return String
     */
    public String getBundleId() {
        return bundleId;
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
     * setBundleId
     *
     * @param bundleId bundleId
     */
    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    /**
     * setFallbackUrl
     *
     * @param fallbackUrl fallbackUrl
     */
    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }
}
