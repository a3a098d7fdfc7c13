/*
 * Opens the large-image overlay for the current wrap; the image load and click event happen only
 * when mCurWrapData is set.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ZoomWrapClickListener implements View.OnClickListener {
	final GiftShoppingActivity activity;

	ZoomWrapClickListener(GiftShoppingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The overlay is shown before the null check, so with no current wrap it opens without
		// loading an image.
		this.activity.bigImageLayout.setVisibility(View.VISIBLE);

		if (this.activity.mCurWrapData != null) {
			JDImageUtils.displayImage(this.activity.mCurWrapData.imgUrlBig, this.activity.bigImageView);
			JDMtaUtils.onClick(this.activity, "GiftPackCart_ZoomInBox", GiftShoppingActivity.class.getName());
		}
	}
}
