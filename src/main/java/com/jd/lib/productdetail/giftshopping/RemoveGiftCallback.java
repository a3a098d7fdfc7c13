/*
 * After a successful gift removal, posts a RemoveGiftSkuRunnable through the activity so the local
 * gift list gets updated.
 */
package com.jd.lib.productdetail.giftshopping;

final class RemoveGiftCallback implements GiftRemoveRequest.RemoveGiftsListener {
	final RemoveGiftClickListener owner;

	RemoveGiftCallback(RemoveGiftClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		this.owner.activity.post(new RemoveGiftSkuRunnable(this));
	}
}
