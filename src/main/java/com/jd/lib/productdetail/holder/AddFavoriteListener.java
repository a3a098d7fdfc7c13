/*
 * Receives the result of an add-favorite request and, on success, queues a runnable through the
 * holder that updates the page.
 */
package com.jd.lib.productdetail.holder;

import android.text.TextUtils;

import com.weltetia.common.controller.FavoriteController;

final class AddFavoriteListener implements FavoriteController.OnFavotiteDoListener {

    final FavoriteToggleRunnable owner;

    AddFavoriteListener(FavoriteToggleRunnable owner) {
        this.owner = owner;
    }

    public final void onEnd(boolean isSuc, boolean isLogin, long favoriteId, String prompt) {
        // The result runnable is queued only when isSuc holds and the prompt is non-empty. Any
        // other result just clears favoriteProcessing, so a later attempt is not blocked.
        if (isSuc && !TextUtils.isEmpty(prompt)) {
            owner.holder.post(new AddFavoriteSuccessRunnable(this, prompt, isLogin, favoriteId));
        } else {
            owner.holder.favoriteProcessing = false;
        }
    }

}
