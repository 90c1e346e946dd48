/*
 * Reply to link creation: it extends BaseResponse for the ret status and adds a short link and a
 * test link.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Result;

public class CreateLinkResponse extends BaseResponse {
    /**
     * The field names differ from their result keys: shortLink takes "shortUrl" and testLink takes
     * "testUrl".
     */
    @Result("shortUrl")
    private String shortLink;

    @Result("testUrl")
    private String testLink;

    /**
     * getShortLink
     *
     * @return String
     */
    public String getShortLink() {
        return shortLink;
    }

    /**
     * getTestLink
     *
     * @return String
     */
    public String getTestLink() {
        return testLink;
    }

    /**
     * setShortLink
     *
     * @param shortLink shortLink
     */
    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }

    /**
     * setTestLink
     *
     * @param testLink testLink
     */
    public void setTestLink(String testLink) {
        this.testLink = testLink;
    }
}
