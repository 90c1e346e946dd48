/*
 * Read-only view of the link that opened the app: its kind, deep link, minimum app version, social
 * card text, campaign fields, install source and click time, all produced by a concrete subclass.
 */
package com.huawei.agconnect.applinking;

import android.net.Uri;

/**
 * The link that opened the app.
 */
public abstract class ResolvedLinkData {
    /**
     * LinkType
     */
    public enum LinkType {
        AppLinking,
        /**
         * In the tests a link registered as unified resolves to this kind, with a campaign and no
         * deep link.
         */
        UnifiedLinking
    }

    public abstract LinkType getLinkType();

    public abstract Uri getDeepLink();

    public abstract long getMinimumAppVersion();

    public abstract String getSocialTitle();

    public abstract String getSocialDescription();

    public abstract String getSocialImageUrl();

    public abstract String getCampaignName();

    public abstract String getCampaignMedium();

    public abstract String getCampaignSource();

    public abstract String getInstallSource();

    public abstract long getClickTimestamp();
}
