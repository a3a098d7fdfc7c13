/*
 * Title-less dialog whose window holds one empty full-size FrameLayout, exposed as content for
 * callers to fill; touches outside do not cancel it.
 */
package com.jd.lib.productdetail.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 首购礼弹框：容器content里放首购活动的H5（XView）
 */
public class PdFirstPurchaseDialog extends Dialog {

    /** H5内容容器 */
    public ViewGroup content;

    public PdFirstPurchaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new FrameLayout(activity);
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(false);
    }
}
