/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.videoplayer;

public class VideoDataUitls {
    public static void getVideoPath(Object p0, String p1, com.weltetia.common.videoplayer.IVideoResultLister p2) {
        
    }

    public static void getVideoUrl(String p0, com.weltetia.common.videoplayer.IVideoResultLister p1) {
        
    }
}
