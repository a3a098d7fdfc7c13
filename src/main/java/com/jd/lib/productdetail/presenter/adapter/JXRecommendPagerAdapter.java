/*
 * Lays recommended products out three to a page in a looping ViewPager that has one extra page at
 * each end: position 0 shows the last group and position groupCount + 1 shows the first.
 * setProduct supplies the list, counts and product, and is expected before pages are built.
 * instantiateItem maps a pager position to a group, reuses a destroyed page view if one is queued,
 * and bindPage fills it with that group's slice of the list. Destroyed views are queued through
 * weak references, and release calls onDestroy on those still reachable.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.view.JXPDRecommendPageView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品ViewPager数据绑定
 */
public class JXRecommendPagerAdapter extends PagerAdapter {
    private List<WeakReference<JXPDRecommendPageView>> recycledViews;
    private Context mContext;
    private List<PDRecommendEntity> recommendList;
    private ProductDetailEntity product;
    private int groupCount;
    private int recommendCount;

    public void setProduct(List<PDRecommendEntity> recommendList, ProductDetailEntity product, int recommendCount, int groupCount) {
        this.recommendList = recommendList;
        this.product = product;
        this.recommendCount = recommendCount;
        this.groupCount = groupCount;
        this.notifyDataSetChanged();
    }

    public JXRecommendPagerAdapter(Context mContext) {
        this.mContext = mContext;
        recycledViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The two added pages are the looping copies; with groupCount 3 the count is 5, and no
        // groups means no pages at all.
        return groupCount <= 0 ? 0 : groupCount + 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (!(object instanceof JXPDRecommendPageView)) {
            return;
        }
        final JXPDRecommendPageView holder = (JXPDRecommendPageView) object;
        container.removeView(holder);
        // The weak reference lets the view be collected if no later page reuses it.
        recycledViews.add(new WeakReference<>(holder));
    }

    @Override
    public @NonNull
    Object instantiateItem(@NonNull ViewGroup container, int position) {
        final JXPDRecommendPageView holder;
        int reBindPosition; // 需要刷新的顶点position

        // Maps pager position to group; with groupCount 3, position 0 gives group 2, position 4
        // gives group 0, and position 2 gives group 1.
        if (groupCount != 0 && position == 0) {
            reBindPosition = groupCount - 1;
        } else if (position == groupCount + 1) {
            reBindPosition = 0;
        } else {
            reBindPosition = position - 1;
        }
        // The oldest queued view is reused first; if its view was already collected, get() returns
        // null and bindPage inflates a fresh one.
        if (recycledViews.size() > 0) {
            if (recycledViews.get(0) != null) {
                holder = bindPage(recycledViews.get(0).get(), reBindPosition);
                // Dropping the entry after use keeps one view from being handed to two pages.
                recycledViews.remove(0);
            } else {
                holder = null;
            }
        } else {
            holder = bindPage(null, reBindPosition);
        }
        container.addView(holder);
        return holder;
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
        // data from setProduct reaches pages already shown.
        return POSITION_NONE;
    }

    /**
     * 楼层销毁时释放回收的页面
     */
    public void release() {
        // References may be null or already cleared, so each is checked before onDestroy.
        for (WeakReference<JXPDRecommendPageView> reference : recycledViews) {
            JXPDRecommendPageView view = reference == null ? null : reference.get();
            if (view != null) {
                view.onDestroy();
            }
        }
        recycledViews.clear();
    }

    private JXPDRecommendPageView bindPage(JXPDRecommendPageView holder, int position) {
        final int curpage = 3; // 每页有3个的商品
        if (holder == null) {
            holder = (JXPDRecommendPageView) ImageUtil.inflate(mContext, R.layout.lib_pd_jx_recommend_viewpager, null);
        }
        // 刷新事件对应的index
        int total = position % groupCount;
        int start = total * curpage;
        int end = (total + 1) * curpage;
        end = end >= recommendCount ? recommendCount : end;
        // When start lies past recommendCount, the clamped end falls below it and the page is
        // returned with whatever data it held before.
        if (start < 0 || end > recommendCount || end < start) {
            return holder;
        }
        // subList still throws if recommendCount exceeds the list's size; the exception is only
        // logged in debug builds and the page keeps its previous data.
        try {
            List<PDRecommendEntity> subList = recommendList.subList(start, end);
            holder.setData(subList, product);
            holder.bindData2View();
        } catch (IndexOutOfBoundsException e) {
            if(Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
        return holder;
    }
}
