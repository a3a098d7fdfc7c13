/*
 * Lays business entries out three to a page in a ViewPager that does not loop. Each page is a
 * horizontal LinearLayout with exactly three equal-weight item views, and the unused ones are
 * hidden. setData must run with a non-null list before the pager builds pages, and it triggers no
 * redraw itself. destroyItem keeps removed pages through weak references, and instantiateItem
 * reuses the oldest one and rebuilds its children. Returning POSITION_NONE makes the pager rebuild
 * every page after a data change.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.wareindex.PDBusinessInfoEntity;
import com.jd.lib.productdetail.view.PDBusinessItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BusinessPagerAdapter extends PagerAdapter {

    private List<PDBusinessInfoEntity> items;
    private List<WeakReference<LinearLayout>> recycledPages;
    private View.OnClickListener itemClickListener;

    private String sourceType;
    private String sourcePage;

    private Context context;

    private int itemCount;
    private int pageCount;

    public BusinessPagerAdapter(Context context) {
        this.context = context;
        recycledPages = new ArrayList<>();
    }

    /**
     * Three items to a page, rounded up: 7 items give 3 pages.
     */
    public void setData(List<PDBusinessInfoEntity> items, String sourceType, String sourcePage) {
        this.items = items;
        this.sourceType = sourceType;
        this.sourcePage = sourcePage;
        itemCount = items.size();
        pageCount = (itemCount + 2) / 3;
    }

    /**
     * The listener is attached to each filled item view when a page is built, so it must be set
     * before pages are instantiated. The clicked view's tag holds its entity.
     */
    public void setOnClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof LinearLayout) {
            LinearLayout pageView = (LinearLayout) object;
            container.removeView(pageView);
            recycledPages.add(new WeakReference<>(pageView));
        }
    }

    @Override
    public int getCount() {
        return pageCount <= 0 ? 0 : pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public float getPageWidth(int position) {
        return 1f;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LinearLayout layout = null;

        if (recycledPages.size() > 0) {
            if (recycledPages.get(0) != null) {
                // If the weak reference was cleared, get() gives null and buildPage creates a
                // fresh layout.
                layout = buildPage(recycledPages.get(0).get(), position);
                recycledPages.remove(0);
            }
        } else {
            layout = buildPage(null, position);
        }

        container.addView(layout);

        return layout;
    }


    private LinearLayout buildPage(LinearLayout pageLayout, int position) {

        position = position % pageCount;

        LinearLayout layout = pageLayout;
        if (layout == null) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
        }
        // A reused layout still holds the previous page's item views, so they are removed before
        // the new ones are added.
        layout.removeAllViews();

        int start = position * 3;
        int end = (position + 1) * 3;

        end = end >= itemCount ? itemCount : end;
        if (start >= 0 && end <= itemCount && end >= start) {

            List<PDBusinessInfoEntity> pageList = items.subList(start, end);
            int pageItemCount = pageList.size();

            // Giving every slot a weight of 1 splits the page width evenly among the visible and
            // INVISIBLE slots.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            lp.gravity = Gravity.CENTER_VERTICAL;


            for (int i = 0; i < 3; i++) {
                PDBusinessItemView businessItem = (PDBusinessItemView) LayoutInflater.from(context).inflate(R.layout.lib_pd_business_item, null);

                // Slots after the first get a divider background.
                if (i != 0) {
                    businessItem.setBackgroundResource(R.drawable.lib_pd_vertical_line);
                }

                int vis;
                if (i <= pageItemCount - 1) {
                    vis = View.VISIBLE;
                    PDBusinessInfoEntity businessInfoEntity = pageList.get(i);
                    businessItem.setTag(businessInfoEntity);
                    businessItem.bindData2View(businessInfoEntity, sourceType, sourcePage);
                    businessItem.setOnClickListener(itemClickListener);
                } else {
                    // Empty slots stay INVISIBLE so that they keep their share of the width and
                    // items line up across pages. Only when everything fits on one short page are
                    // they GONE, which lets the items share the full width. Example: 2 items give
                    // one page and the third slot is GONE, while 5 items give 2 pages and the last
                    // slot of page 2 is INVISIBLE.
                    if (itemCount < 3 && pageCount == 1) {
                        vis = View.GONE;
                    } else {
                        vis = View.INVISIBLE;
                    }
                }
                businessItem.setVisibility(vis);
                layout.addView(businessItem, lp);
            }
        }
        return layout;
    }
}
