/*
 * Base for a page of recommended products. It calls initView once inflation finishes, so
 * subclasses can locate their product cells. Callers then pass data with setData, render with
 * bindData2View, and release with onDestroy.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

import java.util.List;

/**
 * 推荐楼层中的一页推荐商品：布局加载完找到各个商品格子，setData后bindData2View展示
 */
public abstract class PDBaseRecommendPageView extends LinearLayout {

    public PDBaseRecommendPageView(Context context) {
        super(context);
    }

    public PDBaseRecommendPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for views created by inflation, so a page built directly with
        // a constructor never reaches initView.
        initView();
    }

    /** 找到商品格子 */
    protected abstract void initView();

    public abstract void setData(List<PDRecommendEntity> recommendList, ProductDetailEntity product);

    /**
     * @param isShowRankTop 是否显示排行角标
     * @param recommendType 推荐类型
     * @param currentPage   当前页
     */
    public abstract void bindData2View(boolean isShowRankTop, int recommendType, int currentPage);

    public abstract void onDestroy();
}
