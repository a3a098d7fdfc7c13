/*
 * Applies a successful cancel-favorite result. It shows the prompt, clears the collected mark and
 * posts matching events on the app-wide and page-scoped buses.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.controller.FavoriteController;
import com.weltetia.common.deeplinkhelper.DeepLinkFavouritesHelper;

import de.greenrobot.event.EventBus;

final class CancelFavoriteSuccessRunnable implements Runnable {

    final String message;
    final long favoriteId;
    final CancelFavoriteListener owner;
    final boolean success;

    CancelFavoriteSuccessRunnable(CancelFavoriteListener owner, String message, boolean success, long favoriteId) {
        this.owner = owner;
        this.message = message;
        this.success = success;
        this.favoriteId = favoriteId;
    }

    public final void run() {
        if(!owner.owner.holder.destroyed) {
            // Unlike the add path, this toast does not depend on favoriteProcessing and is shown
            // whenever the page is alive.
            ProductDetailUtils.showFavoriteToast(message);
            if (success) {
                // Resetting isCollect makes the next FavoriteToggleRunnable choose the add request
                // again.
                owner.owner.holder.productInfo.mBasicInfo.isCollect = false;
                DeepLinkFavouritesHelper.hasCacelFavorite = true;
                EventBus.getDefault().post(new FavoriteController.FavotiteEvent(favoriteId, false));
                EventBusHelper.getEventBus().post(new PDEvent("pd_productdetailactivity_to_refresh_name_floor_collect", false, owner.owner.holder.productInfo.mManageKey));
            }
        }
    }

}
