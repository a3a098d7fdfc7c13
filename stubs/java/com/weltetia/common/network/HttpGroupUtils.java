/* Stand-in for the platform's shared request pool, for callers without a page of their own. */
package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class HttpGroupUtils {
    private static HttpGroup pool;

    public static synchronized HttpGroup getHttpGroupaAsynPool() {
        if (pool == null) {
            pool = new HttpGroup();
        }
        return pool;
    }
}
