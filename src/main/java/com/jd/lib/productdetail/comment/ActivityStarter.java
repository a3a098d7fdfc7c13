package com.jd.lib.productdetail.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 打开大图页：带上点击控件在屏幕上的位置，结果回到fragment或activity
 */
public final class ActivityStarter {

    public static final String EXTRA_VIEW_INFO = "EXTRA_VIEW_INFO";

    private ActivityStarter() {
    }

    public static void startForResult(Activity activity, Fragment fragment, Intent intent, int requestCode, View view) {
        putViewInfo(intent, view);
        if (fragment != null && fragment.isAdded()) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode, View view) {
        putViewInfo(intent, view);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static void putViewInfo(Intent intent, View view) {
        if (view == null) {
            return;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        intent.putExtra(EXTRA_VIEW_INFO, new int[]{rect.left, rect.top, view.getWidth(), view.getHeight()});
    }
}
