/*
 * Takes the Wrap stored as the clicked view's tag into mTempWrapData, not mCurWrapData, then
 * refreshes the price text; a view whose tag is not a Wrap is ignored.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

import com.jd.lib.productdetail.giftshopping.entity.Wrap;

final class WrapSelectListener implements View.OnClickListener {
	final WrapPagerAdapter pagerAdapter;

	WrapSelectListener(WrapPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onClick(View v) {
		Object object = v.getTag();
		if ((object instanceof Wrap)) {
			this.pagerAdapter.activity.mTempWrapData = ((Wrap) object);
			this.pagerAdapter.activity.updatePriceText();
		}
	}
}
