/*
 * Shows the one-time 3D rotate tip popup above its anchor view, but only if enough screen space
 * lies below the anchor. When it shows the tip, it records in preferences that the tip has been
 * used.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class RotateTipRunnable implements Runnable {
    /**
     * The preference and popup are supplied from outside. This runnable only writes the flag and
     * shows the window.
     */
    final BusinessTopImageFloor floor;
    final View anchorView;
    final SharedPreferences preferences;
    final PopupWindow window;

    RotateTipRunnable(BusinessTopImageFloor floor, View anchorView, SharedPreferences preferences, PopupWindow window) {
        this.floor = floor;
        this.anchorView = anchorView;
        this.preferences = preferences;
        this.window = window;
    }

    @Override
    public final void run() {

        // 不是销毁状态才可以
        if (!floor.mIsDestroy) {
            // 确认要刚好显示在父基类里面
            boolean isShow = (ProductDetailUtils.getScreenHeight() - floor.mRootView.getTop() - anchorView.getBottom() - ProductDetailUtils.dpToPx(50.0F)) >= ProductDetailUtils.dpToPx(115.0F);

            if (isShow) {
                // 录入本地
                preferences.edit().putBoolean("lib_pd_topimage_rorate3d_tip", false).apply();
                // The negative y offset lifts the popup by the anchor's height plus 40dp. Its top
                // therefore sits 40dp above the anchor's top instead of below it.
                window.showAsDropDown(anchorView, 0, -(anchorView.getHeight() + ProductDetailUtils.dpToPx(40.0F)));
            }
        }
    }
}
