/*
 * Receives the result of a cancel-favorite request and queues a runnable through the holder when
 * it succeeds with a non-empty prompt.
 */
package com.jd.lib.productdetail.holder;

import android.text.TextUtils;

import com.weltetia.common.controller.FavoriteController;

final class CancelFavoriteListener implements FavoriteController.OnFavotiteDoListener {

    final FavoriteToggleRunnable owner;

    CancelFavoriteListener(FavoriteToggleRunnable owner) {
        this.owner = owner;
    }

    public final void onEnd(boolean isSuc, boolean isLogin, long favoriteId, String prompt) {
        // Unlike the add listener, a failed or prompt-less result does nothing here and leaves
        // favoriteProcessing as it is.
        if (isSuc && !TextUtils.isEmpty(prompt)) {
            owner.holder.post(new CancelFavoriteSuccessRunnable(this, prompt, isLogin, favoriteId));
        }
    }
}
