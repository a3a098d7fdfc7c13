/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.utils;

public class ABTestUtils {
    /** Whether the 8.0.0 button style test is on. */
    public static boolean abTest800Style;
}
