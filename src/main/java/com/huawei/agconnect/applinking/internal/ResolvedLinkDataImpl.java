/*
 * Holds a resolved link. Its fields are set only through Builder, which copies its current values
 * into a new instance on each build. Social and campaign getters read the nested data objects and
 * return null when a section is absent. The deep link is stored as a string and parsed into a Uri
 * only when requested.
 */
package com.huawei.agconnect.applinking.internal;

import android.net.Uri;

import com.huawei.agconnect.applinking.ResolvedLinkData;
import com.huawei.agconnect.applinking.internal.server.CampaignInfoData;
import com.huawei.agconnect.applinking.internal.server.SocialCardData;

class ResolvedLinkDataImpl extends ResolvedLinkData {
    private LinkType linkType;

    private String deepLink;

    private SocialCardData socialCardData;

    private CampaignInfoData campaignInfoData;

    private long clickTimestamp;

    private String installSource;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public LinkType getLinkType() {
        return linkType;
    }

    @Override
    public Uri getDeepLink() {
        // Parsed again on each call; a null string gives null rather than an empty Uri.
        return deepLink != null ? Uri.parse(deepLink) : null;
    }

    @Override
    public long getMinimumAppVersion() {
        // Always reports 0; no minimum version is tracked.
        return 0;
    }

    @Override
    public String getSocialTitle() {
        return socialCardData != null ? socialCardData.getTitle() : null;
    }

    @Override
    public String getSocialDescription() {
        return socialCardData != null ? socialCardData.getDescription() : null;
    }

    @Override
    public String getSocialImageUrl() {
        return socialCardData != null ? socialCardData.getImageUrl() : null;
    }

    @Override
    public String getCampaignName() {
        return campaignInfoData != null ? campaignInfoData.getName() : null;
    }

    @Override
    public String getCampaignMedium() {
        return campaignInfoData != null ? campaignInfoData.getMedium() : null;
    }

    @Override
    public String getCampaignSource() {
        // The campaign source is taken from the campaign data's channel field.
        return campaignInfoData != null ? campaignInfoData.getChannel() : null;
    }

    @Override
    public String getInstallSource() {
        return installSource;
    }

    @Override
    public long getClickTimestamp() {
        return clickTimestamp;
    }

    /**
     * Unset fields stay null, and the click timestamp stays 0. The builder can be reused, since
     * build copies values rather than handing over the builder itself.
     */
    public static final class Builder {
        private LinkType linkType;

        private String deepLink;

        private SocialCardData socialCardData;

        private CampaignInfoData campaignInfoData;

        private long clickTimestamp;

        private String installSource;

        public Builder setLinkType(LinkType linkType) {
            this.linkType = linkType;
            return this;
        }

        public Builder setDeepLink(String deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public Builder setSocialCardData(SocialCardData socialCardData) {
            this.socialCardData = socialCardData;
            return this;
        }

        public Builder setCampaignInfoData(CampaignInfoData campaignInfoData) {
            this.campaignInfoData = campaignInfoData;
            return this;
        }

        public Builder setClickTimestamp(long clickTimestamp) {
            this.clickTimestamp = clickTimestamp;
            return this;
        }

        public Builder setInstallSource(String installSource) {
            this.installSource = installSource;
            return this;
        }

        public ResolvedLinkDataImpl build() {
            ResolvedLinkDataImpl result = new ResolvedLinkDataImpl();
            result.linkType = this.linkType;
            result.deepLink = this.deepLink;
            result.socialCardData = this.socialCardData;
            result.campaignInfoData = this.campaignInfoData;
            result.clickTimestamp = this.clickTimestamp;
            result.installSource = this.installSource;
            return result;
        }
    }
}
