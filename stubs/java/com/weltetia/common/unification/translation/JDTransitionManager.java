/* Stand-in for the platform's shared-picture page transition: reads the start view's place from the arguments; no animation runs. */
package com.weltetia.common.unification.translation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class JDTransitionManager {
    public interface ITransitionAnimStateListener {
        void onEnterAnimFinish();
    }

    private ITransitionAnimStateListener listener;

    public static boolean isNeedPostEnter(Intent intent) {
        return intent != null && intent.getBooleanExtra("transition_post_enter", false);
    }

    public static JDTransitionManager createJDTransitionManager(Bundle bundle, View container) {
        return new JDTransitionManager();
    }

    public static int getViewLeft(Bundle bundle) {
        return bundle == null ? 0 : bundle.getInt("transition_view_left");
    }

    public static int getViewTop(Bundle bundle) {
        return bundle == null ? 0 : bundle.getInt("transition_view_top");
    }

    public static int getViewWidth(Bundle bundle) {
        return bundle == null ? 0 : bundle.getInt("transition_view_width");
    }

    public static int getViewHeight(Bundle bundle) {
        return bundle == null ? 0 : bundle.getInt("transition_view_height");
    }

    public static String getViewMarkId(Bundle bundle) {
        return bundle == null ? null : bundle.getString("transition_view_mark_id");
    }

    public void setTransitionAnimStateListener(ITransitionAnimStateListener listener) {
        this.listener = listener;
    }

    /** No animation: the listener hears the end at once. */
    public void startEnterTransition(Activity activity) {
        if (listener != null) {
            listener.onEnterAnimFinish();
        }
    }

    public void removePlaceHolderViewWithAnim(long duration) {
    }

    public void reset(Activity activity) {
    }
}
