/*
 * Stand-in for the maker's core library, which is not served: the SDK that sends a request, which
 * BackendService sends as HTTP headers.
 */
package com.huawei.agconnect.common.api;

public class BaseRequest {
    String sdkServiceName;

    String sdkVersion;

    public void setSdkServiceName(String sdkServiceName) {
        this.sdkServiceName = sdkServiceName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
