/*
 * Sets up the shared recommend pager for the nine-grid B layout: nine products per page, with
 * pages inflated from lib_pd_recommend_nine_viewpager_b. All paging and looping logic lives in the
 * base class.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

/**
 * 推荐楼层九宫格分页（B方案）
 */
public class NineRecommendBPagerAdapter extends RecommendBasePagerAdapter {

    public NineRecommendBPagerAdapter(Context context, ProductDetailEntity product) {
        super(context, product, 9, R.layout.lib_pd_recommend_nine_viewpager_b);
    }
}
