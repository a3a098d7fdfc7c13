/*
 * Click handler for a gift's remove control: it builds a JSON body from the main SKU id and this
 * gift's SKU id, then sends it through GiftRemoveRequest with a RemoveGiftCallback that leads back
 * to this listener.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

import com.jd.lib.productdetail.giftshopping.entity.Sku;
import com.weltetia.corelib.utils.Log;

import org.json.JSONObject;

final class RemoveGiftClickListener implements View.OnClickListener {
	final Sku sku;
	final GiftShoppingActivity activity;

	RemoveGiftClickListener(GiftShoppingActivity activity, Sku sku) {
		this.activity = activity;
		this.sku = sku;
	}

	@Override
	public void onClick(View v) {
		JSONObject params = null;

		try {
			params = new JSONObject();
			params.put("mainSku", String.valueOf(this.activity.mCartData.goods.skuId));
			params.put("giftSkus", String.valueOf(this.sku.skuId));
		} catch (Exception e) {
			if (Log.D) {
				Log.d("exception", e.getMessage());
			}
		}

		GiftRemoveRequest.removeGifts(this.activity, params,
				new RemoveGiftCallback(this));
	}
}
