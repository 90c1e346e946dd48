/*
 * Request sent when a link is opened. The constructor's boolean picks a first-open or a
 * repeat-open endpoint and stores it in the @Url field, then sets the SDK service name and
 * version. The body carries the link and a click id, and the first-open source goes as a header.
 * isFirst recovers the choice by comparing the stored URL with the first-open constant.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;

public class OpenRequest extends BaseRequest {
    private static final String FIRST_OPEN_URL = "http://localhost/agc/apigw/dlm/dlm-service/v2/usage/first-open-link";

    private static final String REPEAT_OPEN_URL = "http://localhost/agc/apigw/dlm/dlm-service/v2/usage/repeat-open-link";

    /**
     * url is public and not final, so any code that reassigns it also changes what isFirst
     * reports.
     */
    @Url
    public String url;

    @Field("shortOrLongUrl")
    private String shortOrLongUrl;

    @Field("clickId")
    private String clickId;

    @Header("firstOpenSource")
    private String firstOpenSource;

    /**
     * OpenRequest
     * 
     * @param first first
     */
    public OpenRequest(boolean first) {
        url = first ? FIRST_OPEN_URL : REPEAT_OPEN_URL;
        setSdkServiceName("agconnect-applinking");
        setSdkVersion("1.9.3.300");
    }

    /**
     * getClickId
     * 
     * @return String
     */
    public String getClickId() {
        return clickId;
    }

    /**
     * getShortOrLongUrl
     * 
     * @return String
     */
    public String getShortOrLongUrl() {
        return shortOrLongUrl;
    }

    /**
     * isFirst
     * 
     * @return boolean
     */
    public boolean isFirst() {
        // Returns true only while url still equals the first-open address. If url is reassigned to
        // any other string, it returns false even for a request built with first set to true.
        return FIRST_OPEN_URL.equals(url);
    }

    /**
     * setClickId
     * 
     * @param clickId clickId
     */
    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    /**
     * setFirstOpenSource
     *
     * @param source source
     */
    public void setFirstOpenSource(String source) {
        this.firstOpenSource = source;
    }

    /**
     * setShortOrLongUrl
     * 
     * @param shortOrLongUrl shortOrLongUrl
     */
    public void setShortOrLongUrl(String shortOrLongUrl) {
        this.shortOrLongUrl = shortOrLongUrl;
    }
}
