/*
 * Callback run when the video play dialog starts playback: it records a main picture video click
 * with the sku id, then builds a request from the product's manage key and sku id for the hosting
 * activity.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.d.s;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.util.VideoPlayDialog;
import com.weltetia.common.BaseActivity;

class PlayCallback implements VideoPlayDialog.OnPlayListener
{
	final PlayClickListener listener;

	PlayCallback(PlayClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onPlay() {
		ProductDetailUtils.sendClickData("Productdetail_MainPicVideo", this.listener.floor.mProduct.skuId);
		// The context is cast to BaseActivity when the request is queued, so this callback needs
		// the floor's context to be such an activity.
		s request = new s(this.listener.floor.mProduct.mManageKey);
		request.a(this.listener.floor.mProduct.skuId);
		((BaseActivity) this.listener.floor.mContext).addHttpGroupWithNPSSetting(request.g());
	}
}
