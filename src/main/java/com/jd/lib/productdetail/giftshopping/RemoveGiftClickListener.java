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
	public void onClick(View paramView) {
		RemoveGiftCallback localRemoveGiftCallback;
		String str;

		JSONObject localJSONObject = null;

		// A failure here is only logged. The request is still sent with whatever the object holds.
		try {
			localJSONObject = new JSONObject();
			str = String.valueOf(this.activity.mCartData.goods.skuId);
			// Both ids go as strings: the main product's skuId and the single gift to remove.
			localJSONObject.put("mainSku", str);
			localJSONObject.put("giftSkus", String.valueOf(this.sku.skuId));
		} catch (Exception localException) {
			if (Log.D) {
				Log.d("exception", localException.getMessage());
			}
		}

		localRemoveGiftCallback = new RemoveGiftCallback(this);
		GiftRemoveRequest.removeGifts(this.activity, localJSONObject,
				localRemoveGiftCallback);
	}
}
