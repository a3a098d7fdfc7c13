/*
 * Click handler that toggles the wrap checkbox itself, but will not uncheck the wrap while the
 * cart's card is not selected; it mirrors the card handler.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class WrapCheckClickListener implements View.OnClickListener {
	final GiftShoppingActivity activity;

	WrapCheckClickListener(GiftShoppingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Unchecking is refused with a tip toast, and the box stays checked.
		if (!this.activity.getCartData().card.isSelected() && this.activity.wrapCheckbox.isChecked()) {
			ProductDetailUtils.showToast(this.activity.getString(R.string.lib_pd_gift_wrap_tips));
			return;
		}
		this.activity.wrapCheckbox.setChecked(!this.activity.wrapCheckbox.isChecked());
	}
}
