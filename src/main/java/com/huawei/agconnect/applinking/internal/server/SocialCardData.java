package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

/**
 * Title, description and image shown when the link is shared, carried under "socialCard" in
 * LinkInfoData.
 */
public class SocialCardData {
    @Field("title")
    @Result("title")
    private String title;

    @Field("description")
    @Result("description")
    private String description;

    @Field("imageUrl")
    @Result("imageUrl")
    private String imageUrl;

    /**
     * getTitle
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * getDescription
     *
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * getImageUrl
     *
     * @return String
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * setTitle
     *
     * @param title title
     */
    public void setTitle(String title) {
        // The setters take any value, null included, and nothing here checks it; a card may lack
        // any of its three parts.
        this.title = title;
    }

    /**
     * setDescription
     *
     * @param description description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * setImageUrl
     *
     * @param imageUrl imageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
