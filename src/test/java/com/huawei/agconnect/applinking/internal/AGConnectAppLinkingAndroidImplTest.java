/*
 * Robolectric tests that drive AGConnectAppLinkingAndroidImpl through each place a link can come
 * from: the intent's URI, an extra holding link JSON, a click id in a query, a Facebook applink
 * bundle, a custom or market referrer, and the clipboard. Each test starts from a reset
 * AppLinkingConfig, a freshly started backend and one short link created through CreateLinkHelper,
 * then resolves through AppHost.linkActivity and AppHost.await. CacheInfoHelper.markLaunched moves
 * a test from first-launch to later-launch behaviour, which changes whether referrers are asked,
 * which failure code an empty intent gives and which open event is logged.
 */
package com.huawei.agconnect.applinking.internal;

import static apphost.AppHost.await;
import static apphost.AppHost.copy;
import static apphost.AppHost.linkActivity;
import static apphost.AppHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import backend.LinkBackend;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.applinking.AppLinkingConfig;
import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ResolvedLinkData;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AGConnectAppLinkingAndroidImplTest {
    private static final String PREFIX = "https://links.example.com";

    private LinkBackend backend;

    private AGConnectAppLinkingAndroidImpl appLinking;

    private String shortLink;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AGConnectInstance.initialize(app);
        // The config is one shared instance for the whole process, so every flag and the market
        // map are reset here; without this a test that turns the clipboard on would change the
        // next test's result.
        AppLinkingConfig config = AppLinkingConfig.getInstance();
        config.setClipboardAlways(false);
        config.setClipboardCheck(false);
        config.setMarketCheck(true);
        config.getMarketsProvider().clear();
        backend = LinkBackend.start();
        appLinking = new AGConnectAppLinkingAndroidImpl(app, AGConnectInstance.getInstance());
        JSONObject json = new JSONObject().put("uri_prefix", PREFIX).put("parameters", new JSONObject()
                .put("deeplink", "myapp://goods?id=1").put("social_title", "Goods").put("campaign_name", "spring")
                .put("campaign_channel", "mail"));
        // The short link is created through the backend each time, so its path is whatever the
        // backend assigned; tests compare resolved fields, never a fixed link text.
        shortLink = await(new CreateLinkHelper(AGConnectInstance.getInstance()).createShortLink(json)).getResult()
                .getShortUrl().toString();
    }

    @After
    public void tearDown() {
        // extraLinkDataResolvesWithoutTheBackend and the stopped-backend cases stop it earlier as
        // well.
        backend.stop();
    }

    /**
     * Resolves with the activity's own intent and turns a failed task into an AssertionError
     * carrying the task's exception, so a failure shows the SDK's cause instead of a null result.
     */
    private ResolvedLinkData resolve(Intent intent) throws InterruptedException {
        Task<ResolvedLinkData> task = await(appLinking.getAppLinking(linkActivity(intent)));
        if (!task.isSuccessful()) {
            throw new AssertionError(task.getException());
        }
        return task.getResult();
    }

    /**
     * Passes the intent separately, so one activity serves several lookups; the task must fail
     * with an AppLinkingException, since a success or another exception type ends in an exception
     * here instead of a code.
     */
    private int failureCode(Activity activity, Intent intent) throws InterruptedException {
        return ((AppLinkingException) await(appLinking.getAppLinking(activity, intent)).getException()).getCode();
    }

    @Test
    public void createdShortLinkResolvesAndReportsTheOpen() throws Exception {
        ResolvedLinkData data = resolve(view(shortLink));
        assertEquals(ResolvedLinkData.LinkType.AppLinking, data.getLinkType());
        assertEquals("myapp://goods?id=1", data.getDeepLink().toString());
        assertEquals("Goods", data.getSocialTitle());
        assertEquals("spring", data.getCampaignName());
        assertEquals("mail", data.getCampaignSource());
        // The click time is not a fixed value, so only its sign is checked.
        assertTrue(data.getClickTimestamp() > 0);
        String event = ShadowLog.getLogsForTag("AGC_TAG_AppLinking").get(0).msg;
        // Event fields are space-separated "$Key=value" tokens; a space is appended before the
        // ProductId check so the match also works when that token is last.
        assertTrue(event, event.startsWith("$OpenAppFromAppLinking ") && event.contains(" $Source=mail")
                && event.contains(" $PromotionName=spring") && (event + " ").contains(" $ProductId=" + shortLink + " "));

        // Once the app counts as launched, the same link logs a reopen event; get(1) is the second
        // entry under the tag, the one from this second resolve.
        new CacheInfoHelper().markLaunched();
        resolve(view(shortLink));
        assertTrue(ShadowLog.getLogsForTag("AGC_TAG_AppLinking").get(1).msg.startsWith("$ReOpenAppFromAppLinking"));
    }

    @Test
    public void extraLinkDataResolvesWithoutTheBackend() throws Exception {
        // With the backend stopped, any server lookup would fail, so a success shows the extra's
        // JSON is resolved on the device and its clickTimestamp of 42 is copied as is.
        backend.stop();
        Intent intent = new Intent().putExtra("com.huawei.agc.links.AGC_LINK_DATA",
                "{\"deepLink\":\"myapp://extra\",\"clickTimestamp\":42}");
        ResolvedLinkData data = resolve(intent);
        assertEquals("myapp://extra", data.getDeepLink().toString());
        assertEquals(42, data.getClickTimestamp());
    }

    @Test
    public void clickIdAndFacebookTargetUrlResolveTheirLinks() throws Exception {
        // Marked launched so the first-launch referrer path is not taken and the result can only
        // come from the click id.
        new CacheInfoHelper().markLaunched();
        // backend.click records a click on the short link and returns its id; here the id sits in
        // the query of a host that is not the link prefix.
        String clickId = backend.click(shortLink);
        assertEquals("myapp://goods?id=1", resolve(view("https://app.example.com/open?agc_click_id=" + clickId))
                .getDeepLink().toString());

        Bundle applinkData = new Bundle();
        applinkData.putString("target_url", shortLink);
        // A Facebook app link carries the real link under al_applink_data's target_url; the
        // intent's own myapp URI is not what comes back.
        Intent intent = view("myapp://from-facebook").putExtra("al_applink_data", applinkData);
        assertEquals("myapp://goods?id=1", resolve(intent).getDeepLink().toString());
    }

    @Test
    public void clickOnUnifiedLinkResolvesItsCampaign() throws Exception {
        String unified = "https://unified.example.com/u1";
        backend.putUnifiedLink(unified, new JSONObject().put("uriPrefix", "https://unified.example.com")
                .put("campaign", new JSONObject().put("name", "summer").put("medium", "ads")));
        ResolvedLinkData data = resolve(view("https://app.example.com/open?agc_click_id=" + backend.click(unified)));
        assertEquals(ResolvedLinkData.LinkType.UnifiedLinking, data.getLinkType());
        assertEquals("summer", data.getCampaignName());
        assertEquals("ads", data.getCampaignMedium());
        assertNull(data.getDeepLink());
        // The app is not marked launched here, so the event logged is the first-download one.
        assertTrue(ShadowLog.getLogsForTag("AGC_TAG_AppLinking").get(0).msg.startsWith("$FirstDownloadFromAppLink"));
    }

    @Test
    public void linksTheBackendDoesNotKnowComeBackAsThemselves() throws Exception {
        // On a later launch, a link the backend does not know is returned as its own deep link
        // instead of failing, for a custom scheme and for a foreign https host alike.
        new CacheInfoHelper().markLaunched();
        assertEquals("myapp://open?x=1", resolve(view("myapp://open?x=1")).getDeepLink().toString());
        assertEquals("https://other.example.com/page", resolve(view("https://other.example.com/page"))
                .getDeepLink().toString());
    }

    @Test
    public void firstLaunchWithoutDataTakesTheCustomReferrer() throws Exception {
        String clickId = backend.click(shortLink);
        // The referrer arrives from a background task; AppHost.await keeps the main looper turning
        // until the resolve completes.
        appLinking.setCustomReferrer(context -> Tasks.callInBackground(() -> "utm_source=x&agc_click_id=" + clickId));
        ResolvedLinkData data = resolve(new Intent());
        assertEquals("myapp://goods?id=1", data.getDeepLink().toString());
        // A link found through the custom referrer is reported with install source "GP".
        assertEquals("GP", data.getInstallSource());
    }

    @Test
    public void firstLaunchTakesTheGivenLinkBeforeTheReferrer() throws Exception {
        // The referrer would resolve a click on the bare prefix, but the Uri passed in wins: the
        // deep link is the short link's and the install source stays null, showing the referrer
        // was not used.
        appLinking.setCustomReferrer(context -> Tasks.callInBackground(() -> "agc_click_id=" + backend.click(PREFIX)));
        Activity activity = linkActivity(new Intent());
        Task<ResolvedLinkData> task = await(appLinking.getAppLinking(activity, Uri.parse(shortLink)));
        assertEquals("myapp://goods?id=1", task.getResult().getDeepLink().toString());
        assertNull(task.getResult().getInstallSource());
    }

    @Test
    public void firstLaunchTakesTheAppGalleryReferrer() throws Exception {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        market.setLongVersionCode(100400300L);
        market.applicationInfo = new ApplicationInfo();
        market.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        // The market is installed as a system package with this version code, and its referrer
        // provider is registered under the authority the SDK queries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        MarketReferrer.referrer = "agc_click_id=" + backend.click(shortLink);
        Robolectric.setupContentProvider(MarketReferrer.class, "com.huawei.appmarket.commondata");
        ResolvedLinkData data = resolve(new Intent());
        assertEquals("myapp://goods?id=1", data.getDeepLink().toString());
        // A link found through this market's provider is reported with install source "AG".
        assertEquals("AG", data.getInstallSource());
    }

    @Test
    public void clipboardClickIdResolvesWhenConfigured() throws Exception {
        new CacheInfoHelper().markLaunched();
        // Later launch plus clipboardAlways, so the copied "agc_click_id=..." pair is the only
        // place left to find a link.
        AppLinkingConfig.getInstance().setClipboardAlways(true);
        copy("agc_click_id=" + backend.click(shortLink));
        assertEquals("myapp://goods?id=1", resolve(new Intent()).getDeepLink().toString());
    }

    @Test
    public void resolvingFailsWithTheCodeOfWhatIsMissing() throws Exception {
        new CacheInfoHelper().markLaunched();
        Activity activity = linkActivity(new Intent());
        // Later launch, empty intent, clipboard off: nothing to look at gives code 1.
        assertEquals(1, failureCode(activity, new Intent()));
        // A scheme the activity's intent filter does not take is refused with 106.
        assertEquals(106, failureCode(activity, view("ftp://links.example.com/file")));
        // An unknown path on the prefix and an unknown click id both fail with the backend's 404.
        assertEquals(404, failureCode(activity, view(PREFIX + "/unknown")));
        assertEquals(404, failureCode(activity, view("https://app.example.com/open?agc_click_id=unknown")));

        AppLinkingConfig.getInstance().setClipboardAlways(true);
        // With the clipboard on but empty the code is 105; text without a click id gives 107.
        assertEquals(105, failureCode(activity, new Intent()));
        copy("no click id here");
        assertEquals(107, failureCode(activity, new Intent()));
    }

    @Test
    public void firstLaunchWithoutAnyReferrerFailsWith103() throws Exception {
        // First launch, empty intent, no custom referrer, and no market since setUp cleared the
        // map and none is installed: code 103.
        assertEquals(103, failureCode(linkActivity(new Intent()), new Intent()));
    }

    /** The market's referrer provider: one row, its columns read by position. */
    public static class MarketReferrer extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; each test that uses it
         * sets the value before the provider is set up.
         */
        static String referrer;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"referrer", "click", "version", "install",
                "package", "installVersion"});
            // args[0], the query's first selection argument, is echoed back as the package column.
            cursor.addRow(new Object[] {referrer, "1", "2", "3", args[0], "1.0"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells Android the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Write operations are inert; only query is exercised.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
