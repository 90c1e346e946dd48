package com.huawei.agconnect.applinking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hmf.tasks.Task;

/**
 * Resolves the link that opened the app.
 */
public abstract class AGConnectAppLinking {
    /**
     * getAppLinking from the activity's own intent
     *
     * @param activity activity
     * @return Task<ResolvedLinkData>
     */
    public abstract Task<ResolvedLinkData> getAppLinking(Activity activity);

    /**
     * getAppLinking
     *
     * @param activity activity
     * @param intent intent
     * @return Task<ResolvedLinkData>
     */
    public abstract Task<ResolvedLinkData> getAppLinking(Activity activity, Intent intent);

    /**
     * getAppLinking
     *
     * @param activity activity
     * @param intentData intentData
     * @return Task<ResolvedLinkData>
     */
    public abstract Task<ResolvedLinkData> getAppLinking(Activity activity, Uri intentData);

    /**
     * setCustomReferrer, asked on a first launch with no intent data
     *
     * @param referrerProvider referrerProvider
     */
    public abstract void setCustomReferrer(ReferrerProvider referrerProvider);
}
