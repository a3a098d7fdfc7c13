/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.unification.video.mta;

public class NewVideoPlayMtaUtil {
    public static void upLoadMtaInfo(android.content.Context p0, Object p1) {
        
    }
}
