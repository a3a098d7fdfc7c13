/*
 * Opens the large-image overlay, logs a zoom-card click event, then loads the card's large image
 * URL into bigImageView.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ZoomCardClickListener implements View.OnClickListener {
	final GiftShoppingActivity activity;

	ZoomCardClickListener(GiftShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.bigImageLayout.setVisibility(View.VISIBLE);
		JDMtaUtils.onClick(this.activity, "GiftPackCart_ZoomInCard", GiftShoppingActivity.class.getName());

		// This expects getCartData().card to be non-null, as the card checkbox click handler does
		// too.
		JDImageUtils.displayImage(this.activity.getCartData().card.imgUrlBig, this.activity.bigImageView);
	}
}
