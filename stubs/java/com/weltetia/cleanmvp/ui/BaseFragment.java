/*
 * Stand-in for the platform's BaseFragment: a support Fragment that knows its BaseActivity.
 */
package com.weltetia.cleanmvp.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.weltetia.common.BaseActivity;

public class BaseFragment extends Fragment {
    /** The activity the fragment is attached to, when it is a BaseActivity. */
    protected BaseActivity thisActivity;
    protected boolean isUseBasePV = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            thisActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) {
            thisActivity = (BaseActivity) activity;
        }
    }

    public void setIsUseBasePV(boolean useBasePV) {
        isUseBasePV = useBasePV;
    }

    public boolean isUseBasePV() {
        return isUseBasePV;
    }

    public BaseActivity getThisActivity() {
        return thisActivity;
    }

    /** Runs runnable on the main thread, through the activity while attached. */
    public void post(Runnable runnable) {
        if (thisActivity != null) {
            thisActivity.post(runnable);
        } else {
            com.weltetia.common.BaseApplication.getHandler().post(runnable);
        }
    }

    public void post(Runnable runnable, int delayMillis) {
        if (thisActivity != null) {
            thisActivity.post(runnable, delayMillis);
        } else {
            com.weltetia.common.BaseApplication.getHandler().postDelayed(runnable, delayMillis);
        }
    }

    /** A key the activity hands on to its fragment; a fragment that handles it returns true. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
