package com.huawei.agconnect.applinking;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

/**
 * Gives an install referrer in the "k=v&k=v" form; its agc_click_id is the clicked link.
 */
public interface ReferrerProvider {
    /**
     * getCustomReferrer
     *
     * @param context context
     * @return Task<String>
     */
    Task<String> getCustomReferrer(Context context);
}
