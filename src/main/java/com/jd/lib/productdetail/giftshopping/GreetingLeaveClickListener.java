/*
 * Holds the greeting page and the dialog it showed, so one click can close both, dismissing the
 * dialog before finishing the page.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

/**
 * 放弃编辑对话框的 "离开": 关闭对话框与贺卡页, 不交回结果
 */
final class GreetingLeaveClickListener implements View.OnClickListener {

    final GiftShoppingGreetingActivity activity;
    final JDDialog dialog;

    GreetingLeaveClickListener(GiftShoppingGreetingActivity act, JDDialog jdDialog) {
        this.activity = act;
        this.dialog = jdDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
