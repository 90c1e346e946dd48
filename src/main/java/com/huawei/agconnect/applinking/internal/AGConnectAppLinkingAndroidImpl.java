/*
 * Resolves the link that opened an activity into a ResolvedLinkData task by choosing among four
 * sources: a JSON string extra, the install referrer on first launch, the clipboard when the
 * intent has no data, and the intent's data URL. Every path completes one TaskCompletionSource.
 * Click ids and https URLs go to the backend as an OpenRequest through openByClickId or openByUrl,
 * whose listeners build the result and report an open event. The first-launch flag is read and
 * then persisted through CacheInfoHelper before resolution starts. After that, later calls see
 * false even if the first resolution failed.
 */
package com.huawei.agconnect.applinking.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.annotation.Singleton;
import com.huawei.agconnect.applinking.AGConnectAppLinking;
import com.huawei.agconnect.applinking.AppLinkingConfig;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.applinking.ResolvedLinkData;
import com.huawei.agconnect.applinking.internal.referrer.ClipboardReferrer;
import com.huawei.agconnect.applinking.internal.referrer.ReferrerManager;
import com.huawei.agconnect.applinking.internal.report.HAEventReport;
import com.huawei.agconnect.applinking.internal.server.OpenRequest;
import com.huawei.agconnect.applinking.internal.server.OpenResponse;
import com.huawei.agconnect.common.api.BackendService;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.common.api.SafeIntent;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.Tasks;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the helpers shared by every resolution. The referrer manager is kept as a field because
 * its click-id source is read again after fetchReferrer, both for the request and for the result's
 * install source.
 */
@Singleton
public class AGConnectAppLinkingAndroidImpl extends AGConnectAppLinking {
    private final ReferrerManager referrerManager = new ReferrerManager();
    private final CacheInfoHelper cacheInfoHelper = new CacheInfoHelper();
    private final HAEventReport haEventReport = new HAEventReport();
    /**
     * Passed into every backend request's options so requests are sent for this instance's app.
     */
    private final AGConnectInstance agConnectInstance;

    /**
     * Only the instance is kept; the context argument is not stored.
     */
    public AGConnectAppLinkingAndroidImpl(Context context, AGConnectInstance instance) {
        agConnectInstance = instance;
    }

    /**
     * Used only on the first-launch path when the intent carries no data. It hands the whole
     * fetched referrer string to openByClickId as the click id, with isFirstLaunch fixed to true.
     * A failed fetch fails the returned task with the same exception.
     */
    private Task<ResolvedLinkData> resolveFromReferrer(final Activity activity) {
        final TaskCompletionSource<ResolvedLinkData> completionSource = new TaskCompletionSource<>();
        referrerManager.fetchReferrer(activity).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    openByClickId(task.getResult(), true, completionSource);
                } else {
                    completionSource.setException(task.getException());
                }
            }
        });
        return completionSource.getTask();
    }

    /**
     * Order of checks: with no data, the clipboard is tried (or the call fails); with data, the
     * URL must resolve to an activity. After that, a click id query parameter wins, then a target
     * URL from an al_applink_data bundle, then non-https URLs returned as-is, and finally https
     * URLs sent to the backend.
     */
    private Task<ResolvedLinkData> resolveFromIntent(final Activity activity, final Intent intent,
        final boolean isFirstLaunch) {
        final TaskCompletionSource<ResolvedLinkData> completionSource = new TaskCompletionSource<>();
        // get link from custom referrer
        final ClipboardReferrer clipboardReferrer = new ClipboardReferrer();
        String urlString = intent.getDataString();
        if (urlString == null) {
            // The clipboard is read only when the config enables it; otherwise the task fails at
            // once with code 1.
            if (AppLinkingConfig.getInstance().isClipboardAlways()) {
                clipboardReferrer.getCustomReferrer(activity)
                        .addOnSuccessListener(new OnSuccessListener<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // The clipboard text is parsed as referrer parameters, and only
                                // its agc_click_id value is used.
                                final String clickId = Utils.parseReferrerParams(s).get("agc_click_id");
                                if (clickId != null) {
                                    openByClickId(clickId, isFirstLaunch, completionSource);
                                    Logger.d("AppLinkingSDK", "read referrer from clipboard : " + clickId);
                                } else {
                                    completionSource.setException(new AppLinkingException(
                                            "not find refer from clipboard", 107));
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                completionSource.setException(e);
                            }
                        });
            } else {
                completionSource.setException(new AppLinkingException("no intent data", 1));
            }
            // Returns early so the data-URL branch below never runs with a null URL.
            return completionSource.getTask();
        } else {
            Intent testIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            // If no installed activity resolves a VIEW intent for this URL, the task fails with
            // code 106 before any network request is made.
            if (testIntent.resolveActivity(activity.getPackageManager()) == null) {
                completionSource.setException(
                    new AppLinkingException("not from intent filter", 106));
                return completionSource.getTask();
            }
            // get link from click id or intent uri data
            final String clickId = Utils.getUrlQueryParameter(urlString, "agc_click_id");
            if (clickId != null) {
                openByClickId(clickId, isFirstLaunch, completionSource);
            } else {
                Bundle applinkData = SafeIntent.getBundleExtra(intent, "al_applink_data");
                String targetUrl;
                // The bundle's target_url is resolved instead of the intent's own data URL; a
                // bundle without target_url falls through to the scheme check.
                if (applinkData != null && (targetUrl = SafeIntent.getString(applinkData, "target_url")) != null) {
                    Logger.d("AppLinkingSDK", "link form facebook");
                    openByUrl(targetUrl, isFirstLaunch, completionSource);
                } else if (!"https".equals(Uri.parse(urlString).getScheme())) {
                    ResolvedLinkDataImpl resolvedLinkData = ResolvedLinkDataImpl.builder()
                            .setLinkType(ResolvedLinkData.LinkType.AppLinking)
                            .setDeepLink(urlString)
                            .setClickTimestamp(System.currentTimeMillis())
                            .build();
                    completionSource.setResult(resolvedLinkData);
                } else {
                    // Only https URLs reach this point, for example short links that the backend
                    // must expand.
                    openByUrl(urlString, isFirstLaunch, completionSource);
                }
            }
        }
        return completionSource.getTask();
    }

    /**
     * Runs off the calling thread and builds the result only from the JSON extra. A missing
     * deepLink key yields an empty string and a missing clickTimestamp yields 0. Malformed JSON
     * fails the task with the JSONException. A null extra gives a null result, although
     * getAppLinking calls this only when the extra is non-empty.
     */
    private Task<ResolvedLinkData> resolveFromExtraData(final Intent intent) {
        Logger.d("AppLinkingSDK", "From V1 extra data");
        return Tasks.callInBackground(new Callable<ResolvedLinkData>() {
            @Override
            public ResolvedLinkData call() throws JSONException {
                String linkDataStr = SafeIntent.getStringExtra(intent, "com.huawei.agc.links.AGC_LINK_DATA");
                if (linkDataStr != null) {
                    JSONObject linkData = new JSONObject(linkDataStr);
                    String linkString = linkData.optString("deepLink");
                    long clickTimestamp = linkData.optLong("clickTimestamp", 0);
                    ResolvedLinkDataImpl resultData = ResolvedLinkDataImpl.builder()
                            .setLinkType(ResolvedLinkData.LinkType.AppLinking)
                            .setDeepLink(linkString)
                            .setClickTimestamp(clickTimestamp)
                            .build();
                    return resultData;
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * Sends the click id to the backend and completes the source with either a UnifiedLinking or
     * an AppLinking result. On first launch the request also records where the click id came from.
     */
    private void openByClickId(String clickId, boolean isFirstLaunch,
        final TaskCompletionSource<ResolvedLinkData> completionSource) {
        final OpenRequest request = new OpenRequest(isFirstLaunch);
        request.setClickId(clickId);
        if (isFirstLaunch) {
            request.setFirstOpenSource(referrerManager.getClickIdSource());
        }
        BackendService.Options options = new BackendService.Options.Builder()
                .clientToken(true)
                .app(agConnectInstance)
                .build();
        BackendService.sendRequest(request, 1, OpenResponse.class, options)
                .addOnCompleteListener(new OnCompleteListener<OpenResponse>() {
                    @Override
                    public void onComplete(Task<OpenResponse> task) {
                        // Transport or request failures are passed through unchanged.
                        if (!task.isSuccessful()) {
                            completionSource.setException(task.getException());
                            return;
                        }
                        OpenResponse response = task.getResult();
                        // A response that arrived but reports failure becomes an
                        // AppLinkingException carrying the server's message and code. The open
                        // event is not reported in that case.
                        if (!response.isSuccess()) {
                            completionSource.setException(new AppLinkingException(response.getRetMsg(), response.getRetCode()));
                            return;
                        }
                        haEventReport.reportOpenEvent(request, response);

                        // The UnifiedLinking result is chosen only when the type name matches
                        // exactly and unified info is present; anything else is read from
                        // linkInfoData as an AppLinking result.
                        if (response.getLinkType() != null &&
                            response.getLinkType().equals(ResolvedLinkData.LinkType.UnifiedLinking.name()) &&
                            response.getUnifiedLinkInfo() != null) {
                            ResolvedLinkDataImpl resolvedLinkData = ResolvedLinkDataImpl.builder()
                                    .setLinkType(ResolvedLinkData.LinkType.UnifiedLinking)
                                    .setCampaignInfoData(response.getUnifiedLinkInfo().getCampaignInfoData())
                                    .setClickTimestamp(response.getClickTime())
                                    .setInstallSource(referrerManager.getClickIdSource())
                                    .build();
                            completionSource.setResult(resolvedLinkData);
                        } else {
                            ResolvedLinkDataImpl resolvedLinkData = ResolvedLinkDataImpl.builder()
                                    .setLinkType(ResolvedLinkData.LinkType.AppLinking)
                                    .setDeepLink(response.getLinkInfoData().getFinalDeepLink())
                                    .setSocialCardData(response.getLinkInfoData().getSocialCardData())
                                    .setCampaignInfoData(response.getLinkInfoData().getCampaignInfoData())
                                    .setClickTimestamp(response.getClickTime())
                                    .setInstallSource(referrerManager.getClickIdSource())
                                    .build();
                            completionSource.setResult(resolvedLinkData);
                        }
                    }
                });
    }

    /**
     * Sends a short or long URL to the backend. Unlike openByClickId, it never sets a first-open
     * source or an install source on the result.
     */
    private void openByUrl(final String urlString, boolean isFirstLaunch,
        final TaskCompletionSource<ResolvedLinkData> completionSource) {
        final OpenRequest request = new OpenRequest(isFirstLaunch);
        request.setShortOrLongUrl(urlString);
        BackendService.Options options = new BackendService.Options.Builder()
                .clientToken(true)
                .app(agConnectInstance)
                .build();
        BackendService.sendRequest(request, 1, OpenResponse.class, options)
                .addOnCompleteListener(new OnCompleteListener<OpenResponse>() {
                    @Override
                    public void onComplete(Task<OpenResponse> task) {
                        if (!task.isSuccessful()) {
                            completionSource.setException(task.getException());
                            return;
                        }
                        OpenResponse response = task.getResult();
                        // The open event is reported before the success check, so failed server
                        // responses are reported too.
                        haEventReport.reportOpenEvent(request, response);
                        if (response.isSuccess()) {
                            ResolvedLinkDataImpl resolvedLinkData = ResolvedLinkDataImpl.builder()
                                    .setLinkType(ResolvedLinkData.LinkType.AppLinking)
                                    .setDeepLink(response.getLinkInfoData().getFinalDeepLink())
                                    .setSocialCardData(response.getLinkInfoData().getSocialCardData())
                                    .setCampaignInfoData(response.getLinkInfoData().getCampaignInfoData())
                                    .setClickTimestamp(response.getClickTime())
                                    .build();
                            completionSource.setResult(resolvedLinkData);
                        } else if (response.getRetCode() == 204865576) { //prefix not found
                            Logger.i("AppLinkingSDK", "open request is prefix not found, return link url");
                            ResolvedLinkDataImpl resolvedLinkData = ResolvedLinkDataImpl.builder()
                                    .setLinkType(ResolvedLinkData.LinkType.AppLinking)
                                    .setDeepLink(urlString)
                                    .setClickTimestamp(System.currentTimeMillis())
                                    .build();
                            completionSource.setResult(resolvedLinkData);
                        } else {
                            completionSource.setException(new AppLinkingException(task.getResult().getRetMsg(), task.getResult().getRetCode()));
                        }
                    }
                });
    }

    @Override
    public Task<ResolvedLinkData> getAppLinking(Activity activity) {
        // Delegates with the activity's own intent.
        return getAppLinking(activity, activity.getIntent());
    }

    @Override
    public Task<ResolvedLinkData> getAppLinking(Activity activity, Intent intent) {
        // A null intent falls back to the activity's intent, so the later getDataString calls
        // never see null.
        if (intent == null) {
            intent = activity.getIntent();
        }
        String linkDataStr = SafeIntent.getStringExtra(intent, "com.huawei.agc.links.AGC_LINK_DATA");
        // The extra takes priority over everything else and skips the first-launch bookkeeping, so
        // the launched flag stays unset after this path.
        if (!TextUtils.isEmpty(linkDataStr)) {
            return resolveFromExtraData(intent);
        }
        boolean isFirstLaunch = cacheInfoHelper.isFirstLaunch();
        if (isFirstLaunch) {
            // The flag is written before resolution starts. A failed resolution still uses up the
            // first launch, and later calls are no longer sent to the referrer.
            cacheInfoHelper.markLaunched();
            // no data in the given intent on first launch, retrieve from referrer
            if (intent.getDataString() == null) {
                return resolveFromReferrer(activity);
            }
        }
        // Reached on later launches, or on a first launch whose intent has data; isFirstLaunch is
        // carried into the OpenRequest.
        return resolveFromIntent(activity, intent, isFirstLaunch);
    }

    @Override
    public Task<ResolvedLinkData> getAppLinking(Activity activity, Uri intentData) {
        // The bare intent has no extras or bundle, so only the data URL path applies, or the
        // referrer path on a first launch when intentData is null.
        Intent intent = new Intent();
        intent.setData(intentData);
        return getAppLinking(activity, intent);
    }

    @Override
    public void setCustomReferrer(ReferrerProvider referrerProvider) {
        // Registers the provider under the "GP" key in the shared markets map, replacing any
        // provider set earlier.
        AppLinkingConfig.getInstance().getMarketsProvider().put("GP", referrerProvider);
    }

}
