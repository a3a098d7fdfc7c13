/*
 * Defers the game-prop purchase until the user is logged in: the login helper runs a
 * GamePropLaunchRunnable that keeps this runnable as its parent.
 */
package com.jd.lib.productdetail.holder;

import com.weltetia.common.login.LoginUserHelper;

final class LoginGamePropRunnable implements Runnable {
    final DetailHolder.DetailClickHandler holder;

    LoginGamePropRunnable(DetailHolder.DetailClickHandler holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoginUserHelper.getInstance().executeLoginRunnable(this.holder.detailHolder.activity, new GamePropLaunchRunnable(this));
    }
}
