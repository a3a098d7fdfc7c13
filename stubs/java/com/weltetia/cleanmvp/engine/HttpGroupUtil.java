/*
 * Stand-in for the platform's HttpGroupUtil: gives the shared asynchronous HttpGroup.
 */
package com.weltetia.cleanmvp.engine;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class HttpGroupUtil {
    private static HttpGroup httpGroup;

    public HttpGroup getHttpGroupaAsynPool() {
        synchronized (HttpGroupUtil.class) {
            if (httpGroup == null) {
                httpGroup = new HttpGroup();
            }
            return httpGroup;
        }
    }
}
