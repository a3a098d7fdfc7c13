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

/**
 * Pages the wrap list two wraps per page. The page count is passed in and not derived from the
 * list.
 */
final class WrapPagerAdapter extends PagerAdapter {
	final GiftShoppingActivity activity;
	final int count;
	final ArrayList wraps;

	WrapPagerAdapter(GiftShoppingActivity paramGiftShoppingActivity, int count, ArrayList wraps) {
		this.activity = paramGiftShoppingActivity;
		this.count = count;
		this.wraps = wraps;
	}

	public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		LinearLayout layoutView = (LinearLayout) ImageUtil.inflate(this.activity.getBaseContext(), R.layout.lib_pd_giftshopping_wrap_viewpager, null);
		ListView listView = (ListView) layoutView.findViewById(R.id.gift_cart_pager_list);
		listView.setOnItemClickListener(new WrapItemClickListener(this));
		// Each page shows two wraps.
		int i = 2 * paramInt;
		// j is exclusive and clamped to the list size. Page 1 covers wraps 2 and 3; with 5 wraps,
		// page 2 holds only wrap 4.
		int j = 2 * (paramInt + 1);
		List localList = new ArrayList();
		// A null or empty wrap list leaves the page with an empty list.
		if ((this.wraps != null) && (!this.wraps.isEmpty())) {
			int l = j;
			if (l > this.wraps.size()) {
				l = this.wraps.size();
			}
			localList = this.wraps.subList(i, l);
		}

		// Every built page replaces the activity's wrapGridAdapter, so that field points at the
		// most recently instantiated page.
		this.activity.wrapGridAdapter = (new GiftWrapAdapter(this.activity, localList, R.layout.lib_pd_giftshopping_wrap_viewpager_item, new String[0], new int[0]));
		listView.setAdapter(this.activity.wrapGridAdapter);
		this.activity.wrapGridAdapter.setClickListener(new WrapSelectListener(this));
		// The new page highlights the wrap that is currently chosen.
		this.activity.wrapGridAdapter.setSelectedWrap(this.activity.mCurWrapData);
		paramViewGroup.addView(layoutView);
		return layoutView;
	}

	@Override
	public float getPageWidth(int paramInt) {
		return 1.0F;
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		// instantiateItem returns the page view itself as its key.
		return paramView == paramObject;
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
