/*
 * Horizontal tab strip for greeting themes. setTabs inflates one tab per title into an inner
 * LinearLayout, tags each tab with its position and gives all of them one shared click listener.
 * selectTab, the click path, ignores repeats and out-of-range positions, restyles through
 * showSelected and then notifies the TabClickListener. The first selection also goes through
 * showSelected, so building tabs never notifies the listener, and showSelected posts a runnable
 * that scrolls the chosen tab.
 */
package com.jd.lib.productdetail.giftshopping;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;

import java.util.List;

/**
 * 贺卡主题的横向标签条: 标签多于一屏时可横向滑动, 选中的标签滚到屏幕中间.
 */
public class MoreTabView extends HorizontalScrollView {

    /**
     * 标签视图的 tag, 记录其位置
     */
    static final class TabTag {
        /**
         * Position of the tab in container, fixed when setTabs creates it.
         */
        final int index;

        TabTag(int index) {
            this.index = index;
        }
    }

    /**
     * The scroll view's only child; it holds the tabs in order, so child i is tab i.
     */
    LinearLayout container;

    private TabClickListener tabClickListener;

    /**
     * -1 means nothing is selected, which is the start state and the state after setTabs receives
     * no titles.
     */
    private int selectedIndex = -1;

    public MoreTabView(Context context) {
        this(context, null);
    }

    public MoreTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * 以主题名建立标签, 并选中 index (越界时选第一个); 没有主题时清空
     */
    public void setTabs(List<String> titles, int index) {
        container.removeAllViews();
        // Reset before rebuilding so that showSelected decides the selection; with no titles it
        // stays -1.
        selectedIndex = -1;
        if (titles == null || titles.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        MoreTabClickListener clickListener = new MoreTabClickListener(this);
        for (int i = 0; i < titles.size(); i++) {
            View tab = inflater.inflate(R.layout.lib_pd_gift_card_tab_item, container, false);
            ((TextView) tab.findViewById(R.id.lib_pd_gift_card_tab_title)).setText(titles.get(i));
            tab.setTag(new TabTag(i));
            tab.setOnClickListener(clickListener);
            container.addView(tab);
        }
        // Example: three titles with index 5 select tab 0.
        showSelected(index >= 0 && index < titles.size() ? index : 0);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getTabCount() {
        return container.getChildCount();
    }

    /**
     * 点击标签: 换了标签时更新选中样式并通知监听
     */
    final void selectTab(int index) {
        // Clicking the selected tab again does nothing and sends no event.
        if (index == selectedIndex || index < 0 || index >= container.getChildCount()) {
            return;
        }
        showSelected(index);
        if (tabClickListener != null) {
            tabClickListener.onTabClick(index);
        }
    }

    private void showSelected(int index) {
        selectedIndex = index;
        for (int i = 0; i < container.getChildCount(); i++) {
            View tab = container.getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            View icon = tab.findViewById(R.id.lib_pd_gift_card_tab_icon);
            if (icon != null) {
                icon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
            TextView title = (TextView) tab.findViewById(R.id.lib_pd_gift_card_tab_title);
            // Only the selected tab's icon is visible, and INVISIBLE keeps the space of the other
            // icons, so tab widths do not shift.
            title.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.pd_color_FF0000 : R.color.pd_color_gray_999999));
        }
        // Posted so the scroll runs after the views just changed, in a later pass of the UI
        // thread.
        post(new MoreTabScrollRunnable(this, index));
    }
}
