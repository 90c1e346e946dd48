/*
 * Plain holder for four String tokens of a store campaign: affiliate, provider, campaign and media
 * type. IOSInfoData nests it under the "appStoreCampaign" key. Getters and setters pass values
 * straight through with no validation, so any token may be null. Each field shares one key between
 * its @Field and @Result annotations.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

public class AppStoreCampaignData {
    /**
     * The four tokens are independent; none is derived from another or required by any code here.
     */
    @Field("affiliateToken")
    @Result("affiliateToken")
    private String affiliateToken;

    @Field("providerToken")
    @Result("providerToken")
    private String providerToken;

    @Field("campaignToken")
    @Result("campaignToken")
    private String campaignToken;

    /**
     * mediaType is a String, unlike AndroidInfoData's numeric openType.
     */
    @Field("mediaType")
    @Result("mediaType")
    private String mediaType;

    /**
     * getAffiliateToken
     *
     * @return String
     */
    public String getAffiliateToken() {
        return affiliateToken;
    }

    /**
     * getCampaignToken
     *
     * @return String
     */
    public String getCampaignToken() {
        return campaignToken;
    }

    /**
     * getMediaType
     *
     * @return String
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     * getProviderToken
     *
     * @return String
     */
    public String getProviderToken() {
        return providerToken;
    }

    /**
     * setAffiliateToken
     *
     * @param affiliateToken affiliateToken
     */
    public void setAffiliateToken(String affiliateToken) {
        this.affiliateToken = affiliateToken;
    }

    /**
     * setCampaignToken
     *
     * @param campaignToken campaignToken
     */
    public void setCampaignToken(String campaignToken) {
        this.campaignToken = campaignToken;
    }

    /**
     * setMediaType
     *
     * @param mediaType mediaType
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * setProviderToken
     *
     * @param providerToken providerToken
     */
    public void setProviderToken(String providerToken) {
        this.providerToken = providerToken;
    }
}
