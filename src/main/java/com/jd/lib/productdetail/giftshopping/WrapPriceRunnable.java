/*
 * Unless the activity is flagged destroyed, centers the first price line and fills it with a
 * formatted message naming the current wrap, so mCurWrapData must be non-null by then.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.Gravity;

import com.jd.lib.productdetail.R;

final class WrapPriceRunnable implements Runnable {
	final GiftShoppingActivity activity;

	WrapPriceRunnable(final GiftShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.mIsDestroy) {
			activity.tvPrice1.setGravity(Gravity.CENTER);
			activity.tvPrice1.setText(activity.getString(R.string.lib_pd_gift_wrap_selected, activity.mCurWrapData.name));
		}
	}
}
