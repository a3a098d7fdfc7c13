/*
 * Lays out one equal-width tab per addTab call, each inflated from the layout set by
 * setItemLayoutId. Each tab view carries a TabItemHolder tag that holds its two text views, its
 * divider and its position. A click on an unselected tab calls selectTab. selectTab marks exactly
 * that child as selected, can fake-bold its texts, and tells the OnTabSelectedListener.
 * setItemLayoutId, hideDivider and enableBoldSelection need to be called before tabs are added or
 * selected, because TabItem and selectTab read those fields when they run.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;

/**
 * Tab指示器
 * 
 * 
 */
public class TabViewIndicator extends LinearLayout implements
		View.OnClickListener {
	private static final CharSequence EMPTY_TEXT = "";
	private OnTabSelectedListener tabSelectedListener;
	private OnTabClickListener tabClickListener;
	private boolean boldSelected = false;
	private boolean showDivider = true;
	private int itemLayoutId;

	public TabViewIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabViewIndicator(Context context) {
		this(context, null);
	}

	public final void hideDivider() {
		this.showDivider = false;
	}

	public final void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.tabSelectedListener = listener;
	}

	public final void enableBoldSelection() {
		this.boldSelected = true;
	}

	/**
	 * The position stored in the holder is used as a child index by onClick, so tabs must be added
	 * in order 0, 1, 2, and so on.
	 */
	public final void addTab(int position, String subTitle) {
		TabItem tab = new TabItem(getContext());
		tab.setPosition(position);
		View tabItem = tab.itemView;
		tabItem.setFocusable(true);
		tabItem.setOnClickListener(this);
		if (!TextUtils.isEmpty(subTitle)) {
			tab.holder.primaryText.setText(subTitle);
		}
		tab.setPosition(position);
		// Zero width with weight 1 splits the width evenly, for example four tabs each take a
		// quarter.
		addView(tabItem, new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * Only a tap on an unselected tab changes anything. Tapping the tab that is already selected
	 * leaves the selection unchanged and fires no callback.
	 */
	public void onClick(View v) {
		TabItem.TabItemHolder holder = ((TabItem.TabItemHolder) v.getTag());
		final int position = holder.position;
		if (getChildAt(position).isSelected()) {
			if (tabClickListener != null) {
			}
		} else {
			selectTab(position);
		}
	}

	public final void setItemLayoutId(int layoutId) {
		this.itemLayoutId = layoutId;
	}

	/**
	 * Worked case: with 3 tabs, selectTab(1) selects child 1 and deselects 0 and 2. An index
	 * outside 0..2 deselects every tab but still reaches the listener.
	 */
	public final void selectTab(int index) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			final TabItem.TabItemHolder holder = (TabItem.TabItemHolder) child.getTag();
			if (i == index) {
				child.setSelected(true);
				if (boldSelected) {
					holder.primaryText.getPaint().setFakeBoldText(true);
					holder.secondaryText.getPaint().setFakeBoldText(true);
				}
			} else {
				child.setSelected(false);
				if (boldSelected) {
					holder.primaryText.getPaint().setFakeBoldText(false);
					holder.secondaryText.getPaint().setFakeBoldText(false);
				}
			}
		}

		if (tabSelectedListener != null) {
			tabSelectedListener.onTabSelected(index);
		}
	}

	public interface OnTabClickListener {
	}

	public interface OnTabSelectedListener {
		public void onTabSelected(int index);
	}

	public final void setTabSubtitle(int position, String subTitle) {
		TabItem.TabItemHolder holder = (TabItem.TabItemHolder) getChildAt(
				position).getTag();
		holder.secondaryText.setText(subTitle);
	}

	/**
	 * Writes the primary text of the child at index 4, so at least five tabs must exist.
	 */
	public final void setFourthTabText(String str) {
		TabItem.TabItemHolder holder = (TabItem.TabItemHolder) getChildAt(4)
				.getTag();
		holder.primaryText.setText(str);
	}

	/**
	 * Inner class, so construction reads the outer itemLayoutId and showDivider as they stand at
	 * that moment.
	 */
	public final class TabItem {
		TabItemHolder holder;
		View itemView;

		public TabItem(Context context) {
			holder = new TabItemHolder();
			// Inflating with a null root drops the item layout's own root layout params; addTab
			// supplies the weighted params instead.
			itemView = LayoutInflater.from(context).inflate(itemLayoutId, null);
			holder.primaryText = (TextView) itemView.findViewById(R.id.txt_1);
			holder.secondaryText = (TextView) itemView.findViewById(R.id.txt_2);
			holder.divider = itemView
					.findViewById(R.id.commentlist_fragment_tab_line);
			if (!showDivider) {
				// INVISIBLE keeps the divider's space, so tab sizes match whether or not dividers
				// show.
				holder.divider.setVisibility(View.INVISIBLE);
			}
			itemView.setTag(holder);
		}

		public final void setPosition(int position) {
			holder.position = position;
		}

		final class TabItemHolder {
			View divider;
			TextView primaryText;
			TextView secondaryText;
			int position;

			TabItemHolder() {
			}
		}
	}
}
