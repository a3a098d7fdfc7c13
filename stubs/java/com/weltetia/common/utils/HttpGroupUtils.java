/* Stand-in for the platform's shared request pool (older package). */
package com.weltetia.common.utils;

public class HttpGroupUtils {
    public static com.weltetia.jdsdk.network.toolbox.HttpGroup getHttpGroupaAsynPool() {
        return com.weltetia.common.network.HttpGroupUtils.getHttpGroupaAsynPool();
    }
}
