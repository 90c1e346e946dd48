/*
 * Drives the JmLink Cordova plugin through AppHost.exec, which starts it in an activity launched
 * with the given intent and returns the plugin's answer. init answers the launch link's query
 * parameters as JSON, or the copied link's when clipEnabled is true, and both the debug and the
 * clipEnabled flags must be present.
 */
package com.selvabex.plugin;

import static apphost.AppHost.copy;
import static apphost.AppHost.exec;
import static apphost.AppHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JmLinkTest {
    private static final String INIT = "[{\"debug\": true, \"clipEnabled\": false}]";

    @Test
    public void initAnswersTheLaunchingLinksParameters() throws Exception {
        // Every query pair comes back as a string value, and the expected text writes "/" as "\/".
        assertEquals("{\"source_uid\":\"7\",\"path\":\"\\/goods\",\"type\":\"2\",\"goods_id\":\"42\"}",
                exec(new JmLink(), view("myapp://open?source_uid=7&path=/goods&type=2&goods_id=42"), "init", INIT));
    }

    @Test
    public void initWithClipboardEnabledRoutesTheCopiedLink() throws Exception {
        copy("myapp://open?source_uid=8&path=/p");
        assertEquals("{\"source_uid\":\"8\",\"path\":\"\\/p\"}",
                exec(new JmLink(), new Intent(), "init", "[{\"debug\": false, \"clipEnabled\": true}]"));
    }

    @Test
    public void getPromoteIdAnswersTheRoutedUid() throws Exception {
        exec(new JmLink(), view("myapp://open?u_id=99"), "init", INIT);
        // The uid from the last init outlives the plugin instance: u_id=99 gives {"uid":"99"}, and
        // a later init whose link has no u_id leaves {}.
        assertEquals("{\"uid\":\"99\"}", exec(new JmLink(), new Intent(), "getPromoteId", "[]"));
        exec(new JmLink(), view("myapp://open?source_uid=7"), "init", INIT);
        assertEquals("{}", exec(new JmLink(), new Intent(), "getPromoteId", "[]"));
    }

    @Test
    public void initWithoutAFlagThrows() {
        // A missing clipEnabled flag throws JSONException instead of answering.
        assertThrows(JSONException.class, () -> exec(new JmLink(), new Intent(), "init", "[{\"debug\": true}]"));
    }
}
