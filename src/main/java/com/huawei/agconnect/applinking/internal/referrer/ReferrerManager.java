/*
 * Gets a click id from each referrer source that the configuration enables, all in parallel, then
 * chooses one. fetchReferrer builds a map of source name to provider. fetchFromProvider turns each
 * provider's referrer string into a task that succeeds only if the string holds agc_click_id. Once
 * every task has finished, a market result wins over the clipboard result, and the winning
 * market's name is stored in clickIdSource. Read clickIdSource through getClickIdSource after the
 * returned task completes.
 */
package com.huawei.agconnect.applinking.internal.referrer;

import android.content.Context;

import com.huawei.agconnect.applinking.AppLinkingConfig;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.applinking.internal.Utils;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReferrerManager {

    private final AppGalleryReferrer appGalleryReferrer;

    private final ClipboardReferrer clipboardReferrer;

    /**
     * Set only when a non-clipboard source wins; a clipboard result or a failure leaves any
     * earlier value in place.
     */
    private String clickIdSource;

    public ReferrerManager() {
        appGalleryReferrer = new AppGalleryReferrer();
        clipboardReferrer = new ClipboardReferrer();
    }

    public Task<String> fetchReferrer(final Context context) {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();

        // key - source, value - Referrer provider
        Map<String, ReferrerProvider> providers = new HashMap<>();
        // 检测剪切板
        if (AppLinkingConfig.getInstance().isClipboardCheck()) {
            providers.put("clipboard", clipboardReferrer);
        }
        // 检测市场
        if (AppLinkingConfig.getInstance().isMarketCheck()) {
            providers.put("AG", appGalleryReferrer); // AppGallery
            // Added after "AG", so a configured provider with the key "AG" replaces the built-in
            // one. A provider keyed "clipboard" would be treated as the clipboard source.
            providers.putAll(AppLinkingConfig.getInstance().getMarketsProvider());
        }

        // key - source, value - provider's task
        final Map<String, Task<String>> taskMap = new HashMap<>();

        for (Map.Entry<String, ReferrerProvider> entry : providers.entrySet()) {
            Task<String> fetchTask = fetchFromProvider(context, entry.getKey(), entry.getValue());
            taskMap.put(entry.getKey(), fetchTask);
        }

        // allOf waits for every provider task to finish. Each task is then checked on its own, so
        // one failure does not hide the others' results; failures are only logged.
        Tasks.allOf(taskMap.values()).addOnCompleteListener(new OnCompleteListener<List<Task<?>>>() {
            @Override
            public void onComplete(Task<List<Task<?>>> task) {
                String clipboardResult = null;
                String otherResult = null;
                String otherSource = null;
                // If several non-clipboard sources succeed, the one visited last wins, and HashMap
                // iteration order is not defined.
                for (Map.Entry<String, Task<String>> taskEntry : taskMap.entrySet()) {
                    String marketSource = taskEntry.getKey();
                    if (taskEntry.getValue().isSuccessful()) {
                        String result = taskEntry.getValue().getResult();
                        if ("clipboard".equals(marketSource)) {
                            clipboardResult = result;
                        } else {
                            otherResult = result;
                            otherSource = marketSource;
                        }
                        Logger.d("AppLinkingSDK", "read referrer from " + marketSource + " : " + result);
                    } else {
                        Logger.w("AppLinkingSDK", "read referrer from " + marketSource + " fail :"
                                + taskEntry.getValue().getException());
                    }
                }
                // For example, clipboard "c1" and source "AG" "m1" both succeeding gives result
                // "m1" with clickIdSource "AG". Clipboard alone gives "c1" and leaves
                // clickIdSource unchanged.
                if (otherResult != null) {
                    clickIdSource = otherSource;
                    source.setResult(otherResult);
                } else if (clipboardResult != null) {
                    source.setResult(clipboardResult);
                } else {
                    source.setException(
                            new AppLinkingException("not find click id", 103));
                }

            }
        });

        return source.getTask();
    }

    /**
     * Turns a provider's raw referrer into its agc_click_id value. A provider failure passes its
     * exception through unchanged. Success without that key, including a null referrer that parses
     * to an empty map, fails with code 109 and the provider name.
     */
    public Task<String> fetchFromProvider(final Context context, final String providerName,
        final ReferrerProvider provider) {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();
        if (provider != null) {
            Task<String> providerTask = provider.getCustomReferrer(context);
            providerTask.addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String referrer) {
                    Map<String, String> referrerParams = Utils.parseReferrerParams(referrer);
                    String clickId = referrerParams.get("agc_click_id");
                    if (clickId != null) {
                        source.setResult(clickId);
                    } else {
                        source.setException(new AppLinkingException("not find refer from " + providerName,
                                109));
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    source.setException(e);
                }
            });
        }
        return source.getTask();
    }

    public String getClickIdSource() {
        return clickIdSource;
    }
}
