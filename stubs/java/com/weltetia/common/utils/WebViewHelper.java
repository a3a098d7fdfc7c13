/* Stand-in for the platform's web view set-up: marks the user agent as this app's. */
package com.weltetia.common.utils;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class WebViewHelper {
    static final String UA_MARK = " pdapp";
    private static int seq;

    public static void initUserAgent(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        if (ua == null) {
            ua = "";
        }
        if (!ua.contains(UA_MARK)) {
            settings.setUserAgentString(ua + UA_MARK);
        }
    }

    /** Adds a fresh sequence number to the user agent. */
    public static void updateSeqInUA(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        if (ua == null) {
            ua = "";
        }
        ua = ua.replaceAll(";seq/\\d+", "");
        settings.setUserAgentString(ua + ";seq/" + (++seq));
    }
}
