/*
 * Unless the activity is flagged destroyed, installs the given pager adapter, returns the pager to
 * its first page, then shows the pager and its indicator row.
 */
package com.jd.lib.productdetail.giftshopping;

import android.support.v4.view.PagerAdapter;
import android.view.View;

final class ShowPagerRunnable implements Runnable {
	final GiftShoppingActivity activity;
	final PagerAdapter adapter;

	ShowPagerRunnable(GiftShoppingActivity activity, PagerAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (!this.activity.mIsDestroy) {
			this.activity.mViewPager.setAdapter(this.adapter);
			this.activity.mViewPager.setCurrentItem(0);
			this.activity.mViewPager.setVisibility(View.VISIBLE);
			this.activity.wrapCursorLayout.setVisibility(View.VISIBLE);
		}
	}
}
