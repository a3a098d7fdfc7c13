/*
 * Runnable queued by TransitionPresenter that posts the transition-finished action for the
 * product's manage key, at most once.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import com.jd.lib.productdetail.core.utils.EventBusHelper;

final class AnimTimeoutTask implements Runnable {
    final TransitionPresenter presenter;

    AnimTimeoutTask(TransitionPresenter presenter) {
        this.presenter = presenter;
    }

    public final void run() {
        // animFinished stops a second queued task from posting again, and destroyed keeps it from
        // reading productDetail, which stop sets to null.
        if (!this.presenter.animFinished) {
            if (!this.presenter.destroyed) {
                EventBusHelper.getInstance(this.presenter.productDetail.mManageKey)
                        .post("pd_ProductDetailActivity", "pd_action_transition_anim_finish");
                this.presenter.animFinished = true;
            }
        }
    }
}
