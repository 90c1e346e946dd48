/*
 * Stand-in for the maker's data store library, which is not served: keeps String values, the only
 * kind its callers store, in the app's SharedPreferences file of the given name, unencrypted
 * whatever crypto is named.
 */
package com.huawei.agconnect.datastore.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.agconnect.AGConnectInstance;

public final class SharedPrefUtil {
    private static final SharedPrefUtil INSTANCE = new SharedPrefUtil();

    private SharedPrefUtil() {
    }

    public static SharedPrefUtil getInstance() {
        return INSTANCE;
    }

    public <T> T get(String file, String key, Class<T> type, T defaultValue, Class<?> crypto) {
        String value = preferences(file).getString(key, null);
        return value != null ? type.cast(value) : defaultValue;
    }

    public <T> void put(String file, String key, Class<T> type, T value, Class<?> crypto) {
        preferences(file).edit().putString(key, (String) value).apply();
    }

    private SharedPreferences preferences(String file) {
        return AGConnectInstance.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
