/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.unification.video.player;

public class VideoPlayUtil {
    public static boolean hasAudioPlay(Object p0) {
        return false;
    }

    public static boolean requestAudioFocus(Object p0, boolean p1) {
        return false;
    }

    public static void muteAudioFocus(Object p0, boolean p1) {
        
    }
}
