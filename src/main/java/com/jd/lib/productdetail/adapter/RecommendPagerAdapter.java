/*
 * Splits recommendations into pager pages of six, each a PDRecommendPageView that gets its slice,
 * the shared rounded-corner image options and the product detail. With more than one page the
 * pager gets two extra positions: position 0 shows the last page and position pageCount + 1 shows
 * the first. setRecommends must be called before pages are requested. Destroyed pages are kept
 * weakly and refilled by instantiateItem.
 */
package com.jd.lib.productdetail.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.entity.ProductDetailEntity;
import com.jd.lib.productdetail.view.PDRecommendPageView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.DPIUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecommendPagerAdapter extends PagerAdapter {

    private List<WeakReference<PDRecommendPageView>> recycledPages;

    private ProductDetailEntity productDetail;

    private int pageCount;

    private int itemCount;

    private List<ProductDetailEntity.Recommend> recommends;

    private Context context;

    private int source;
    private boolean showTag;

    private JDDisplayImageOptions imageOptions;

    public RecommendPagerAdapter(Context context, ProductDetailEntity productInfo) {
        this.context = context;
        // One options object, with corners rounded by 4 dp converted to pixels, is shared by every
        // page.
        imageOptions = new JDDisplayImageOptions().displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(4f)));
        productDetail = productInfo;
        recycledPages = new ArrayList<>();
    }

    /**
     * Page count is the recommendation count divided by six, rounded up: 13 items give 13 / 6 + 1
     * = 3 pages.
     */
    public final void setRecommends(List<ProductDetailEntity.Recommend> recommends, boolean showTag, int source) {
        this.recommends = recommends;
        itemCount = recommends.size();
        if (itemCount % 6 == 0) {
            pageCount = itemCount / 6;
        } else {
            pageCount = itemCount / 6 + 1;
        }

        this.showTag = showTag;
        this.source = source;
    }

    @Override
    public int getCount() {
        // Two extra positions are added only when there are at least two real pages: 13 items give
        // 3 real pages and a count of 5, while 4 items give 1 page and a count of 1.
        return pageCount <= 0 ? 0 : (pageCount > 1 ? pageCount + 2 : pageCount);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PDRecommendPageView page = (PDRecommendPageView) object;
        container.removeView(page);
        recycledPages.add(new WeakReference<>(page));
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so a data change rebuilds the shown pages.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PDRecommendPageView view;
        int realPosition;
        // Maps the pager position to a real page: with 3 real pages, position 0 maps to 2,
        // position 4 maps to 0, and positions 1 to 3 map to pages 0 to 2.
        if (position == 0) {
            realPosition = pageCount - 1;
        } else if (position == pageCount + 1) {
            realPosition = 0;
        } else {
            realPosition = position - 1;
        }
        if (recycledPages.size() > 0) {
            if (recycledPages.get(0) != null) {
                view = recycledPages.get(0).get();
                view = fillPage(view, realPosition);
                recycledPages.remove(0);
            } else {
                view = null;
            }
        } else {
            view = fillPage(null, realPosition);
        }
        container.addView(view);
        return view;
    }

    private PDRecommendPageView fillPage(PDRecommendPageView pageHolder, int position) {
        PDRecommendPageView pageItemView;
        if (pageHolder == null) {
            pageItemView = (PDRecommendPageView) LayoutInflater.from(context).inflate(R.layout.lib_pd_recommend_viewpager, null);
        } else {
            pageItemView = pageHolder;
        }

        // The modulo keeps the index among the real pages; with 13 items, page 2 gets fromIndex 12
        // and toIndex 18, which is clamped to 13, so it holds one recommendation.
        int realPosition = position % pageCount;
        int fromIndex = realPosition * 6;
        int toIndex = (realPosition + 1) * 6;
        if (toIndex >= itemCount) {
            toIndex = itemCount;
        }
        if (fromIndex < 0 || toIndex > itemCount || toIndex < fromIndex) {
            return pageItemView;
        }
        List<ProductDetailEntity.Recommend> recommendEntities = recommends.subList(fromIndex, toIndex);
        pageItemView.setData(recommendEntities, imageOptions, productDetail);
        // The real page index, not the pager position, is passed on together with the tag flag and
        // the source.
        pageItemView.bindData2View(showTag, source, position);
        return pageItemView;
    }
}
