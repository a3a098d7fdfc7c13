/*
 * Applies the same width test as the presale row to views held by the floor. When the appointment
 * price and count overflow, the two-line views get copies of the one-line texts.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 挂到窗口后量宽度：预约价和预约人数一行放不下时改为两行布局
 */
final class YuyueNumRunnable implements Runnable {
    final PDTopFloor floor;

    YuyueNumRunnable(PDTopFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        // Stops when either one-line view is null. layout2, yuyuePrice2 and yuyueNum2 must be
        // non-null when the test overflows.
        if (floor.mIsDestroy || floor.yuyuePrice1 == null || floor.yuyueNum1 == null) {
            return;
        }
        // The same limit as the presale row: the screen width minus 135dp in all.
        int limit = ProductDetailUtils.getScreenWidth() - ProductDetailUtils.dip2px(120.0f) - ProductDetailUtils.dip2px(15.0f);
        if (floor.yuyuePrice1.getMeasuredWidth() + floor.yuyueNum1.getMeasuredWidth() > limit) {
            floor.yuyuePrice1.setVisibility(View.GONE);
            floor.yuyueNum1.setVisibility(View.GONE);
            floor.layout2.setVisibility(View.VISIBLE);
            floor.yuyuePrice2.setText(floor.yuyuePrice1.getText());
            floor.yuyueNum2.setText(floor.yuyueNum1.getText());
        } else {
            floor.yuyueNum1.setVisibility(View.VISIBLE);
        }
    }
}
