/*
 * Applies a successful add-favorite result once it reaches the holder. It shows the prompt, marks
 * the product as collected and announces the change both to the app-wide bus and to the
 * page-scoped bus.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.controller.FavoriteController;
import com.weltetia.common.deeplinkhelper.DeepLinkFavouritesHelper;

import de.greenrobot.event.EventBus;

final class AddFavoriteSuccessRunnable implements Runnable {

    final String message;
    final long favoriteId;
    final AddFavoriteListener owner;
    final boolean success;

    AddFavoriteSuccessRunnable(AddFavoriteListener owner, String message, boolean success, long favoriteId) {
        this.owner = owner;
        this.message = message;
        this.success = success;
        this.favoriteId = favoriteId;
    }

    public final void run() {
        // Once the holder is destroyed, nothing is done, so no toast or state change outlives the
        // page.
        if (!owner.owner.holder.destroyed) {
            // The toast appears only if favoriteProcessing is already false when this runs. The
            // flag is then cleared either way.
            if (!owner.owner.holder.favoriteProcessing) {
                ProductDetailUtils.showFavoriteToast(message);
            }
            owner.owner.holder.favoriteProcessing = false;
            if (success) {
                owner.owner.holder.productInfo.mBasicInfo.isCollect = true;
                // The default EventBus carries the change to listeners outside this page. The
                // PDEvent below goes only to listeners sharing this product's mManageKey, which
                // refresh the collect state of the name floor.
                EventBus.getDefault().post(new FavoriteController.FavotiteEvent(favoriteId, true));
                DeepLinkFavouritesHelper.hasAddFavorite = true;
                EventBusHelper.getEventBus().post(new PDEvent("pd_productdetailactivity_to_refresh_name_floor_collect", true, owner.owner.holder.productInfo.mManageKey));
            }
        }
    }
}
