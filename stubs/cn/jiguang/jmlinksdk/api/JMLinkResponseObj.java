/*
 * Stand-in for the JMLink deep-link SDK, which is not served: a routed link, its query parameters,
 * where it came from ("uri" or "clipboard") and the kind of routing ("router").
 */
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.Map;

public class JMLinkResponseObj {
    public Map<String, String> paramMap;

    public Uri uri;

    public String source;

    public String type;
}
