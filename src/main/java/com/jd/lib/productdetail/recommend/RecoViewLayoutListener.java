/*
 * Waits for the popup content to be laid out, then records its height and its vertical offset from
 * the root layout, and starts the show animation.
 */
package com.jd.lib.productdetail.recommend;

import android.view.ViewTreeObserver;

final class RecoViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PDAdd2CarPhoneRecoView view;

    RecoViewLayoutListener(PDAdd2CarPhoneRecoView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // 添加到购物车大弹窗加载完成
        view.contentOffsetY = view.contentLayout.getY() - view.rootLayout.getY();
        // The listener removes itself on its first call so that later layout passes do not restart
        // the animation.
        view.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        view.contentHeight = view.contentLayout.getHeight();
        view.showWithAnimation();
    }
}
