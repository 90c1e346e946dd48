/*
 * Stand-in for the analytics service, which is not rebuilt: an event is logged under the bridge's
 * tag, with each key=value of its bundle, and sent nowhere.
 */
package com.huawei.agconnect.common.api;

import android.os.Bundle;

public class HaBridge {
    private final String tag;

    public HaBridge(String tag) {
        this.tag = tag;
    }

    public void onEvent(String eventId, Bundle bundle) {
        StringBuilder event = new StringBuilder(eventId);
        for (String key : bundle.keySet()) {
            event.append(' ').append(key).append('=').append(bundle.get(key));
        }
        Logger.i(tag, event.toString());
    }
}
