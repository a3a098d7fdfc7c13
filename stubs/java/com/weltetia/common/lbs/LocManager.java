/* Stand-in for the platform's location: this app has no location fix, so every value is 0. */
package com.weltetia.common.lbs;

public class LocManager {
    public static int provinceId;
    public static int cityId;
    public static double lati;
    public static double longi;

    /** "provinceId_cityId_lat_lng" of the last fix, empty without one. */
    public static String getCommonLbsParameter() {
        if (provinceId <= 0 && cityId <= 0 && lati == 0 && longi == 0) {
            return "";
        }
        return provinceId + "_" + cityId + "_" + lati + "_" + longi;
    }
}
