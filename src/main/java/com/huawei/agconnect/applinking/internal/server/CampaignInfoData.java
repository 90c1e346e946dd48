/*
 * Plain holder for a campaign's name, channel and medium. Both LinkInfoData and UnifiedLinkData
 * nest it under the "campaign" key. Each String field shares one key between @Field and @Result
 * and starts as null. Setters store the argument without checks.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

public class CampaignInfoData {
    /**
     * name, channel and medium are independent, and no code here requires any of them to be set.
     */
    @Field("name")
    @Result("name")
    private String name;

    @Field("channel")
    @Result("channel")
    private String channel;

    @Field("medium")
    @Result("medium")
    private String medium;

    /**
     * getChannel
     *
     * @return String
     */
    public String getChannel() {
        return channel;
    }

    /**
     * getMedium
     *
     * @return String
     */
    public String getMedium() {
        return medium;
    }

    /**
     * getName
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * setChannel
     *
     * @param channel channel
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * setMedium
     *
     * @param medium medium
     */
    public void setMedium(String medium) {
        this.medium = medium;
    }

    /**
     * setName
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }
}
