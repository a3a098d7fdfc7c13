/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.unification.video.mta;

public class VideoErrorUtil {
    public static Object getErrorMessage(int p0) {
        return null;
    }
}
