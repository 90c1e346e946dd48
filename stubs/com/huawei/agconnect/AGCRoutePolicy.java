/*
 * Stand-in for the maker's core library, which is not served: the region an app's requests go to.
 */
package com.huawei.agconnect;

public enum AGCRoutePolicy {
    CHINA,
    GERMANY,
    RUSSIA,
    SINGAPORE
}
