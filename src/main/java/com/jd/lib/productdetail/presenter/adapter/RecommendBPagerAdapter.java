/*
 * Sets up the shared recommend pager for the B design: a six-cell grid inflated from the B
 * viewpager layout, with paging done in the base class.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

/**
 * 推荐楼层六宫格分页（B方案，PDRecommendPageBView）
 */
public class RecommendBPagerAdapter extends RecommendBasePagerAdapter {

    public RecommendBPagerAdapter(Context context, ProductDetailEntity product) {
        super(context, product, 6, R.layout.lib_pd_recommend_viewpager_b);
    }
}
