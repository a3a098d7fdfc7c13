/*
 * Passes the transition manager's enter-animation-finished callback to TransitionPresenter by
 * queuing the timeout task with no delay, so an early finish ends the wait.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import com.weltetia.common.unification.translation.JDTransitionManager;

final class TransitionAnimStateListener implements JDTransitionManager.ITransitionAnimStateListener {
    final TransitionPresenter presenter;

    TransitionAnimStateListener(TransitionPresenter presenter) {
        this.presenter = presenter;
    }

    public final void onEnterAnimFinish() {
        this.presenter.postAnimTimeout(0L);
    }
}
