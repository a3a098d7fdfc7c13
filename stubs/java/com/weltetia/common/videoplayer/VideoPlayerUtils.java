/* Stand-in for the platform's full-screen helper: a container's activity shows full screen or not. */
package com.weltetia.common.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.WindowManager;

public class VideoPlayerUtils {
    private static Activity activityOf(ViewGroup container) {
        Context context = container == null ? null : container.getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    public static void setActivityFullScreen(ViewGroup container) {
        Activity activity = activityOf(container);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public static void setActivityNotFullScreen(ViewGroup container) {
        Activity activity = activityOf(container);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
