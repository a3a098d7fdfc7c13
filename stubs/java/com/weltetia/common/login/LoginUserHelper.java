/* Stand-in for the platform's sign-in gate: runs an action when signed in, else opens the sign-in page. */
package com.weltetia.common.login;

import android.app.Activity;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.frame.IMyActivity;

public class LoginUserHelper {
    public static final String HOST_LOGIN = "LOGIN";

    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(IMyActivity activity, Runnable runnable) {
        executeLoginRunnable(activity, runnable, "", false);
    }

    /**
     * Runs the runnable at once when signed in. Otherwise opens the sign-in page, showing msg
     * there when one is given; the action is not run.
     */
    public void executeLoginRunnable(IMyActivity activity, Runnable runnable, String msg, boolean isNewTask) {
        if (LoginUserBase.hasLogin()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        Activity act = activity == null ? null : activity.getThisActivity();
        if (act == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (msg != null && msg.length() > 0) {
            bundle.putString("msg", msg);
        }
        if (isNewTask) {
            DeepLinkCommonHelper.startActivity(act, HOST_LOGIN, bundle, false, 0, true, "");
        } else {
            DeepLinkCommonHelper.startActivityDirect(act, HOST_LOGIN, bundle);
        }
    }
}
