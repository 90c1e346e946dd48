/*
 * Tests for CreateLinkHelper's two paths: building a long link on the device from a prefix and
 * parameters, and asking the backend for a short link from either parameters or a ready long link.
 * A fresh backend is started before each test and stopped after it, and the last test stops it
 * early to see how an unsent request fails.
 */
package com.huawei.agconnect.applinking.internal;

import static apphost.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import backend.LinkBackend;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ShortAppLinking;
import com.huawei.hmf.tasks.Task;

import java.io.IOException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreateLinkHelperTest {
    private LinkBackend backend;

    private CreateLinkHelper helper;

    @Before
    public void setUp() throws IOException {
        AGConnectInstance.initialize(RuntimeEnvironment.getApplication());
        backend = LinkBackend.start();
        helper = new CreateLinkHelper(AGConnectInstance.getInstance());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void buildsLongLinkFromPrefixAndParameters() throws Exception {
        JSONObject json = new JSONObject().put("uri_prefix", "https://links.example.com/app")
                .put("parameters", new JSONObject().put("deeplink", "myapp://goods?id=1")
                        .put("android_open_type", 2).put("social_title", "A title"));
        Uri longLink = helper.buildLongLinkUri(json);
        assertEquals("https://links.example.com/app", longLink.buildUpon().clearQuery().build().toString());
        assertEquals("myapp://goods?id=1", longLink.getQueryParameter("deeplink"));
        assertEquals("2", longLink.getQueryParameter("android_open_type"));
        assertEquals("A title", longLink.getQueryParameter("social_title"));
        // The prefix keeps its path, each parameter becomes one query pair with numbers as text,
        // and the count of three shows nothing else is added.
        assertEquals(3, longLink.getQueryParameterNames().size());

        String given = "https://links.example.com/app?deeplink=x";
        // long_app_linking takes precedence over uri_prefix and comes back unchanged.
        assertEquals(given, helper.buildLongLinkUri(new JSONObject().put("long_app_linking", given)
                .put("uri_prefix", "https://other.example.com")).toString());
    }

    @Test
    public void createsShortLinkFromParametersOrLongLink() throws Exception {
        JSONObject json = new JSONObject().put("uri_prefix", "https://links.example.com").put("suffix", "8")
                .put("parameters", new JSONObject().put("deeplink", "myapp://goods?id=1"));
        ShortAppLinking link = await(helper.createShortLink(json)).getResult();
        // The test expects suffix "8" to yield a path of eight word characters under the prefix.
        assertTrue(link.getShortUrl().toString().matches("https://links\\.example\\.com/\\w{8}"));
        // The test URL is the short URL with a query added.
        assertEquals(link.getShortUrl(), link.getTestUrl().buildUpon().clearQuery().build());

        Uri longLink = helper.buildLongLinkUri(json);
        // A long link alone, with no prefix or parameters, is enough to ask for a short link.
        link = await(helper.createShortLink(new JSONObject().put("long_app_linking", longLink.toString())))
                .getResult();
        assertTrue(link.getShortUrl().toString().startsWith("https://links.example.com/"));
    }

    @Test
    public void refusedOrUnsentRequestFailsTheTask() throws Exception {
        Task<ShortAppLinking> refused = await(helper.createShortLink(new JSONObject()));
        // An empty request reaches the backend and is refused; the task fails with an
        // AppLinkingException carrying the server's 400.
        assertEquals(400, ((AppLinkingException) refused.getException()).getCode());

        backend.stop();
        JSONObject json = new JSONObject().put("long_app_linking", "https://links.example.com?deeplink=x");
        // With the backend stopped the request is never answered, and the task fails with the
        // IOException itself, not an AppLinkingException.
        assertTrue(await(helper.createShortLink(json)).getException() instanceof IOException);
    }
}
