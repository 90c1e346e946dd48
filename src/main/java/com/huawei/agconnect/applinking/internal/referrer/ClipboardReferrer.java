/*
 * Reads the text of the first clipboard item and, if it is empty, reads again after a configured
 * delay, up to a configured number of retries. getCustomReferrer resets the shared retry counter,
 * installs a fresh listener and schedules an immediate read. The listener either completes the
 * returned task with the text or schedules another delayed read and attaches itself to it. Because
 * retryCount and completeListener are instance fields, a new call resets the state of any earlier
 * call on the same object.
 */
package com.huawei.agconnect.applinking.internal.referrer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.agconnect.applinking.AppLinkingConfig;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;

public class ClipboardReferrer implements ReferrerProvider {

    private StringOnCompleteListener completeListener;

    private int retryCount;

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, and the read runs on that thread. The task succeeds even when the read gives null.
     */
    private Task<String> getClipboardTextDelayed(final Context context, long delayMillis) {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                source.setResult(readClipboardText(context));
            }
        }, delayMillis);
        return source.getTask();
    }

    private String readClipboardText(Context context) {
        if (context == null) {
            return null;
        }
        ClipboardManager manager = (ClipboardManager) context.getApplicationContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return null;
        }
        ClipData clipData = manager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            // Only item 0 is used. getText returns null for an item with no text, for example one
            // holding just a URI, which counts as empty.
            CharSequence clipText = clipData.getItemAt(0).getText();
            if (TextUtils.isEmpty(clipText)) {
                return null;
            }
            return clipText.toString();
        }
        return null;
    }

    @Override
    public Task<String> getCustomReferrer(Context context) {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // Must be reset before the first read, or retries left over from an earlier call would
        // count against this one.
        retryCount = 0;
        completeListener = new StringOnCompleteListener(context, source);
        Task<String> task = getClipboardTextDelayed(context, 0);
        task.addOnCompleteListener(completeListener);
        return source.getTask();
    }

    private class StringOnCompleteListener implements OnCompleteListener<String> {

        private final TaskCompletionSource<String> resultSource;

        private final WeakReference<Context> contextRef;

        public StringOnCompleteListener(Context context, TaskCompletionSource<String> source) {
            contextRef = new WeakReference<>(context);
            resultSource = source;
        }

        @Override
        public void onComplete(Task<String> task) {
            String clipText = task.getResult();
            if (TextUtils.isEmpty(clipText)) {
                // With a retry limit of 3, retryCount goes 0, 1, 2, 3, so there is one initial
                // read plus three retries (four reads in all) before the task fails with
                // "clipboard empty".
                if (retryCount < AppLinkingConfig.getInstance().getClipboardRetryTimes()) {
                    // The context is weakly held. If it has been collected, get() returns null,
                    // readClipboardText returns null, and that counts as another empty read.
                    Task<String> retryTask = getClipboardTextDelayed(contextRef.get(),
                            AppLinkingConfig.getInstance().getClipboardRetryDelayMillis());
                    // Attaches the same listener, so the retry's result comes back into this
                    // method.
                    retryTask.addOnCompleteListener(completeListener);
                    retryCount++;
                } else {
                    resultSource.setException(
                            new AppLinkingException("clipboard empty", 105));
                }
            } else {
                resultSource.setResult(clipText);
            }
        }

    }

}
