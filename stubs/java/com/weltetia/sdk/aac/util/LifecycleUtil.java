/*
 * Stand-in for the platform's LifecycleUtil: ViewModels of an activity (android.arch.lifecycle).
 */
package com.weltetia.sdk.aac.util;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

public class LifecycleUtil {
    private static final LifecycleUtil INSTANCE = new LifecycleUtil();

    public static LifecycleUtil getInstance() {
        return INSTANCE;
    }

    public <T extends ViewModel> T getViewModel(FragmentActivity activity, Class<T> modelClass) {
        return ViewModelProviders.of(activity).get(modelClass);
    }

    public <T extends ViewModel> T getViewModel(FragmentActivity activity, Class<T> modelClass, String key) {
        return ViewModelProviders.of(activity).get(key, modelClass);
    }
}
