/*
 * Supplies pages of recommended products to a ViewPager, six per page, with a copy of the last
 * page placed before the first and a copy of the first page after the last so swiping can wrap
 * around. setData must run before paging, because it stores the list and the page count.
 * instantiateItem maps each padded position to a real page and binds that page's slice through
 * bindPageView. Pages removed by destroyItem go into a weakly held pool for reuse, and destroy
 * calls onDestroy on every pooled view still alive.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.view.PDRecommendPageView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品分页的adapter，首尾各多加一页用于循环滑动
 */
public class RecommendPagerAdapter extends RecommendBasePagerAdapter {

    private int itemCount;

    private List<PDRecommendEntity> recommendList;

    private Context context;

    private ProductDetailEntity productDetail;

    private int pageCount;// 商品数/6 向上取整 最小0

    private boolean isHighlight;

    private int displayMode;

    /**
     * Holds the pages removed by destroyItem; because the references are weak, a cleared one makes
     * bindPageView inflate a fresh layout.
     */
    private List<WeakReference<PDRecommendPageView>> recycledViews;

    public RecommendPagerAdapter(Context context, ProductDetailEntity productDetailEntity) {
        this.context = context;
        this.productDetail = productDetailEntity;
        recycledViews = new ArrayList<WeakReference<PDRecommendPageView>>();
    }

    public final void setRecommendData(List<PDRecommendEntity> data, boolean isHighlight, int displayMode) {
        recommendList = data;
        itemCount = recommendList.size();
        // This is a ceiling of size / 6: 13 items give 13 / 6 + 1 = 3 pages, 12 items give 2, and
        // an empty list gives 0.
        pageCount = recommendList.size() % 6 == 0 ? recommendList.size() / 6 : recommendList.size() / 6 + 1;
        this.isHighlight = isHighlight;
        this.displayMode = displayMode;
    }

    @Override
    public void setData(List<PDRecommendEntity> data, boolean isHighlight, int displayMode) {
        setRecommendData(data, isHighlight, displayMode);
    }

    @Override
    public void destroy() {
        destroyRecycledViews();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Adds two wrap-around pages, so 3 real pages give 5; returning 0 when there are no pages
        // also stops bindPageView from taking a modulo by zero.
        return pageCount <= 0 ? 0 : pageCount + 2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PDRecommendPageView view = (PDRecommendPageView) object;
        container.removeView(view);
        recycledViews.add(new WeakReference<PDRecommendPageView>(view));
    }

    @Override
    public int getItemPosition(Object o) {
        // POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged, so new
        // data from setData is shown.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        return 1.0f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int pos;
        // With 3 pages, position 0 binds page 2, position 4 binds page 0, and positions 1 to 3
        // bind pages 0 to 2.
        if (position == 0) {
            pos = pageCount - 1;
        } else if (position == pageCount + 1) {
            pos = 0;
        } else {
            pos = position - 1;
        }
        PDRecommendPageView view = null;
        if (recycledViews.size() > 0) {
            if (recycledViews.get(0) != null) {
                view = bindPageView(recycledViews.get(0).get(), pos);
                // The pool entry is removed even when its view was already collected.
                recycledViews.remove(0);
            }
        } else {
            view = bindPageView(null, pos);
        }
        container.addView(view);
        return view;
    }

    private PDRecommendPageView bindPageView(PDRecommendPageView view, int position) {
        if (view == null) {
            view = (PDRecommendPageView) ImageUtil.inflate(context, R.layout.lib_pd_recommend_viewpager, null);
        }
        int page = position % pageCount;
        int offset = 6;
        int fromIndex = page * offset;
        int toIndex = (page + 1) * offset;
        // The last page may hold fewer items: with 13 items, page 2 spans 12 to 18, which is
        // clipped to 12 to 13, one product.
        if (toIndex >= itemCount) {
            toIndex = itemCount;
        }
        if (fromIndex >= 0 && toIndex <= itemCount && toIndex >= fromIndex) {
            try {
                view.setData(recommendList.subList(fromIndex, toIndex), productDetail);
                view.bindData2View(isHighlight, displayMode, position);
            } catch (IndexOutOfBoundsException e) {
                if (Log.D)
                    e.printStackTrace();
            }
        }
        return view;
    }

    public final void destroyRecycledViews() {
        try {
            if (recycledViews != null && !recycledViews.isEmpty()) {
                for (WeakReference<PDRecommendPageView> referenceViews : recycledViews) {
                    if (referenceViews != null) {
                        PDRecommendPageView pageView = referenceViews.get();
                        if (pageView != null) {
                            pageView.onDestroy();
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }
}
