/*
 * Stand-in for the platform's URLParamMap: the parameters of a web page address.
 */
package com.weltetia.jdsdk.utils;

import java.util.LinkedHashMap;

public class URLParamMap extends LinkedHashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
