package com.jd.lib.productdetail;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 浏览历史抽屉: 打开时 (需登录) 加载历史并记下抽屉已打开, 关闭时清除该状态.
 */
final class BabelStyleHelper implements DrawerLayout.DrawerListener {
    final ProductDetailActivity activity;

    BabelStyleHelper(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (activity.mIsDestroy || activity.mHistoryPage == null) {
            return;
        }
        activity.mHistoryPage.setEmptyShown(true);
        activity.refreshHistoryView();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (activity.mHistoryPage != null) {
            activity.mHistoryPage.setEmptyShown(false);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
