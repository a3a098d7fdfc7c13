/*
 * Rebuilds the page-indicator row unless the activity is flagged destroyed: it clears
 * wrapCursorLayout, adds one plain View per page, then shows the row.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

final class BuildCursorRunnable implements Runnable {
	final int count;
	final GiftShoppingActivity activity;

	BuildCursorRunnable(GiftShoppingActivity activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void run() {
		if (!this.activity.mIsDestroy) {
			// Clearing first stops a rebuild from stacking a second set of indicators onto the old
			// ones.
			this.activity.wrapCursorLayout.removeAllViews();
			for (int i = 0; i < this.count; ++i) {
				View cursorImage = new View(this.activity.getThisActivity());
				// Only index 0 gets the true flag, so the first page starts marked.
				this.activity.setCursorLayoutParams(cursorImage, i == 0);
				this.activity.wrapCursorLayout.addView(cursorImage);
			}
			this.activity.wrapCursorLayout.setVisibility(View.VISIBLE);
		}
	}
}
