/*
 * Forwards every checked change of the card checkbox to handleCheckbox with code 1, where the wrap
 * listener passes 0 to the same method.
 */
package com.jd.lib.productdetail.giftshopping;

import android.widget.CompoundButton;

final class CardCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final GiftShoppingActivity activity;

	CardCheckedChangeListener(GiftShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.activity.handleCheckbox(1, isChecked);
	}
}
