/*
 * Stand-in for the platform's BaseFrameUtil: knows the page in front.
 */
package com.weltetia.common;

import com.weltetia.common.frame.IMyActivity;

public class BaseFrameUtil {
    private static final BaseFrameUtil INSTANCE = new BaseFrameUtil();
    private IMyActivity currentMyActivity;

    public static BaseFrameUtil getInstance() {
        return INSTANCE;
    }

    public IMyActivity getCurrentMyActivity() {
        return currentMyActivity;
    }

    public void setCurrentMyActivity(IMyActivity activity) {
        currentMyActivity = activity;
    }

    /** Forgets the page when it was the one in front. */
    public void removeCurrentMyActivity(IMyActivity activity) {
        if (currentMyActivity == activity) {
            currentMyActivity = null;
        }
    }
}
