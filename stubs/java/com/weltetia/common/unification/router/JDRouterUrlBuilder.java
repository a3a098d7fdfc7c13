/* Stand-in for the platform class of the same name: builds "router://module/method?k=v" links. */
package com.weltetia.common.unification.router;

import android.net.Uri;

public class JDRouterUrlBuilder {
    private final Uri.Builder builder;

    public JDRouterUrlBuilder(String module, String method) {
        builder = new Uri.Builder().scheme("router").authority(module).appendPath(method);
    }

    public JDRouterUrlBuilder putStringParam(String key, String value) {
        builder.appendQueryParameter(key, value);
        return this;
    }

    public String build() {
        return builder.build().toString();
    }
}
