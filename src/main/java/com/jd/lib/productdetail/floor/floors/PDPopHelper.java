/*
 * Builds a PopupWindow from an adapter's view, shows it as a drop-down under an anchor, and
 * returns it so the caller can dismiss it later.
 */
package com.jd.lib.productdetail.floor.floors;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jd.lib.productdetail.core.floor.BaseFloor;

/**
 * 在楼层的某个控件下方弹出浮层
 */
public class PDPopHelper {

    /**
     * 浮层宽为屏幕的三分之二，点外面消失
     */
    public static PopupWindow showPopWindow(BaseFloor floor, View anchor, BasePopAdapter adapter) {
        // Divides before multiplying. A 1080 px screen gives 360 * 2 = 720, and a 1081 px screen
        // also gives 720.
        int width = floor.getResources().getDisplayMetrics().widthPixels / 3 * 2;
        PopupWindow popupWindow = new PopupWindow(adapter.getView(), width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 背景不为空，点外面才能消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Focus follows the adapter's mFocusable flag; outside touches are enabled either way.
        popupWindow.setFocusable(adapter.mFocusable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }
}
