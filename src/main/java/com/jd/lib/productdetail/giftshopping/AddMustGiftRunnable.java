/*
 * Runnable that, unless the activity is flagged destroyed, reaches the activity through the holder
 * listener and hands the cart's gift SKU list to addMustGiftToSku; a null gift record skips the
 * call.
 */
package com.jd.lib.productdetail.giftshopping;

import com.jd.lib.productdetail.giftshopping.entity.Gift;

final class AddMustGiftRunnable implements Runnable {
	final GiftStockResponseListener holder;

	AddMustGiftRunnable(GiftStockResponseListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		if (!holder.activity.mIsDestroy) {
			Gift gifts = holder.activity.mCartData.getGifts();
			if (gifts != null) {
				holder.activity.addMustGiftToSku(gifts.skus);
			}
		}
	}
}
