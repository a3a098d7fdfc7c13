/* Stand-in for the platform's newer location: this app has no location fix, so every value is 0. */
package com.weltetia.common.lbs;

public class LocManagerNew {
    public static int provinceId;
    public static int cityId;
    public static double lati;
    public static double longi;
}
