/*
 * Unless the activity is flagged destroyed, switches the screen to its error state: it hides the
 * footer and content, shows errorView and attaches a retry click listener to the retry button.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;
import android.widget.Button;

import com.jd.lib.productdetail.R;

final class ShowErrorRunnable implements Runnable {
	final GiftShoppingActivity activity;

	ShowErrorRunnable(GiftShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!this.activity.mIsDestroy) {
			// INVISIBLE keeps the footer's space in the layout, while GONE on the content frees
			// its space.
			this.activity.footView.setVisibility(View.INVISIBLE);
			this.activity.contentView.setVisibility(View.GONE);
			if (this.activity.errorView.getVisibility() == View.GONE) {
				this.activity.errorView.setVisibility(View.VISIBLE);
			}
			Button retry_button = (Button) this.activity.findViewById(R.id.loading_error_but);
			retry_button.setOnClickListener(new RetryClickListener(this));
		}
	}
}
