/*
 * Flips the product's favorite state by sending an add request when isCollect is false and a
 * cancel request otherwise. Each request goes through the activity's HTTP pool, with a listener
 * that reaches the holder through this runnable.
 */
package com.jd.lib.productdetail.holder;

import com.weltetia.common.controller.FavoriteController;

final class FavoriteToggleRunnable implements Runnable {
    final DetailHolder holder;

    FavoriteToggleRunnable(DetailHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        // A destroyed page sends no request.
        if (!holder.destroyed) {
            if (!holder.productInfo.mBasicInfo.isCollect) {
                FavoriteController.addFavorite(holder.productInfo.getId(), holder.activity.getHttpGroupaAsynPool(), new AddFavoriteListener(this));
            } else {
                FavoriteController.cancelFavorite(holder.productInfo.getId(), holder.activity.getHttpGroupaAsynPool(), new CancelFavoriteListener(this));
            }
        }
    }

}
