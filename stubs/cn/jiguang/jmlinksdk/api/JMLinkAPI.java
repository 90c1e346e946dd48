/*
 * Stand-in for the JMLink deep-link SDK, which is not served. routerV2 takes a link's query
 * parameters as its params, or, with no link and the clipboard enabled, the clipboard's text as the
 * link; it keeps them for getParam and hands them to the registered response. With no link it
 * answers nothing. Debug mode logs each routing.
 */
package cn.jiguang.jmlinksdk.api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class JMLinkAPI {
    private static final JMLinkAPI INSTANCE = new JMLinkAPI();

    private boolean debugMode;

    private boolean clipEnabled;

    private Context context;

    private JMLinkResponse response;

    private Map<String, String> params = new HashMap<>();

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void enabledClip(boolean clipEnabled) {
        this.clipEnabled = clipEnabled;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void register(JMLinkResponse response) {
        this.response = response;
    }

    public void routerV2(Uri uri) {
        String source = "uri";
        if (uri == null && clipEnabled && context != null) {
            ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                uri = Uri.parse(clip.getItemAt(0).getText().toString());
                source = "clipboard";
            }
        }
        if (debugMode) {
            Log.d("JMLinkAPI", "routerV2 " + source + ": " + uri);
        }
        if (uri == null) {
            return;
        }
        Map<String, String> linkParams = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            linkParams.put(name, uri.getQueryParameter(name));
        }
        params = linkParams;
        if (response != null) {
            JMLinkResponseObj routed = new JMLinkResponseObj();
            routed.paramMap = linkParams;
            routed.uri = uri;
            routed.source = source;
            routed.type = "router";
            response.response(routed);
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }
}
