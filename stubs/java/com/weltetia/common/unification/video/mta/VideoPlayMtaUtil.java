/* Stand-in for the platform's video statistics: records nothing. */
package com.weltetia.common.unification.video.mta;

import android.content.Context;

public class VideoPlayMtaUtil {
    public static void upLoadMtaInfo(Context context, INewVideoMtaInfo info) {
    }
}
