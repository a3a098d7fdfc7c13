/* Stand-in for the platform's older host settings: the comment host of the platform's settings. */
package com.weltetia.common.config;

public class Configuration {
    public static String getCommentHost() {
        return com.weltetia.jdsdk.config.Configuration.getCommentHost();
    }
}
