/*
 * Stand-in for the maker's data store library, which is not served: names the default encryption of
 * a stored value. SharedPrefUtil's stand-in does not encrypt.
 */
package com.huawei.agconnect.datastore.annotation;

public @interface DefaultCrypto {
}
