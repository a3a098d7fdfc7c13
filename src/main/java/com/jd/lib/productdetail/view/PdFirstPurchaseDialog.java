package com.jd.lib.productdetail.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import com.jd.lib.productdetail.R;

/**
 * 首购礼弹框：容器content里放首购活动的H5（XView）
 */
public class PdFirstPurchaseDialog extends Dialog {

    /** H5内容容器 */
    public ViewGroup content;

    public PdFirstPurchaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_pd_first_purchase_dialog);
        content = (ViewGroup) findViewById(R.id.first_purchase_content);
        setCanceledOnTouchOutside(false);
    }
}
