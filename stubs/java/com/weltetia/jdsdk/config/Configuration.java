/*
 * Stand-in for the platform's Configuration: the API hosts and other settings, from HostConfig.
 */
package com.weltetia.jdsdk.config;

public class Configuration {
    public static final String WARE_HOST = "ware_host";
    public static final String COMMENT_HOST = "comment_host";
    public static final String NGW_HOST = "ngw_host";
    public static final String PERSONAL_HOST = "personal_host";

    public static String getWareHost() {
        return HostConfig.getInstance().getHost(WARE_HOST);
    }

    public static String getCommentHost() {
        String host = HostConfig.getInstance().getHost(COMMENT_HOST);
        return host != null ? host : getWareHost();
    }

    public static String getNgwHost() {
        String host = HostConfig.getInstance().getHost(NGW_HOST);
        return host != null ? host : getWareHost();
    }

    public static String getPersonalHost() {
        String host = HostConfig.getInstance().getHost(PERSONAL_HOST);
        return host != null ? host : getWareHost();
    }

    /** A host model's selected entry, or else the plain setting of that name (null when absent). */
    public static String getProperty(String key) {
        String host = HostConfig.getInstance().getHost(key);
        return host != null ? host : HostConfig.getInstance().getProperty(key);
    }

    /** Beta while the first entry of the ware host list is chosen, as the launcher shows it. */
    public static boolean isBeta() {
        HostConfig.HostModel model = HostConfig.getInstance().getHostModel(WARE_HOST);
        return model != null && model.selectIndex == 0;
    }
}
