/*
 * Keeps the indicator row in step with the pager by passing each newly selected page, reduced
 * modulo pageCount, to updateCursorLayout.
 */
package com.jd.lib.productdetail.giftshopping;

import android.support.v4.view.ViewPager;

final class CursorPageChangeListener implements ViewPager.OnPageChangeListener {
	final GiftShoppingActivity activity;
	final int pageCount;

	CursorPageChangeListener(GiftShoppingActivity activity, int pageCount) {
		this.activity = activity;
		this.pageCount = pageCount;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With pageCount 3, position 4 maps to cursor 1; a pageCount of zero would throw
		// ArithmeticException here.
		this.activity.updateCursorLayout(position % this.pageCount);
	}
}
