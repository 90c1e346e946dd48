/*
 * Describes a whole link. It holds a URI prefix and a general deep link, plus optional nested
 * holders for campaign, Android, HarmonyOS and iOS targets, preview settings, a social card and a
 * landing page type. CreateLinkRequest sends it under "linkInfo", and OpenResponse carries it
 * under the same key. Every field shares one key between @Field and @Result and may be null, since
 * all fields are object types. getFinalDeepLink is the only method with logic: it lets the Android
 * deep link override the general one.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

public class LinkInfoData {
    @Field("uriPrefix")
    @Result("uriPrefix")
    private String uriPrefix;

    /**
     * This is the general deep link, used only when the Android holder gives none; see
     * getFinalDeepLink.
     */
    @Field("deepLink")
    @Result("deepLink")
    private String deepLink;

    @Field("campaign")
    @Result("campaign")
    private CampaignInfoData campaignInfoData;

    @Field("android")
    @Result("android")
    private AndroidInfoData androidInfoData;

    @Field("harmonyos")
    @Result("harmonyos")
    private HarmonyOSInfoData harmonyOSInfoData;

    @Field("ios")
    @Result("ios")
    private IOSInfoData iosInfoData;

    /**
     * previewType and landingPageType are boxed Integers, so they stay null rather than zero when
     * unset, and this class does not interpret their values.
     */
    @Field("previewType")
    @Result("previewType")
    private Integer previewType;

    /**
     * Holds the per-platform preview URLs as a CustomPreviewInfoData, which stays null unless set.
     */
    @Field("customPreview")
    @Result("customPreview")
    private CustomPreviewInfoData customPreviewInfoData;

    /**
     * The social card is stored and returned as is, with no checks.
     */
    @Field("socialCard")
    @Result("socialCard")
    private SocialCardData socialCardData;

    @Field("landingPageType")
    @Result("landingPageType")
    private Integer landingPageType;

    /**
     * getAndroidInfoData
     *
     * @return AndroidInfoData
     */
    public AndroidInfoData getAndroidInfoData() {
        return androidInfoData;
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
     * getCustomPreviewInfoData
     *
     * @return CustomPreviewInfoData
     */
    public CustomPreviewInfoData getCustomPreviewInfoData() {
        return customPreviewInfoData;
    }

    /**
     * getDeepLink
     *
     * @return String
     */
    public String getDeepLink() {
        // Returns only the general deep link and ignores the Android override; callers who want
        // the override use getFinalDeepLink.
        return deepLink;
    }

    /**
     * getFinalDeepLink
     *
     * @return the Android deep link if set, otherwise the general deep link
     */
    public String getFinalDeepLink() {
        // Both checks are needed: the Android holder may be absent, and calling getDeepLink on a
        // null holder would throw NullPointerException. An empty string is not null, so an empty
        // Android deep link still wins.
        if (androidInfoData != null && androidInfoData.getDeepLink() != null) {
            return androidInfoData.getDeepLink();
        }
        // Fallback path, taken when androidInfoData is null or its deep link is null; the result
        // may itself be null. Example: with a general deep link "a", a null Android holder gives
        // "a", and an Android deep link "b" gives "b".
        return deepLink;
    }

    /**
     * getHarmonyOSInfoData
     *
     * @return HarmonyOSInfoData
     */
    public HarmonyOSInfoData getHarmonyOSInfoData() {
        return harmonyOSInfoData;
    }

    /**
     * getIosInfoData
     *
     * @return IOSInfoData
     */
    public IOSInfoData getIosInfoData() {
        return iosInfoData;
    }

    public Integer getLandingPageType() {
        return landingPageType;
    }

    /**
     * getPreviewType
     *
     * @return Integer
     */
    public Integer getPreviewType() {
        return previewType;
    }

    /**
     * getSocialCardData
     *
     * @return SocialCardData
     */
    public SocialCardData getSocialCardData() {
        return socialCardData;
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
     * setAndroidInfoData
     *
     * @param androidInfoData androidInfoData
     */
    public void setAndroidInfoData(AndroidInfoData androidInfoData) {
        this.androidInfoData = androidInfoData;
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
     * setCustomPreviewInfoData
     *
     * @param customPreviewInfoData customPreviewInfoData
     */
    public void setCustomPreviewInfoData(
            CustomPreviewInfoData customPreviewInfoData) {
        this.customPreviewInfoData = customPreviewInfoData;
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
     * setHarmonyOSInfoData
     *
     * @param harmonyOSInfoData harmonyOSInfoData
     */
    public void setHarmonyOSInfoData(HarmonyOSInfoData harmonyOSInfoData) {
        this.harmonyOSInfoData = harmonyOSInfoData;
    }

    /**
     * setIosInfoData
     *
     * @param iosInfoData iosInfoData
     */
    public void setIosInfoData(IOSInfoData iosInfoData) {
        this.iosInfoData = iosInfoData;
    }

    public void setLandingPageType(Integer landingPageType) {
        this.landingPageType = landingPageType;
    }

    /**
     * setPreviewType
     *
     * @param previewType previewType
     */
    public void setPreviewType(Integer previewType) {
        this.previewType = previewType;
    }

    /**
     * setSocialCardData
     *
     * @param socialCardData socialCardData
     */
    public void setSocialCardData(SocialCardData socialCardData) {
        this.socialCardData = socialCardData;
    }

    /**
     * setUriPrefix
     *
     * @param uriPrefix uriPrefix
     */
    public void setUriPrefix(String uriPrefix) {
        this.uriPrefix = uriPrefix;
    }
}
