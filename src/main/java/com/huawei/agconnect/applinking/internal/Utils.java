/*
 * Static helpers for the link module: map a route policy to a short region code string, read one
 * query parameter from a URL, and turn a URL-encoded referrer string into key/value pairs. None of
 * them keeps state, and the two parsers catch their parse exceptions, giving back null or a
 * possibly partial map instead.
 */
package com.huawei.agconnect.applinking.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.agconnect.AGCRoutePolicy;
import com.huawei.agconnect.common.api.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class Utils {

    /**
     * Calling equals on the constants means a null policy does not throw; null and any policy not
     * listed fall through to the same code as CHINA, "0".
     */
    public static String getRegionCode(AGCRoutePolicy policy) {
        if (AGCRoutePolicy.CHINA.equals(policy)) {
            return "0";
        } else if (AGCRoutePolicy.GERMANY.equals(policy)) {
            return "1";
        } else if (AGCRoutePolicy.RUSSIA.equals(policy)) {
            return "2";
        } else if (AGCRoutePolicy.SINGAPORE.equals(policy)) {
            return "3";
        } else {
            return "0";
        }
    }

    public static String getUrlQueryParameter(String url, String key) {
        if (url == null || key == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    /**
     * Decodes the whole string once, splits it on "&", then decodes each key and value again. For
     * example, "agc_click_id%3D42%26x%3D1" decodes to "agc_click_id=42&x=1" and gives
     * {agc_click_id=42, x=1}.
     */
    public static HashMap<String, String> parseReferrerParams(String referrerString) {
        HashMap<String, String> params = new HashMap<>();
        if (referrerString != null) {
            String decodeReferrerStr = referrerString;
            try {
                decodeReferrerStr = URLDecoder.decode(referrerString, "UTF-8");
                String[] splitReferrerStr = decodeReferrerStr.split("&");
                String separator;
                String[] queryParams;

                for (String tmpReferrerStr : splitReferrerStr) {
                    if (!TextUtils.isEmpty(tmpReferrerStr)) {
                        separator = "=";

                        // Falls back to "-" when the pair has no "="
                        if (!tmpReferrerStr.contains(separator) && tmpReferrerStr.contains("-")) {
                            separator = "-";
                        }

                        // split takes a regex and keeps only the first two parts, so "a=b=c" maps
                        // a to b and "a-b-c" maps a to b.
                        queryParams = tmpReferrerStr.split(separator);

                        // A pair with no value, such as "flag" or "k=" (split drops the trailing
                        // empty part), is skipped.
                        if (queryParams.length > 1) {
                            params.put(URLDecoder.decode(queryParams[0], "UTF-8"),
                                    URLDecoder.decode(queryParams[1], "UTF-8"));
                        }
                    }
                }
            } catch (UnsupportedEncodingException ex) {
                Logger.e("AppLinkingSDK", "decode referrer fail : " + decodeReferrerStr);
            } catch (IllegalArgumentException ex) {
                Logger.e("AppLinkingSDK", "decode referrer illegal fail", ex);
            }
        }
        return params;
    }

}
