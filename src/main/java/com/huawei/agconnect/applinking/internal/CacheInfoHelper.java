/*
 * Keeps a persisted first-launch flag through SharedPrefUtil with DefaultCrypto. isFirstLaunch is
 * true while "isLaunched" still reads the "default" fallback, and markLaunched writes "yes" so
 * every later check returns false.
 */
package com.huawei.agconnect.applinking.internal;

import com.huawei.agconnect.datastore.annotation.DefaultCrypto;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

public class CacheInfoHelper {
    public boolean isFirstLaunch() {
        String val = SharedPrefUtil.getInstance().get("com.huawei.agconnect.applinking", "isLaunched",
                String.class, "default", DefaultCrypto.class);
        return val.equals("default");
    }

    public void markLaunched() {
        SharedPrefUtil.getInstance().put("com.huawei.agconnect.applinking", "isLaunched",
                String.class, "yes", DefaultCrypto.class);
    }
}
