/*
 * Forwards every checked change of the wrap checkbox to handleCheckbox with code 0, where the card
 * listener passes 1.
 */
package com.jd.lib.productdetail.giftshopping;

import android.widget.CompoundButton;

final class WrapCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final GiftShoppingActivity activity;

	WrapCheckedChangeListener(GiftShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.activity.handleCheckbox(0, isChecked);
	}
}
