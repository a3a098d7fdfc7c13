/*
 * Forwards every pager page selection to PDAdd2CarRecoLayerView.onPageSelected, which updates the
 * indicator and handles the wrap-around copies.
 */
package com.jd.lib.productdetail.view;

import android.support.v4.view.ViewPager;

/**
 * 推荐浮层翻页
 */
final class Add2CarRecoPageListener extends ViewPager.SimpleOnPageChangeListener {
    final PDAdd2CarRecoLayerView view;

    Add2CarRecoPageListener(PDAdd2CarRecoLayerView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position) {
        view.onPageSelected(position);
    }
}
