/*
 * Walkthrough that prints instead of asserting: it creates a short and a long link from one set of
 * parameters, opens each through AGConnectAppLinkingAndroidImpl and prints the deep link, campaign
 * and social title it resolves to, then feeds one launch link to the JmLink plugin's init and
 * getPromoteId. The backend serves link creation and resolution only and is stopped before the
 * plugin part.
 */
package example;

import static apphost.AppHost.await;
import static apphost.AppHost.exec;
import static apphost.AppHost.linkActivity;
import static apphost.AppHost.view;

import android.content.Context;
import android.net.Uri;

import backend.LinkBackend;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.applinking.ResolvedLinkData;
import com.huawei.agconnect.applinking.ShortAppLinking;
import com.huawei.agconnect.applinking.internal.AGConnectAppLinkingAndroidImpl;
import com.huawei.agconnect.applinking.internal.CreateLinkHelper;
import com.selvabex.plugin.JmLink;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An app that creates links, opens them, and a Cordova page that asks the JmLink plugin. */
@RunWith(RobolectricTestRunner.class)
public class LinkExample {
    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LinkBackend backend = LinkBackend.start();
        AGConnectInstance.initialize(app);
        CreateLinkHelper helper = new CreateLinkHelper(AGConnectInstance.getInstance());
        JSONObject json = new JSONObject().put("uri_prefix", "https://links.example.com")
                .put("parameters", new JSONObject().put("deeplink", "myapp://goods?id=42")
                        .put("campaign_name", "spring").put("social_title", "Spring goods"));
        ShortAppLinking shortLink = await(helper.createShortLink(json)).getResult();
        // Built from the same JSON on the device, with no request to the backend.
        Uri longLink = helper.buildLongLinkUri(json);
        System.out.println("short link: " + shortLink.getShortUrl() + " (test: " + shortLink.getTestUrl() + ")");
        System.out.println("long link:  " + longLink);

        AGConnectAppLinkingAndroidImpl appLinking = new AGConnectAppLinkingAndroidImpl(app,
                AGConnectInstance.getInstance());
        // The short link is resolved by the backend's lookup; the long link carries its parameters
        // in its own query.
        for (Uri link : new Uri[] {shortLink.getShortUrl(), longLink}) {
            ResolvedLinkData data = await(appLinking.getAppLinking(linkActivity(view(link.toString())))).getResult();
            System.out.println("opened " + link + " -> deep link " + data.getDeepLink() + ", campaign "
                    + data.getCampaignName() + ", social title " + data.getSocialTitle());
        }
        // The JmLink part runs without the backend, as JmLinkTest does.
        backend.stop();

        // The link carries both source_uid and u_id; JmLinkTest shows init answers the query pairs
        // and a u_id is what getPromoteId answers, so this is expected to print uid 99.
        String launch = "myapp://open?source_uid=7&path=/goods&type=2&goods_id=42&u_id=99";
        String init = "[{\"debug\": true, \"clipEnabled\": false}]";
        JmLink plugin = new JmLink();
        System.out.println("JmLink init:         " + exec(plugin, view(launch), "init", init));
        System.out.println("JmLink getPromoteId: " + exec(plugin, view(launch), "getPromoteId", "[]"));
    }
}
