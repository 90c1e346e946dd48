/*
 * Holder for the unified form of a link, which OpenResponse carries under "unifiedLinkInfo". It
 * holds a URI prefix, four redirect URLs and a campaign. Instead of per-platform holders like
 * LinkInfoData, it keeps one flat URL per target: iOS, ag, other and default. Each field shares
 * one key between @Field and @Result, starts as null and is set without checks.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

/**
 * UnifiedLinkData
 */
public class UnifiedLinkData {
    @Field("uriPrefix")
    @Result("uriPrefix")
    private String uriPrefix;

    /**
     * The key spellings are mixed: "iOSRedirectingUrl" and "agRedirectingUrl" use Redirecting,
     * while "otherRedirectionUrl" and "defaultRedirectionUrl" use Redirection. Keep each string
     * exact when editing.
     */
    @Field("iOSRedirectingUrl")
    @Result("iOSRedirectingUrl")
    private String iOSRedirectingUrl;

    @Field("agRedirectingUrl")
    @Result("agRedirectingUrl")
    private String agRedirectingUrl;

    @Field("otherRedirectionUrl")
    @Result("otherRedirectionUrl")
    private String otherRedirectionUrl;

    /**
     * Nothing here chooses among the four URLs or falls back to defaultRedirectionUrl; this class
     * only stores them.
     */
    @Field("defaultRedirectionUrl")
    @Result("defaultRedirectionUrl")
    private String defaultRedirectionUrl;

    /**
     * This is the same CampaignInfoData type that LinkInfoData uses, under the same "campaign"
     * key.
     */
    @Field("campaign")
    @Result("campaign")
    private CampaignInfoData campaignInfoData;

    /**
     * getAgRedirectingUrl
     *
     * @return String
     */
    public String getAgRedirectingUrl() {
        return agRedirectingUrl;
    }

    /**
     * getCampaignInfoData
     *
     * @return CampaignInfoData
     */
    public CampaignInfoData getCampaignInfoData() {
        return campaignInfoData;
    }

    /**
     * getDefaultRedirectionUrl
     *
     * @return String
     */
    public String getDefaultRedirectionUrl() {
        return defaultRedirectionUrl;
    }

    /**
     * getOtherRedirectionUrl
     *
     * @return String
     */
    public String getOtherRedirectionUrl() {
        return otherRedirectionUrl;
    }

    /**
     * getUriPrefix
     *
     * @return String
     */
    public String getUriPrefix() {
        return uriPrefix;
    }

    /**
     * getiOSRedirectingUrl
     *
     * @return String
     */
    public String getiOSRedirectingUrl() {
        // Matching the field's lowercase-i start, the accessors are named getiOSRedirectingUrl and
        // setiOSRedirectingUrl.
        return iOSRedirectingUrl;
    }

    /**
     * setAgRedirectingUrl
     *
     * @param agRedirectingUrl agRedirectingUrl
     */
    public void setAgRedirectingUrl(String agRedirectingUrl) {
        this.agRedirectingUrl = agRedirectingUrl;
    }

    /**
     * setCampaignInfoData
     *
     * @param campaignInfoData campaignInfoData
     */
    public void setCampaignInfoData(CampaignInfoData campaignInfoData) {
        this.campaignInfoData = campaignInfoData;
    }

    /**
     * setDefaultRedirectionUrl
     *
     * @param defaultRedirectionUrl defaultRedirectionUrl
     */
    public void setDefaultRedirectionUrl(String defaultRedirectionUrl) {
        this.defaultRedirectionUrl = defaultRedirectionUrl;
    }

    /**
     * setOtherRedirectionUrl
     *
     * @param otherRedirectionUrl otherRedirectionUrl
     */
    public void setOtherRedirectionUrl(String otherRedirectionUrl) {
        this.otherRedirectionUrl = otherRedirectionUrl;
    }

    /**
     * setUriPrefix
     *
     * @param uriPrefix uriPrefix
     */
    public void setUriPrefix(String uriPrefix) {
        this.uriPrefix = uriPrefix;
    }

    /**
     * setiOSRedirectingUrl
     *
     * @param iOSRedirectingUrl iOSRedirectingUrl
     */
    public void setiOSRedirectingUrl(String iOSRedirectingUrl) {
        // Stores the reference as given; null is accepted and clears the value.
        this.iOSRedirectingUrl = iOSRedirectingUrl;
    }
}
