/*
 * Click handler that toggles the card checkbox itself, but will not uncheck the card while the
 * cart's wrap is not selected.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class CardCheckClickListener implements View.OnClickListener {
	final GiftShoppingActivity activity;

	CardCheckClickListener(GiftShoppingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Unchecking is refused here: the card stays checked and a tip toast appears instead.
		if (!this.activity.getCartData().wrap.isSelected() && this.activity.cardCheckbox.isChecked()) {
			ProductDetailUtils.showToast(this.activity.getString(R.string.lib_pd_gift_wrap_tips));
			return;
		}
		this.activity.cardCheckbox.setChecked(!this.activity.cardCheckbox.isChecked());
	}
}
