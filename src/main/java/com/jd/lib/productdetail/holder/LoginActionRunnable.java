/*
 * Runs after login and refreshes the cart count unless the holder is already marked destroyed by
 * then.
 */
package com.jd.lib.productdetail.holder;

/**
 * 底部栏的登录动作: 登录后刷新购物车数量 (数量随账号变化).
 */
final class LoginActionRunnable implements Runnable {
    final DetailHolder holder;

    LoginActionRunnable(DetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!holder.destroyed) {
            holder.refreshCartCount();
        }
    }
}
