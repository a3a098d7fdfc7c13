/*
 * Pages the available wraps two to a page. Each page inflates a list, fills it with its slice of
 * wraps through a GiftWrapAdapter and marks the current wrap as selected. The page count comes
 * from the caller, not from the size of the wraps list. Taps on a wrap go to WrapSelectListener,
 * and taps on a list row go to WrapItemClickListener.
 */
package com.jd.lib.productdetail.giftshopping;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.lib.productdetail.R;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

final class WrapPagerAdapter extends PagerAdapter {
	final GiftShoppingActivity activity;
	final int count;
	final ArrayList wraps;

	WrapPagerAdapter(GiftShoppingActivity activity, int count, ArrayList wraps) {
		this.activity = activity;
		this.count = count;
		this.wraps = wraps;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout layoutView = (LinearLayout) ImageUtil.inflate(this.activity.getBaseContext(), R.layout.lib_pd_giftshopping_wrap_viewpager, null);
		ListView listView = (ListView) layoutView.findViewById(R.id.gift_cart_pager_list);
		listView.setOnItemClickListener(new WrapItemClickListener(this));
		// Each page shows two wraps.
		int start = 2 * position;
		// end is exclusive and clamped to the list size. Page 1 covers wraps 2 and 3; with 5 wraps,
		// page 2 holds only wrap 4.
		int end = 2 * (position + 1);
		List pageWraps = new ArrayList();
		// When wraps is null or empty, the page shows an empty list.
		if ((this.wraps != null) && (!this.wraps.isEmpty())) {
			int clampedEnd = end;
			if (clampedEnd > this.wraps.size()) {
				clampedEnd = this.wraps.size();
			}
			// subList returns a view backed by wraps rather than a copy.
			pageWraps = this.wraps.subList(start, clampedEnd);
		}

		// The activity's wrapGridAdapter is replaced each time a page is built, so it always
		// points to the most recently instantiated page.
		this.activity.wrapGridAdapter = (new GiftWrapAdapter(this.activity, pageWraps, R.layout.lib_pd_giftshopping_wrap_viewpager_item, new String[0], new int[0]));
		listView.setAdapter(this.activity.wrapGridAdapter);
		this.activity.wrapGridAdapter.setClickListener(new WrapSelectListener(this));
		this.activity.wrapGridAdapter.setSelectedWrap(this.activity.mCurWrapData);
		container.addView(layoutView);
		return layoutView;
	}

	@Override
	public float getPageWidth(int position) {
		return 1.0F;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object instanceof View) {
			container.removeView((View) object);
		}
	}
}
