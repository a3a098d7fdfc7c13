/*
 * Pages recommendation items six to a page in a ViewPager that loops. getCount adds one page
 * before and one after the real pages, and instantiateItem maps the pager position back to a real
 * page through getRealPosition before filling a page view with that page's slice of the list.
 * Views removed by destroyItem are held weakly and reused by the next instantiateItem. Returning
 * POSITION_NONE makes the pager rebuild every page when the data set changes. setItems must run
 * with a non-null list before the pager asks for pages.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoItemEntity;
import com.jd.lib.productdetail.view.PDAdd2CarRecoPageView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Add2CarRecoPagerAdapter extends PagerAdapter {

    private List<PDAdd2CarRecoItemEntity> items;
    private List<WeakReference<PDAdd2CarRecoPageView>> recycledViews;
    private Context context;
    private ProductDetailEntity productDetail;

    private int itemCount;
    private int pageCount;

    public Add2CarRecoPagerAdapter(Context context, ProductDetailEntity product) {
        this.context = context;
        this.productDetail = product;
        recycledViews = new ArrayList<>();
    }


    public final void setItems(List<PDAdd2CarRecoItemEntity> items) {
        this.items = items;
        // The page count is the item count divided by six, rounded up: 13 items give 3 pages and
        // 12 give 2. No redraw is triggered here, so callers must notify the pager themselves.
        this.itemCount = items.size();
        pageCount = itemCount % 6 == 0 ? itemCount / 6 : itemCount / 6 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getCount() {
        // With 3 real pages the pager sees 5, and positions 0 and 4 show copies of the last and
        // the first real page.
        return pageCount <= 0 ? 0 : pageCount + 2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PDAdd2CarRecoPageView) {
            PDAdd2CarRecoPageView pageView = (PDAdd2CarRecoPageView) object;
            container.removeView(pageView);
            recycledViews.add(new WeakReference<>(pageView));
        }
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

        position = getRealPosition(position);

        PDAdd2CarRecoPageView pageView = null;

        if (recycledViews.size() > 0) {
            if (recycledViews.get(0) != null) {
                // If the weak reference was cleared, get() yields null here and bindPage then
                // inflates a new view.
                pageView = bindPage(recycledViews.get(0).get(), position);
                recycledViews.remove(0);
            }
        } else {
            pageView = bindPage(null, position);
        }

        container.addView(pageView);

        return pageView;
    }

    // 首尾各多一页用于循环滑动
    private int getRealPosition(int position) {
        // Example with 3 pages: position 0 maps to 2, position 4 maps to 0, and positions 1 to 3
        // map to 0 to 2.
        if (position == 0) {
            position = pageCount - 1;
        } else if (position == pageCount + 1) {
            position = 0;
        } else {
            position -= 1;
        }
        return position;
    }


    private PDAdd2CarRecoPageView bindPage(PDAdd2CarRecoPageView tagPageView, int position) {
        PDAdd2CarRecoPageView pageView = tagPageView;
        if (pageView == null) {
            pageView = (PDAdd2CarRecoPageView) ImageUtil.inflate(context, R.layout.lib_pd_add2car_recommend_viewpager, null);
        }

        position = position % pageCount;

        int start = position * 6;
        int end = (position + 1) * 6;

        // The last page may hold fewer than six items: page 2 of 13 items runs from index 12 to
        // 13.
        end = end >= itemCount ? itemCount : end;

        if (start >= 0 && end <= itemCount && end >= start) {
            try {
                List<PDAdd2CarRecoItemEntity> recoSubList = items.subList(start, end);
                pageView.setData(recoSubList, productDetail);
                pageView.bindData2View();
            } catch (IndexOutOfBoundsException e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
        return pageView;
    }
}
