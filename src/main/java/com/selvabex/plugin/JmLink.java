/*
 * Bridges Cordova JavaScript calls to the JMLink SDK. The "init" action configures and starts the
 * SDK, then on the UI thread registers a response handler and routes the URI of the intent that
 * launched the activity. The handler returns four of the response's parameters to JavaScript as
 * JSON. The "getPromoteId" action returns the SDK's "u_id" parameter.
 */
package com.selvabex.plugin;

import android.net.Uri;
import android.util.Log;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.JMLinkResponse;
import cn.jiguang.jmlinksdk.api.JMLinkResponseObj;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JmLink extends CordovaPlugin {

    private static final String TAG = "JmLink";

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (action.equals("init")) {
            // The first argument must be an object with boolean "debug" and "clipEnabled" fields;
            // getBoolean throws JSONException if either is missing, and that exception propagates
            // out of execute.
            JSONObject jsonObject = args.getJSONObject(0);
            JMLinkAPI.getInstance().setDebugMode(jsonObject.getBoolean("debug"));
            JMLinkAPI.getInstance().enabledClip(jsonObject.getBoolean("clipEnabled"));
            JMLinkAPI.getInstance().init(cordova.getActivity().getApplicationContext());
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "jmLink init run");
                    // getData returns null when the launching intent carries no data URI.
                    Uri uri = cordova.getActivity().getIntent().getData();
                    // The handler is registered before routerV2 is called, so the response from
                    // routing this URI can reach it.
                    JMLinkAPI.getInstance().register(new JMLinkResponse() {
                        @Override
                        public void response(JMLinkResponseObj jmLinkResponseObj) {
                            Log.e(TAG, "jmLink register response ok");
                            Log.e(TAG, "replay = " + jmLinkResponseObj.paramMap + " " + jmLinkResponseObj.uri + " " + jmLinkResponseObj.source + " " + jmLinkResponseObj.type);
                            try {
                                JSONObject responseJson = new JSONObject();
                                // Only these four keys are copied into the reply; any other
                                // entries in paramMap are dropped.
                                responseJson.put("source_uid", jmLinkResponseObj.paramMap.get("source_uid"));
                                responseJson.put("path", jmLinkResponseObj.paramMap.get("path"));
                                responseJson.put("type", jmLinkResponseObj.paramMap.get("type"));
                                responseJson.put("goods_id", jmLinkResponseObj.paramMap.get("goods_id"));
                                callbackContext.success(responseJson);
                            } catch (JSONException e) {
                                LOG.d(TAG, "Should never happen");
                            }
                        }
                    });
                    JMLinkAPI.getInstance().routerV2(uri);
                }
            });
        } else if (action.equals("getPromoteId")) {
            // This action ignores args and reads the value straight from the SDK.
            String u_id= JMLinkAPI.getInstance().getParam("u_id");
            Log.e(TAG,"jmLink getPromoteId ok uid="+u_id);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", u_id);
            callbackContext.success(jsonObject);
        }

        // The result is true for every action, including unmatched ones, so Cordova never reports
        // an unknown action as invalid.
        return true;
    }
}
