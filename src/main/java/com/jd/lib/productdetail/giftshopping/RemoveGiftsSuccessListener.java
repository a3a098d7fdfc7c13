/*
 * Success callback for the gift remove request sent by GiftStockResponseListener. It only writes a
 * debug log, so the gift list and removeSkuIds are not changed here.
 */
package com.jd.lib.productdetail.giftshopping;

import com.weltetia.corelib.utils.Log;

final class RemoveGiftsSuccessListener implements GiftRemoveRequest.RemoveGiftsListener {

    final GiftStockResponseListener parent;

    RemoveGiftsSuccessListener(GiftStockResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess() {
        if (Log.D) {
            Log.d("GiftShoppingActivity", "removeGifts Success!");
        }
    }
}
