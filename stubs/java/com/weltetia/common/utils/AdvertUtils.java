/* Stand-in for the platform's advertising parameters: this app carries none, so each is empty. */
package com.weltetia.common.utils;

public class AdvertUtils {
    public static String getFlt() {
        return "";
    }

    public static String getSe() {
        return "";
    }

    public static String getSi() {
        return "";
    }

    public static String getMParam() {
        return "";
    }

    public static String getMParamTime() {
        return "";
    }

    public static String getSk() {
        return "";
    }

    public static String getBusinessId() {
        return "";
    }

    public static String getJdvTime() {
        return "";
    }
}
