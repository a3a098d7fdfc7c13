/*
 * Shows up to three recommended products in three fixed item views found by id. setData stores the
 * slice and product, and bindData2View then fills the item views; bindPage calls them in that
 * order. onDestroy drops the item views, so the page is not meant to be bound after it.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;

import java.util.List;

/**
 * 推荐商品列表
 * 每页有3个商品
 */
public class JXPDRecommendPageView extends PDBaseLinearView {

    private List<PDRecommendEntity> mRecommendList;
    /**
     * Ids and item views pair by index, so both arrays must have the same length.
     */
    private int[] mResIds = new int[]{
            R.id.detail_recommend_item1,
            R.id.detail_recommend_item2,
            R.id.detail_recommend_item3,
    };
    private PDRecommendItemView[] mItemViews = new PDRecommendItemView[3];
    private ProductDetailEntity mProduct;

    public JXPDRecommendPageView(Context context) {
        super(context);
    }

    public JXPDRecommendPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        for (int i = 0; i < mResIds.length; i++) {
            mItemViews[i] = (PDRecommendItemView) findViewById(mResIds[i]);
        }
    }

    public void bindData2View() {
        int recommSize = mRecommendList.size();
        for (int i = 0; i < mResIds.length; i++) {
            PDRecommendItemView childView = mItemViews[i];
            // Unused slots become INVISIBLE rather than GONE, so filled items keep their places in
            // the row.
            if (i < recommSize) {
                PDRecommendEntity entity = mRecommendList.get(i);
                // A null entry leaves that slot's earlier content but still shows it with the rank
                // view hidden.
                if (entity != null) {
                    childView.bindData2View(entity, mProduct);
                }
                childView.setRankLevelViewVisible(GONE);
                childView.setVisibility(VISIBLE);
            } else {
                childView.setVisibility(INVISIBLE);
            }
        }
    }


    public void setData(List<PDRecommendEntity> list, ProductDetailEntity product) {
        mRecommendList = list;
        mProduct = product;
    }

    public void onDestroy() {
        mItemViews = null;
    }
}
