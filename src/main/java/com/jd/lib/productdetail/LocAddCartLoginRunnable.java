package com.jd.lib.productdetail;

import com.jd.lib.productdetail.holder.action.CartActionHolder;

/**
 * 门店楼层的 "加入购物车": 登录后把当前商品加入购物车.
 */
final class LocAddCartLoginRunnable implements Runnable {
    final ProductDetailActivity activity;

    LocAddCartLoginRunnable(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.mIsDestroy && activity.mBottomHolder != null
                && activity.mBottomHolder.getActionHolder() instanceof CartActionHolder) {
            ((CartActionHolder) activity.mBottomHolder.getActionHolder()).addToCart(true);
        }
    }
}
