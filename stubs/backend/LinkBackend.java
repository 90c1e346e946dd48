/*
 * Stand-in for the link backend, which can't be had: a small HTTP server in the same JVM, on
 * 127.0.0.1 and a free port, answering the three endpoints of the request classes in
 * internal/server. start() points the client's backend.url setting at it. It keeps what it is told
 * in memory and computes every answer from it: created short links with their expiry, the prefixes
 * it has made links for, clicks (the browser's part) and unified links (the console's part).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkBackend {
    /** The code the client takes as "this is not one of our links". */
    public static final int PREFIX_NOT_FOUND = 204865576;

    private static final String PATH = "/agc/apigw/dlm/dlm-service/v2/usage/";

    private static final String CODE_CHARACTERS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static final int DEFAULT_SUFFIX_LENGTH = 6;

    /** Long-link query keys, as CreateLinkHelper.buildLongLinkUri writes them, and their place in a link info. */
    private static final String[][] LONG_LINK_KEYS = {
        {"deeplink", "deepLink"},
        {"android_deeplink", "android", "deepLink"},
        {"android_fallback_url", "android", "fallbackUrl"},
        {"android_open_type", "android", "openType"},
        {"android_package_name", "android", "packageName"},
        {"harmonyos_deeplink", "harmonyos", "deepLink"},
        {"harmonyos_fallback_url", "harmonyos", "fallbackUrl"},
        {"harmonyos_package_name", "harmonyos", "packageName"},
        {"campaign_channel", "campaign", "channel"},
        {"campaign_medium", "campaign", "medium"},
        {"campaign_name", "campaign", "name"},
        {"ios_link", "ios", "deepLink"},
        {"ios_bundle_id", "ios", "bundleId"},
        {"ios_fallback_url", "ios", "fallbackUrl"},
        {"ipad_bundle_id", "ios", "ipad", "bundleId"},
        {"ipad_fallback_url", "ios", "ipad", "fallbackUrl"},
        {"at", "ios", "appStoreCampaign", "affiliateToken"},
        {"pt", "ios", "appStoreCampaign", "providerToken"},
        {"ct", "ios", "appStoreCampaign", "campaignToken"},
        {"mt", "ios", "appStoreCampaign", "mediaType"},
        {"preview_type", "previewType"},
        {"social_desc", "socialCard", "description"},
        {"social_image", "socialCard", "imageUrl"},
        {"social_title", "socialCard", "title"},
        {"android_preview_url", "customPreview", "androidPreviewUrl"},
        {"ios_preview_url", "customPreview", "iosPreviewUrl"},
        {"landing_page_type", "landingPageType"}
    };

    private static final List<String> NUMBER_KEYS = Arrays.asList("android_open_type", "preview_type",
            "landing_page_type");

    private final HttpServer server;

    private final SecureRandom random = new SecureRandom();

    private final Map<String, Link> shortLinks = new HashMap<>();

    private final Set<String> prefixes = new HashSet<>();

    private final Map<String, Click> clicks = new HashMap<>();

    private final Map<String, JSONObject> unifiedLinks = new HashMap<>();

    private LinkBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    /** Starts a new, empty backend and points the client at it. */
    public static LinkBackend start() throws IOException {
        LinkBackend backend = new LinkBackend();
        backend.server.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + backend.server.getAddress().getPort());
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** A person tapping the link on a web page: records the click and gives its new id. */
    public synchronized String click(String link) {
        String clickId = newCode(16);
        clicks.put(clickId, new Click(link, System.currentTimeMillis()));
        return clickId;
    }

    /** A unified link, as the console puts it in, with its info (uriPrefix, campaign, redirects). */
    public synchronized void putUnifiedLink(String link, JSONObject unifiedLinkInfo) {
        unifiedLinks.put(link, unifiedLinkInfo);
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] reply;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            String endpoint = exchange.getRequestURI().getPath().substring(PATH.length());
            if ("links".equals(endpoint)) {
                reply = create(body).toString().getBytes(StandardCharsets.UTF_8);
            } else if ("first-open-link".equals(endpoint) || "repeat-open-link".equals(endpoint)) {
                reply = open(body).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                reply = new byte[0];
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private synchronized JSONObject create(JSONObject body) throws JSONException {
        JSONObject linkInfo = body.optJSONObject("linkInfo");
        String longUrl = body.optString("longUrl", null);
        if (linkInfo == null && longUrl != null) {
            linkInfo = linkInfoOf(longUrl);
        }
        if (linkInfo == null || linkInfo.optString("uriPrefix").isEmpty()) {
            return ret(400, "linkInfo with a uriPrefix, or longUrl, is required");
        }
        String prefix = linkInfo.getString("uriPrefix");
        int suffixLength;
        try {
            suffixLength = Integer.parseInt(body.optString("suffixLength"));
        } catch (NumberFormatException e) {
            suffixLength = DEFAULT_SUFFIX_LENGTH;
        }
        String shortUrl;
        do {
            shortUrl = prefix + "/" + newCode(suffixLength);
        } while (shortLinks.containsKey(shortUrl));
        long expireSeconds = body.optLong("expireTime", 63072000L);
        shortLinks.put(shortUrl, new Link(linkInfo, System.currentTimeMillis() + expireSeconds * 1000L));
        prefixes.add(prefix);
        return ret(0, "success").put("shortUrl", shortUrl).put("testUrl", shortUrl + "?preview=test");
    }

    private synchronized JSONObject open(JSONObject body) throws JSONException {
        String link = body.optString("shortOrLongUrl", null);
        long clickTime = System.currentTimeMillis();
        String clickId = body.optString("clickId", null);
        if (clickId != null) {
            Click click = clicks.get(clickId);
            if (click == null) {
                return ret(404, "click id not found");
            }
            link = click.link;
            clickTime = click.time;
        }
        if (link == null) {
            return ret(400, "shortOrLongUrl or clickId is required");
        }
        JSONObject reply = ret(0, "success").put("shortOrLongUrl", link).put("clickTime", clickTime);
        if (unifiedLinks.containsKey(link)) {
            return reply.put("linkType", "UnifiedLinking").put("unifiedLinkInfo", unifiedLinks.get(link));
        }
        String withoutQuery = withoutQuery(link);
        Link shortLink = shortLinks.get(withoutQuery);
        if (shortLink != null) {
            if (shortLink.expiry < System.currentTimeMillis()) {
                return ret(410, "link expired");
            }
            return reply.put("linkType", "AppLinking").put("linkInfo", shortLink.linkInfo);
        }
        if (prefixes.contains(withoutQuery)) {
            return reply.put("linkType", "AppLinking").put("linkInfo", linkInfoOf(link));
        }
        if (prefixes.contains(withoutQuery.substring(0, Math.max(0, withoutQuery.lastIndexOf('/'))))) {
            return ret(404, "link not found");
        }
        return ret(PREFIX_NOT_FOUND, "prefix not found");
    }

    /** The link info that a long link's query carries; its prefix is the link without the query. */
    private static JSONObject linkInfoOf(String longLink) throws JSONException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = URI.create(longLink).getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        JSONObject linkInfo = new JSONObject().put("uriPrefix", withoutQuery(longLink));
        for (String[] key : LONG_LINK_KEYS) {
            String value = query.get(key[0]);
            if (value == null) {
                continue;
            }
            JSONObject parent = linkInfo;
            for (int i = 1; i < key.length - 1; i++) {
                if (parent.optJSONObject(key[i]) == null) {
                    parent.put(key[i], new JSONObject());
                }
                parent = parent.getJSONObject(key[i]);
            }
            parent.put(key[key.length - 1], NUMBER_KEYS.contains(key[0]) ? Integer.valueOf(value) : value);
        }
        return linkInfo;
    }

    private static String withoutQuery(String link) {
        int query = link.indexOf('?');
        return query < 0 ? link : link.substring(0, query);
    }

    private static JSONObject ret(int code, String message) throws JSONException {
        return new JSONObject().put("ret", new JSONObject().put("code", code).put("msg", message));
    }

    private String newCode(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(CODE_CHARACTERS.charAt(random.nextInt(CODE_CHARACTERS.length())));
        }
        return code.toString();
    }

    private static final class Link {
        final JSONObject linkInfo;

        final long expiry;

        Link(JSONObject linkInfo, long expiry) {
            this.linkInfo = linkInfo;
            this.expiry = expiry;
        }
    }

    private static final class Click {
        final String link;

        final long time;

        Click(String link, long time) {
            this.link = link;
            this.time = time;
        }
    }
}
