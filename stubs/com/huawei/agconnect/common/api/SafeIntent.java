/*
 * Stand-in for the maker's core library, which is not served: extras that read as null for a null
 * intent or bundle, or a malformed extra, instead of throwing.
 */
package com.huawei.agconnect.common.api;

import android.content.Intent;
import android.os.Bundle;

public final class SafeIntent {
    private SafeIntent() {
    }

    public static String getStringExtra(Intent intent, String key) {
        try {
            return intent != null ? intent.getStringExtra(key) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Bundle getBundleExtra(Intent intent, String key) {
        try {
            return intent != null ? intent.getBundleExtra(key) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getString(Bundle bundle, String key) {
        try {
            return bundle != null ? bundle.getString(key) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
