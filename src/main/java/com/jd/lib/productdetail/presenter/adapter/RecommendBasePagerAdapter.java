/*
 * Splits a recommendation list into pages of pageSize products for a looping ViewPager. setData
 * must run before the pager asks for pages, because it stores the list and computes the page
 * count. getCount then adds one extra slot at each end. instantiateItem maps each slot to a real
 * page, takes a page view from the recycle list or inflates pageLayoutId, and gives it the
 * products for that page. destroyItem detaches the view and keeps it, held weakly, for reuse.
 * destroy and release call onDestroy on every recycled view that is still alive, then clear the
 * list.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.view.PDBaseRecommendPageView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐楼层分页adapter的基类：每页pageSize个商品，首尾各多一页用于循环滑动；页面布局由子类给出
 */
public class RecommendBasePagerAdapter extends PagerAdapter {

    protected Context context;
    protected ProductDetailEntity productDetail;
    private final int pageSize;
    private final int pageLayoutId;

    private List<PDRecommendEntity> recommendList;
    private int itemCount;
    private int pageCount;
    private boolean isHighlight;
    private int displayMode;
    /**
     * Weak references to pages removed by destroyItem. Entries whose view has already been
     * collected are skipped when a view is reused.
     */
    private final List<WeakReference<PDBaseRecommendPageView>> recycledViews = new ArrayList<>();

    /** 六宫格、lib_pd_recommend_viewpager */
    protected RecommendBasePagerAdapter() {
        this(null, null, 6, R.layout.lib_pd_recommend_viewpager);
    }

    protected RecommendBasePagerAdapter(Context context, ProductDetailEntity product, int pageSize, int pageLayoutId) {
        this.context = context;
        this.productDetail = product;
        this.pageSize = pageSize;
        this.pageLayoutId = pageLayoutId;
    }

    /**
     * @param isHighlight 是否显示排行角标
     * @param displayMode 推荐类型
     */
    public void setData(List<PDRecommendEntity> data, boolean isHighlight, int displayMode) {
        recommendList = data == null ? new ArrayList<PDRecommendEntity>() : data;
        itemCount = recommendList.size();
        // Rounds up: 14 items with a pageSize of 6 give 3 pages, 12 items give 2, and 0 items give
        // 0.
        pageCount = itemCount % pageSize == 0 ? itemCount / pageSize : itemCount / pageSize + 1;
        this.isHighlight = isHighlight;
        this.displayMode = displayMode;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The two extra slots hold copies of the last and first pages, so 3 pages give a count of
        // 5. An empty list gives 0, and no pages are created.
        return pageCount <= 0 ? 0 : pageCount + 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so new data is always
        // drawn.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PDBaseRecommendPageView) {
            PDBaseRecommendPageView view = (PDBaseRecommendPageView) object;
            container.removeView(view);
            // The detached view is kept only weakly, so the garbage collector can still free it if
            // it is not reused soon.
            recycledViews.add(new WeakReference<>(view));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Slot 0 shows the last page and slot pageCount + 1 the first one.
        int page;
        // With 3 pages, slots 0 to 4 show pages 2, 0, 1, 2 and 0, so swiping past either end lands
        // on a copy of the opposite end.
        if (position == 0) {
            page = pageCount - 1;
        } else if (position == pageCount + 1) {
            page = 0;
        } else {
            page = position - 1;
        }
        PDBaseRecommendPageView view = null;
        // Discards references whose view was collected until a live view is found or the list is
        // empty; if none is found, bindPage inflates a new one.
        while (view == null && !recycledViews.isEmpty()) {
            view = recycledViews.remove(0).get();
        }
        view = bindPage(view, page, position);
        container.addView(view);
        return view;
    }

    private PDBaseRecommendPageView bindPage(PDBaseRecommendPageView view, int page, int position) {
        if (view == null) {
            view = (PDBaseRecommendPageView) ImageUtil.inflate(context, pageLayoutId, null);
        }
        // For slots within getCount, page is already in 0 to pageCount-1. For example, page 2 with
        // a pageSize of 6 and 14 items covers items 12 to 13, because the end is capped at
        // itemCount.
        int from = (page % pageCount) * pageSize;
        int to = Math.min(itemCount, from + pageSize);
        // The range check guards subList. A view whose binding is skipped or fails is still
        // returned and added to the pager.
        if (from >= 0 && from <= to) {
            try {
                view.setData(recommendList.subList(from, to), productDetail);
                view.bindData2View(isHighlight, displayMode, position);
            } catch (IndexOutOfBoundsException e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
        return view;
    }

    /**
     * 回收的页面释放资源
     */
    public void destroy() {
        // Only recycled pages are in this list. Pages still attached to the pager are not
        // destroyed here.
        for (WeakReference<PDBaseRecommendPageView> reference : recycledViews) {
            PDBaseRecommendPageView view = reference == null ? null : reference.get();
            if (view != null) {
                view.onDestroy();
            }
        }
        recycledViews.clear();
    }

    /**
     * 楼层隐藏时释放
     */
    public void release() {
        // Does the same as destroy.
        destroy();
    }
}
