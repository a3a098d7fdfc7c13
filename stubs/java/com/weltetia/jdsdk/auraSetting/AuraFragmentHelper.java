/*
 * Stand-in for the platform's AuraFragmentHelper: creates a fragment of another bundle by class name.
 */
package com.weltetia.jdsdk.auraSetting;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.weltetia.corelib.utils.Log;

public class AuraFragmentHelper {
    private static final AuraFragmentHelper INSTANCE = new AuraFragmentHelper();

    public static AuraFragmentHelper getInstance() {
        return INSTANCE;
    }

    /** The fragment of that class, or null when the class is not in this app. */
    public Fragment newFragment(Context context, String className) {
        try {
            return Fragment.instantiate(context, className);
        } catch (Exception e) {
            Log.e("AuraFragmentHelper", "no fragment " + className, e);
            return null;
        }
    }
}
