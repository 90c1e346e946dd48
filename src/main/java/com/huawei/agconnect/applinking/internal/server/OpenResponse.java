/*
 * Reply to an open request. On top of BaseResponse's status, it carries the opened URL, the link
 * type, the click time, the link's LinkInfoData and a UnifiedLinkData. Its fields have only
 * @Result keys, and it declares getters only, with no setters.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Result;

public class OpenResponse extends BaseResponse {
    @Result("shortOrLongUrl")
    private String shortOrLongUrl;

    @Result("linkType")
    private String linkType;

    /**
     * clickTime is a primitive long, so it reads 0 if never filled, while the other fields are
     * references and read null.
     */
    @Result("clickTime")
    private long clickTime;

    @Result("linkInfo")
    private LinkInfoData linkInfoData;

    /**
     * Both linkInfo and unifiedLinkInfo are held side by side, and either may be null.
     */
    @Result("unifiedLinkInfo")
    private UnifiedLinkData unifiedLinkInfo;

    /**
     * getClickTime
     *
     * @return long
     */
    public long getClickTime() {
        return clickTime;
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
     * getLinkType
     *
     * @return String
     */
    public String getLinkType() {
        return linkType;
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
     * Get unified deep link info.
     * @return UnifiedLinkData
     */
    public UnifiedLinkData getUnifiedLinkInfo() {
        return unifiedLinkInfo;
    }
}
