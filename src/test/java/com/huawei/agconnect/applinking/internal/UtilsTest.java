/*
 * Checks Utils' referrer and query helpers: a percent-encoded referrer is decoded before it is
 * split on "&" and "=", a "-" also separates a key from its value, null gives an empty map, and an
 * opaque mailto URI yields no parameter.
 */
package com.huawei.agconnect.applinking.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void referrerParamsAreDecodedThenSplit() {
        assertEquals("id=1", Utils.parseReferrerParams("utm%3Dx%26agc_click_id%3Did%253D1").get("agc_click_id"));
        assertEquals("id2", Utils.parseReferrerParams("agc_click_id-id2").get("agc_click_id"));
        assertTrue(Utils.parseReferrerParams(null).isEmpty());
        assertNull(Utils.getUrlQueryParameter("mailto:someone@example.com", "agc_click_id"));
    }
}
