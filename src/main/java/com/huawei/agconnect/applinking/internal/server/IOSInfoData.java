/*
 * Holder for the iOS part of a link, nested under LinkInfoData's "ios" key. Besides a bundle id, a
 * deep link and a fallback URL, it nests two more objects: AppStoreCampaignData under
 * "appStoreCampaign" and IPadInfoData under "ipad". That makes the structure three levels deep
 * starting from LinkInfoData. The getters return the nested objects themselves, so changes made to
 * them show through this holder. Each field shares one key between @Field and @Result.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

public class IOSInfoData {
    @Field("bundleId")
    @Result("bundleId")
    private String bundleId;

    @Field("appStoreCampaign")
    @Result("appStoreCampaign")
    private AppStoreCampaignData appStoreCampaignData;

    /**
     * Because the field is named iPadInfoData, its accessors are getiPadInfoData and
     * setiPadInfoData, with a lowercase i after get and set.
     */
    @Field("ipad")
    @Result("ipad")
    private IPadInfoData iPadInfoData;

    /**
     * LinkInfoData.getFinalDeepLink never reads this deep link; it looks only at the Android one.
     */
    @Field("deepLink")
    @Result("deepLink")
    private String deepLink;

    /**
     * This fallback URL is separate from the one inside IPadInfoData, and neither is copied into
     * the other here.
     */
    @Field("fallbackUrl")
    @Result("fallbackUrl")
    private String fallbackUrl;

    /**
     * getAppStoreCampaignData
     *
     * @return AppStoreCampaignData
     */
    public AppStoreCampaignData getAppStoreCampaignData() {
        return appStoreCampaignData;
    }

    /**
     * getBundleId
     *
     * @return String
     */
    public String getBundleId() {
        return bundleId;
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
     * getiPadInfoData
     *
     * @return IPadInfoData
     */
    public IPadInfoData getiPadInfoData() {
        return iPadInfoData;
    }

    /**
     * setAppStoreCampaignData
     *
     * @param appStoreCampaignData appStoreCampaignData
     */
    public void setAppStoreCampaignData(
            AppStoreCampaignData appStoreCampaignData) {
        this.appStoreCampaignData = appStoreCampaignData;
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
     * setiPadInfoData
     *
     * @param iPadInfoData iPadInfoData
     */
    public void setiPadInfoData(IPadInfoData iPadInfoData) {
        this.iPadInfoData = iPadInfoData;
    }
}
