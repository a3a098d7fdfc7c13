/* Stand-in for the platform's older request classes: the request settings of the platform's HttpGroup. */
package com.weltetia.common.utils;

public class HttpGroup {
    /** The platform's request settings under the older name. */
    public static class HttpSetting extends com.weltetia.jdsdk.network.toolbox.HttpSetting {
    }
}
