/*
 * Turns a JSON parameter object into links. buildLongLinkUri assembles a long link locally, while
 * createShortLink sends a CreateLinkRequest to the backend and resolves to a ShortAppLinking. The
 * request carries either a ready long URL from "long_app_linking" or a LinkInfoData tree built
 * from the nested "parameters" object. Each section builder returns null unless one of its trigger
 * keys is present, so absent sections are left out. The long link copies the same parameter keys
 * straight into query parameters.
 */
package com.huawei.agconnect.applinking.internal;

import android.net.Uri;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ShortAppLinking;
import com.huawei.agconnect.applinking.internal.server.AndroidInfoData;
import com.huawei.agconnect.applinking.internal.server.AppStoreCampaignData;
import com.huawei.agconnect.applinking.internal.server.CampaignInfoData;
import com.huawei.agconnect.applinking.internal.server.CreateLinkRequest;
import com.huawei.agconnect.applinking.internal.server.CreateLinkResponse;
import com.huawei.agconnect.applinking.internal.server.CustomPreviewInfoData;
import com.huawei.agconnect.applinking.internal.server.HarmonyOSInfoData;
import com.huawei.agconnect.applinking.internal.server.IOSInfoData;
import com.huawei.agconnect.applinking.internal.server.IPadInfoData;
import com.huawei.agconnect.applinking.internal.server.LinkInfoData;
import com.huawei.agconnect.applinking.internal.server.SocialCardData;
import com.huawei.agconnect.common.api.BackendService;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.TaskExecutors;

import org.json.JSONObject;

/**
 * Stores only the instance, which is used to build backend options for createShortLink.
 */
public class CreateLinkHelper {
    private final AGConnectInstance agConnectInstance;

    public CreateLinkHelper(AGConnectInstance agConnectInstance) {
        this.agConnectInstance = agConnectInstance;
    }

    /**
     * Any one of the three campaign keys creates the object; keys that are absent are then set to
     * null. Each value is cast to String, so non-string JSON values are not accepted.
     */
    private CampaignInfoData buildCampaignInfo(JSONObject linkParams) {
        CampaignInfoData campaignInfoData = null;
        if (linkParams.opt("campaign_name") != null || linkParams.opt("campaign_medium") != null || linkParams.opt("campaign_channel") != null) {
            campaignInfoData = new CampaignInfoData();
            campaignInfoData.setName((String) linkParams.opt("campaign_name"));
            campaignInfoData.setMedium((String) linkParams.opt("campaign_medium"));
            campaignInfoData.setChannel((String) linkParams.opt("campaign_channel"));
        }
        return campaignInfoData;
    }

    /**
     * Same pattern as the campaign section, for the title, description and image keys.
     */
    private SocialCardData buildSocialCard(JSONObject linkParams) {
        SocialCardData socialCardData = null;
        if (linkParams.opt("social_title") != null || linkParams.opt("social_desc") != null || linkParams.opt("social_image") != null) {
            socialCardData = new SocialCardData();
            socialCardData.setTitle((String) linkParams.opt("social_title"));
            socialCardData.setDescription((String) linkParams.opt("social_desc"));
            socialCardData.setImageUrl((String) linkParams.opt("social_image"));
        }
        return socialCardData;
    }


    private IOSInfoData buildIOSInfo(JSONObject linkParams) {
        IOSInfoData iOSInfoData = null;
        // An ipad_bundle_id alone also creates this object, leaving its iOS fields null so the
        // iPad section can be attached. An ios_fallback_url on its own does not trigger it.
        if (linkParams.opt("ios_link") != null || linkParams.opt("ios_bundle_id") != null || linkParams.opt("ipad_bundle_id") != null) {
            iOSInfoData = new IOSInfoData();
            iOSInfoData.setDeepLink((String)linkParams.opt("ios_link"));
            iOSInfoData.setBundleId((String)linkParams.opt("ios_bundle_id"));
            iOSInfoData.setFallbackUrl((String)linkParams.opt("ios_fallback_url"));
            // The iPad and App Store campaign sections are built only inside the iOS section, so
            // they are dropped whenever no iOS trigger key is present.
            iOSInfoData.setiPadInfoData(buildIPadInfo(linkParams));
            iOSInfoData.setAppStoreCampaignData(buildAppStoreCampaign(linkParams));
        }
        return iOSInfoData;
    }

    private IPadInfoData buildIPadInfo(JSONObject linkParams) {
        IPadInfoData iPadInfoData = null;
        // Only the bundle id triggers this section; an iPad fallback URL alone is ignored.
        if (linkParams.opt("ipad_bundle_id") != null) {
            iPadInfoData = new IPadInfoData();
            iPadInfoData.setBundleId((String)linkParams.opt("ipad_bundle_id"));
            iPadInfoData.setFallbackUrl((String)linkParams.opt("ipad_fallback_url"));
        }
        return iPadInfoData;
    }

    private HarmonyOSInfoData buildHarmonyOSInfo(JSONObject linkParams) {
        HarmonyOSInfoData harmonyOSInfoData = null;
        // The fallback URL is copied only when a deep link or package name is also present.
        if (linkParams.opt("harmonyos_deeplink") != null || linkParams.opt("harmonyos_package_name") != null) {
            harmonyOSInfoData = new HarmonyOSInfoData();
            harmonyOSInfoData.setDeepLink((String)linkParams.opt("harmonyos_deeplink"));
            harmonyOSInfoData.setPackageName((String)linkParams.opt("harmonyos_package_name"));
            harmonyOSInfoData.setFallbackUrl((String)linkParams.opt("harmonyos_fallback_url"));
        }
        return harmonyOSInfoData;
    }

    private AndroidInfoData buildAndroidInfo(JSONObject linkParams) {
        AndroidInfoData androidInfoData = null;
        // The open type is cast to Integer, so it must be given as a JSON number.
        if (linkParams.opt("android_deeplink") != null || linkParams.opt("android_package_name") != null) {
            androidInfoData = new AndroidInfoData();
            androidInfoData.setDeepLink((String)linkParams.opt("android_deeplink"));
            androidInfoData.setPackageName((String)linkParams.opt("android_package_name"));
            androidInfoData.setOpenType((Integer)linkParams.opt("android_open_type"));
            androidInfoData.setFallbackUrl((String)linkParams.opt("android_fallback_url"));
        }
        return androidInfoData;
    }

    private CustomPreviewInfoData buildCustomPreview(JSONObject linkParams) {
        CustomPreviewInfoData customPreviewInfoData = null;
        // Either preview URL creates the object; the other is left null.
        if (linkParams.opt("android_preview_url") != null || linkParams.opt("ios_preview_url") != null) {
            customPreviewInfoData = new CustomPreviewInfoData();
            customPreviewInfoData.setAndroidPreviewUrl((String)linkParams.opt("android_preview_url"));
            customPreviewInfoData.setIosPreviewUrl((String)linkParams.opt("ios_preview_url"));
        }
        return customPreviewInfoData;
    }

    private AppStoreCampaignData buildAppStoreCampaign(JSONObject json) {
        AppStoreCampaignData appStoreCampaignData = null;
        // The four App Store keys are read from the same flat parameters object as the iOS keys;
        // any one of them creates the section.
        if (json.opt("mt") != null || json.opt("ct") != null || json.opt("pt") != null || json.opt("at") != null) {
            appStoreCampaignData = new AppStoreCampaignData();
            appStoreCampaignData.setMediaType((String)json.opt("mt"));
            appStoreCampaignData.setCampaignToken((String)json.opt("ct"));
            appStoreCampaignData.setProviderToken((String)json.opt("pt"));
            appStoreCampaignData.setAffiliateToken((String)json.opt("at"));
        }
        return appStoreCampaignData;
    }

    private CreateLinkRequest buildCreateLinkRequest(JSONObject parameterJSON) {
        CreateLinkRequest request = new CreateLinkRequest();
        // The suffix is passed through as a String, or null when absent.
        request.setSuffixLength((String) parameterJSON.opt("suffix"));
        // Without expire_time the default applies, and any smaller value is raised to 300: for
        // example 120 becomes 300 and 600 stays 600.
        long expireTime = parameterJSON.optLong("expire_time", 63072000L);
        request.setExpireTime((expireTime < 300L) ? 300L : expireTime);
        // A ready long link takes precedence, and the parameters object is then ignored. Note that
        // uri_prefix is read from the top level, not from parameters.
        if (parameterJSON.opt("long_app_linking") != null) {
            request.setLongUrl((String) parameterJSON.opt("long_app_linking"));
        } else if (parameterJSON.optJSONObject("parameters") != null) {
            JSONObject params = parameterJSON.optJSONObject("parameters");
            if (params != null) {
                LinkInfoData linkInfoData = new LinkInfoData();
                linkInfoData.setUriPrefix((String) parameterJSON.opt("uri_prefix"));
                linkInfoData.setDeepLink((String) params.opt("deeplink"));
                linkInfoData.setAndroidInfoData(buildAndroidInfo(params));
                linkInfoData.setHarmonyOSInfoData(buildHarmonyOSInfo(params));
                linkInfoData.setIosInfoData(buildIOSInfo(params));
                linkInfoData.setSocialCardData(buildSocialCard(params));
                linkInfoData.setCampaignInfoData(buildCampaignInfo(params));
                linkInfoData.setCustomPreviewInfoData(buildCustomPreview(params));
                linkInfoData.setPreviewType((Integer) params.opt("preview_type"));
                linkInfoData.setLandingPageType((Integer) params.opt("landing_page_type"));
                request.setLinkInfoData(linkInfoData);
            }
        } else {
            // The request is still returned and sent, carrying only the suffix and expire time.
            Logger.e("AppLinkingSDK", "call setUriPrefix() or setLongLink() first.");
        }
        return request;
    }

    /**
     * Absent keys add nothing. Present values are added with toString, so a number 1 becomes "1",
     * and Uri.Builder encodes the value.
     */
    private void appendParam(Uri.Builder linkBuilder, JSONObject linkParams, String key) {
        Object value = linkParams.opt(key);
        if (value != null) {
            linkBuilder.appendQueryParameter(key, value.toString());
        }
    }

    /**
     * Builds the long link on the device with no network call. A given long_app_linking string is
     * parsed as-is; otherwise the prefix is combined with the parameters as a query string.
     */
    public Uri buildLongLinkUri(JSONObject parameterJSON) {
        Uri longLink;
        String longUri = parameterJSON.optString("long_app_linking");
        // optString returns an empty string for a missing key, so the length check is what selects
        // the long-link branch.
        if (longUri.length() > 0) {
            longLink = Uri.parse(longUri);
        } else {
            Uri.Builder linkBuilder = new Uri.Builder();
            // Only the prefix's scheme, authority and path are copied; any query it had is not
            // carried over.
            Uri uriPrefix = Uri.parse(parameterJSON.optString("uri_prefix"));
            linkBuilder.scheme(uriPrefix.getScheme());
            linkBuilder.authority(uriPrefix.getAuthority());
            linkBuilder.path(uriPrefix.getPath());
            JSONObject linkParams = parameterJSON.optJSONObject("parameters");
            if (linkParams != null) {
                // The keys are appended in this fixed order, and region_id appears only here, not
                // in the short-link request.
                appendParam(linkBuilder, linkParams, "deeplink");
                appendParam(linkBuilder, linkParams, "android_deeplink");
                appendParam(linkBuilder, linkParams, "android_fallback_url");
                appendParam(linkBuilder, linkParams, "android_open_type");
                appendParam(linkBuilder, linkParams, "android_package_name");
                appendParam(linkBuilder, linkParams, "harmonyos_deeplink");
                appendParam(linkBuilder, linkParams, "harmonyos_fallback_url");
                appendParam(linkBuilder, linkParams, "harmonyos_package_name");
                appendParam(linkBuilder, linkParams, "campaign_channel");
                appendParam(linkBuilder, linkParams, "campaign_medium");
                appendParam(linkBuilder, linkParams, "campaign_name");
                appendParam(linkBuilder, linkParams, "ios_link");
                appendParam(linkBuilder, linkParams, "ios_bundle_id");
                appendParam(linkBuilder, linkParams, "ios_fallback_url");
                appendParam(linkBuilder, linkParams, "ipad_bundle_id");
                appendParam(linkBuilder, linkParams, "ipad_fallback_url");
                appendParam(linkBuilder, linkParams, "at");
                appendParam(linkBuilder, linkParams, "pt");
                appendParam(linkBuilder, linkParams, "ct");
                appendParam(linkBuilder, linkParams, "mt");
                appendParam(linkBuilder, linkParams, "preview_type");
                appendParam(linkBuilder, linkParams, "social_desc");
                appendParam(linkBuilder, linkParams, "social_image");
                appendParam(linkBuilder, linkParams, "social_title");
                appendParam(linkBuilder, linkParams, "android_preview_url");
                appendParam(linkBuilder, linkParams, "ios_preview_url");
                appendParam(linkBuilder, linkParams, "landing_page_type");
                appendParam(linkBuilder, linkParams, "region_id");
            }
            longLink = linkBuilder.build();
        }
        return longLink;
    }

    /**
     * The listeners run on the immediate executor, meaning on whichever thread completes the
     * backend task. A response that arrives but reports failure becomes an AppLinkingException
     * with the server's message and code.
     */
    public Task<ShortAppLinking> createShortLink(JSONObject parameterJSON) {
        final TaskCompletionSource<ShortAppLinking> completionSource = new TaskCompletionSource<>();
        final CreateLinkRequest request = buildCreateLinkRequest(parameterJSON);
        BackendService.Options options = new BackendService.Options.Builder()
                .clientToken(true)
                .app(agConnectInstance)
                .build();
        BackendService.sendRequest(request, 1, CreateLinkResponse.class, options)
                .addOnSuccessListener(TaskExecutors.immediate(), new OnSuccessListener<CreateLinkResponse>() {
                    @Override
                    public void onSuccess(CreateLinkResponse response) {
                        if (response.isSuccess()) {
                            ShortAppLinkingImpl shortAppLinking = new ShortAppLinkingImpl(response.getShortLink(), response.getTestLink());
                            completionSource.setResult(shortAppLinking);
                        } else {
                            completionSource.setException(new AppLinkingException(response.getRetMsg(), response.getRetCode()));
                        }
                    }
                })
                .addOnFailureListener(TaskExecutors.immediate(), new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        completionSource.setException(e);
                    }
                });
        return completionSource.getTask();
    }

}
