/*
 * Closes the wrap picker: a tap on any row of a wrap page hides giftWrapLayout, whichever position
 * was tapped.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;
import android.widget.AdapterView;

final class WrapItemClickListener implements AdapterView.OnItemClickListener {
	final WrapPagerAdapter pagerAdapter;

	WrapItemClickListener(WrapPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.pagerAdapter.activity.giftWrapLayout.setVisibility(View.GONE);
	}
}
