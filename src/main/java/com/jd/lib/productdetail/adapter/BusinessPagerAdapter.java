/*
 * Splits a list of business entries into pager pages of three, each page a horizontal LinearLayout
 * holding three equally weighted item views. setEntities must run before the pager asks for pages,
 * because it sets both the list and the page count that getCount and fillPage read. When the pager
 * drops a page, destroyItem keeps it in a weak-reference list. instantiateItem then takes the
 * first kept page and refills it through fillPage instead of building a new one.
 */
package com.jd.lib.productdetail.adapter;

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

    /**
     * Pages handed back by destroyItem, held weakly so that keeping them does not hold them in
     * memory; instantiateItem takes them from the front of the list.
     */
    private List<WeakReference<LinearLayout>> recycledPages;

    private int pageCount;

    private int itemCount;

    private List<PDBusinessInfoEntity> entities;

    private View.OnClickListener clickListener;

    private Context context;

    public BusinessPagerAdapter(Context context) {
        this.context = context;
        recycledPages = new ArrayList<>();
    }

    /**
     * Page count is the entry count divided by three, rounded up: 7 entries give 7 / 3 + 1 = 3
     * pages, and 6 entries give exactly 2.
     */
    public final void setEntities(List<PDBusinessInfoEntity> entities) {
        this.entities = entities;
        itemCount = entities.size();
        if (itemCount % 3 == 0) {
            pageCount = itemCount / 3;
        } else {
            pageCount = itemCount / 3 + 1;
        }
    }

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return pageCount <= 0 ? 0 : pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object that instantiateItem returns, so a plain identity
        // check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LinearLayout page = (LinearLayout) object;
        container.removeView(page);
        recycledPages.add(new WeakReference<LinearLayout>(page));
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged rebuilds
     * the shown pages from the current entities.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout view = null;
        if (recycledPages.size() > 0) {
            if (recycledPages.get(0) != null) {
                view = recycledPages.get(0).get();
                view = fillPage(view, position);
                recycledPages.remove(0);
            }
        } else {
            view = fillPage(null, position);
        }
        container.addView(view);
        return view;
    }

    /**
     * Reuses pageHolder when one is given, otherwise creates a new horizontal row. In both cases
     * the old children are cleared first, so a reused page never keeps the previous page's items.
     */
    private LinearLayout fillPage(LinearLayout pageHolder, int position) {
        LinearLayout pageItemView;
        if (pageHolder == null) {
            pageItemView = new LinearLayout(context);
            pageItemView.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            pageItemView = pageHolder;
        }

        pageItemView.removeAllViews();

        // Slice bounds for this page: with 7 entries, position 2 gives fromIndex 6 and toIndex 9,
        // clamped to 7, so the page shows one entry.
        int realPosition = position % pageCount;
        int fromIndex = realPosition * 3;
        int toIndex = (realPosition + 1) * 3;
        if (toIndex >= itemCount) {
            toIndex = itemCount;
        }
        // A slice that falls outside the list returns the cleared row without calling subList.
        if (fromIndex < 0 || toIndex > itemCount || toIndex < fromIndex) {
            return pageItemView;
        }
        List<PDBusinessInfoEntity> businessEntities = entities.subList(fromIndex, toIndex);
        int businessEntitesSize = businessEntities.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        params.gravity = Gravity.CENTER_VERTICAL;
        // Three slots are always added so columns line up across pages; every slot after the first
        // gets the divider drawable as its background.
        for (int i = 0; i < 3; i++) {
            PDBusinessItemView itemView = (PDBusinessItemView) LayoutInflater.from(context).inflate(R.layout.lib_pd_business_item, null);
            if (i != 0) {
                itemView.setBackgroundResource(R.drawable.lib_pd_vertical_line);
            }
            int visibility;
            if (i <= businessEntitesSize - 1) {
                PDBusinessInfoEntity entity = businessEntities.get(i);
                // The entity is the view's tag, so the shared click listener can tell from the
                // clicked view which entry was tapped.
                itemView.setTag(entity);
                itemView.bindData2View(entity);
                itemView.setOnClickListener(clickListener);
                visibility = View.VISIBLE;
            } else {
                //凑成一行
                boolean makeLine = false;
                // With a single page of fewer than three entries, empty slots become GONE, so the
                // weighted filled slots share the whole row. In every other case they stay
                // INVISIBLE and keep their column width.
                if (itemCount < 3 && pageCount == 1) {
                    makeLine = true;
                }
                visibility = makeLine ? View.GONE : View.INVISIBLE;
            }
            itemView.setVisibility(visibility);
            pageItemView.addView(itemView, params);
        }
        return pageItemView;
    }
}
