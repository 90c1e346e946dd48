/*
 * Request for creating a link. It is a BaseRequest whose constructor sets the SDK service name and
 * version. Its fields carry a structured LinkInfoData, a long URL, a suffix length and an expiry
 * time. The target address is the static constant marked @Url. Unlike the data holders, its fields
 * have @Field keys only, with no @Result.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Url;

public class CreateLinkRequest extends BaseRequest {
    /**
     * The address is public static final, so it is the same for every instance, unlike
     * OpenRequest, which picks its URL per instance.
     */
    @Url
    public static final String URL = "http://localhost/agc/apigw/dlm/dlm-service/v2/usage/links";

    @Field("linkInfo")
    private LinkInfoData linkInfoData;

    @Field("longUrl")
    private String longUrl;

    /**
     * suffixLength is sent as a String, not a number.
     */
    @Field("suffixLength")
    private String suffixLength;

    /**
     * expireTime is a boxed Long and stays null unless set.
     */
    @Field("expireTime")
    private Long expireTime;

    /**
     * CreateLinkRequest
     */
    public CreateLinkRequest() {
        // The constructor sets both values, so every instance carries them before any setter runs.
        setSdkServiceName("agconnect-applinking");
        setSdkVersion("1.9.3.300");
    }

    /**
     * getExpireTime
     *
     * @return Long
     */
    public Long getExpireTime() {
        return expireTime;
    }

    /**
     * getLinkInfoData
     *
     * @return LinkInfoData
     */
    public LinkInfoData getLinkInfoData() {
        return linkInfoData;
    }

    /**
     * getLongUrl
     *
     * @return String
     */
    public String getLongUrl() {
        return longUrl;
    }

    /**
     * getSuffixLength
     *
     * @return String
     */
    public String getSuffixLength() {
        return suffixLength;
    }

    /**
     * setExpireTime
     *
     * @param expireTime expireTime
     */
    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * setLinkInfoData
     *
     * @param linkInfoData linkInfoData
     */
    public void setLinkInfoData(LinkInfoData linkInfoData) {
        this.linkInfoData = linkInfoData;
    }

    /**
     * setLongUrl
     *
     * @param longUrl longUrl
     */
    public void setLongUrl(String longUrl) {
        this.longUrl = longUrl;
    }

    /**
     * setSuffixLength
     *
     * @param suffixLength suffixLength
     */
    public void setSuffixLength(String suffixLength) {
        this.suffixLength = suffixLength;
    }
}
