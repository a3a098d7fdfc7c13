/*
 * Once removal succeeds, drops the matching gift from the cart's local list, records its id in
 * removeSkuIds, then passes the list to addMustGiftToSku.
 */
package com.jd.lib.productdetail.giftshopping;

import com.jd.lib.productdetail.giftshopping.entity.Sku;

import java.util.List;

final class RemoveGiftSkuRunnable implements Runnable {
	final RemoveGiftCallback owner;

	RemoveGiftSkuRunnable(RemoveGiftCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!this.owner.owner.activity.mIsDestroy) {
			List<Sku> gifts = this.owner.owner.activity.mCartData.getGifts().skus;
			if ((gifts != null) && (!gifts.isEmpty())) {
				for (Sku gift : gifts) {
					if (gift.skuId == this.owner.owner.sku.skuId) {
						// The break right after the remove matters: going on with a for-each over
						// a list that was just changed could throw
						// ConcurrentModificationException.
						gifts.remove(gift);
						this.owner.owner.activity.removeSkuIds.add(String
								.valueOf(gift.skuId));
						break;
					}
				}
			}
			this.owner.owner.activity.addMustGiftToSku(gifts);
		}
	}
}
