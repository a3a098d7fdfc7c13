/* Stand-in for the platform's shared strings. */
package com.weltetia.common.res;

public class StringUtil {
    public static String product_price_label = "¥";
}
