/*
 * Runnable posted by PDAdd2CarRecoLayerView that moves its pager to a given item without scroll
 * animation, used to leave a wrap-around copy page.
 */
package com.jd.lib.productdetail.view;

import android.support.v4.view.ViewPager;

/**
 * 从循环页无动画跳到对应的真实页
 */
final class Add2CarRecoJumpTask implements Runnable {
    final ViewPager pager;
    final int position;

    Add2CarRecoJumpTask(ViewPager pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void run() {
        pager.setCurrentItem(position, false);
    }
}
