/*
 * Sends an analytics event through HaBridge when a link leads to an app open. reportOpenEvent
 * picks the event ID from the request's first-open flag and the response's link type, then takes
 * the campaign info and the link URL from the matching part of the response. reportHaEvent puts
 * the non-empty campaign fields and a normalized product URL from buildProductUrl into a Bundle.
 * If the needed link info is missing, the method returns early and sends no event.
 */
package com.huawei.agconnect.applinking.internal.report;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.agconnect.applinking.internal.server.CampaignInfoData;
import com.huawei.agconnect.applinking.internal.server.OpenRequest;
import com.huawei.agconnect.applinking.internal.server.OpenResponse;
import com.huawei.agconnect.common.api.HaBridge;
import com.huawei.agconnect.common.api.Logger;

import java.net.URI;

public class HAEventReport {

    private final HaBridge haBridge;

    public HAEventReport() {
        haBridge = new HaBridge("AGC_TAG_AppLinking");
    }

    private static String buildProductUrl(String shortOrLongUrl) {
        String productId = "";
        Uri uri = Uri.parse(shortOrLongUrl);
        String host = null;
        try {
            // java.net.URI.create throws IllegalArgumentException on malformed input. The host
            // then stays null, which fails both the long-link and short-link checks, so the result
            // is "".
            host = URI.create(shortOrLongUrl).getHost();
        } catch (IllegalArgumentException e) {
            Logger.e("AppLinkingSDK", "create uri fail ", e);
        }
        try {
            String deepLink = uri.getQueryParameter("deeplink");
            String fdlSubDomain = uri.getQueryParameter("region_id");

            // For long link format, deepLink and fdlSubDomain params are not null
            if (deepLink != null && fdlSubDomain != null && host != null) {
                return "https://" + host + "?long=1";
            }
        } catch (NumberFormatException nfEx) {
            return productId;
        } catch (UnsupportedOperationException unsupportedOpEx) {
            return productId;
        }

        // For short link format: 'short link domain'/'path'
        if (host != null && uri.getPathSegments().size() == 1) {
            return "https://" + host + "/" + uri.getPathSegments().get(0);
        }

        return productId;
    }

    private void reportHaEvent(String eventId, CampaignInfoData campaignInfo, String shortOrLongUrl) {
        Logger.d("AppLinkingSDK", "applinking report ha event : " + eventId);

        Bundle eventParams = new Bundle();

        // Empty campaign fields are left out of the bundle instead of being sent as empty strings.
        if (campaignInfo != null && !TextUtils.isEmpty(campaignInfo.getChannel())) {
            eventParams.putString("$Source", campaignInfo.getChannel());
        }
        if (campaignInfo != null && !TextUtils.isEmpty(campaignInfo.getMedium())) {
            eventParams.putString("$Medium", campaignInfo.getMedium());
        }
        if (campaignInfo != null && !TextUtils.isEmpty(campaignInfo.getName())) {
            eventParams.putString("$PromotionName", campaignInfo.getName());
        }
        // A URL that matches neither link shape still adds $ProductId, with the value "".
        if (!TextUtils.isEmpty(shortOrLongUrl)) {
            eventParams.putString("$ProductId", buildProductUrl(shortOrLongUrl));
        }

        haBridge.onEvent(eventId, eventParams);
    }

    public void reportOpenEvent(OpenRequest request, OpenResponse response) {
        String eventId;
        CampaignInfoData campaignInfoData;
        String productId = null;
        // A first open of a "UnifiedLinking" link reports a download event from the unified link
        // info. Any other first open, and every reopen whatever its link type, reads the regular
        // link info instead. The campaign info may be null; reportHaEvent checks for that.
        if (request.isFirst()) {
            if ("UnifiedLinking".equals(response.getLinkType())) {
                if (response.getUnifiedLinkInfo() == null) {
                    return;
                }
                eventId = "$FirstDownloadFromAppLink";
                campaignInfoData = response.getUnifiedLinkInfo().getCampaignInfoData();
                productId = response.getShortOrLongUrl();
            } else {
                if (response.getLinkInfoData() == null) {
                    return;
                }
                eventId = "$OpenAppFromAppLinking";
                campaignInfoData = response.getLinkInfoData().getCampaignInfoData();
                productId = response.getShortOrLongUrl();
            }
        } else {
            if (response.getLinkInfoData() == null) {
                return;
            }
            eventId = "$ReOpenAppFromAppLinking";
            campaignInfoData = response.getLinkInfoData().getCampaignInfoData();
            productId = response.getShortOrLongUrl();
        }
        reportHaEvent(eventId, campaignInfoData, productId);
    }

}
