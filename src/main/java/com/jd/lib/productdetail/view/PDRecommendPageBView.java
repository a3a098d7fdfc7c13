/*
 * Shows one page of up to six recommendation tiles that use the indexed B tile type. setData
 * stores the list and product, initView finds the six tile views by fixed ids, and bindData2View
 * then fills the slots in list order. onDestroy releases the tile array.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

import java.util.List;

/**
 * 商详商品详情页推荐分页布局
 */
public class PDRecommendPageBView extends PDBaseRecommendPageView {

    private static final int RECOMMEND_NUM_6 = 6;
    /**
     * Gives the slot order: list entry i goes to the view whose id is at mResIds[i].
     */
    private int[] mResIds = new int[]{
            R.id.detail_recommend_item1, R.id.detail_recommend_item2, R.id.detail_recommend_item3,
            R.id.detail_recommend_item4, R.id.detail_recommend_item5, R.id.detail_recommend_item6,
    };

    private List<PDRecommendEntity> mRecommendList;
    private PDRecommendItemBView[] mItemViews = new PDRecommendItemBView[RECOMMEND_NUM_6];
    private ProductDetailEntity mProduct;

    public PDRecommendPageBView(Context context) {
        super(context);
    }

    public PDRecommendPageBView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void setData(List<PDRecommendEntity> recommendList, ProductDetailEntity product) {
        mRecommendList = recommendList;
        mProduct = product;
    }

    @Override
    protected void initView() {
        for (int i = 0; i < RECOMMEND_NUM_6; i++) {
            mItemViews[i] = (PDRecommendItemBView) findViewById(mResIds[i]);
        }
    }

    @Override
    public void bindData2View(boolean isShowRankTop, int recommendType, int currentPage) {
        // setData must have run first; only the first six entries of a longer list are shown.
        int size = mRecommendList.size();
        for (int i = 0; i < RECOMMEND_NUM_6; i++) {
            PDRecommendItemBView itemView = mItemViews[i];
            if (i < size) {
                PDRecommendEntity recommendMdl = mRecommendList.get(i);
                if (recommendMdl != null) {
                    // The page's type is written onto the list's entity object itself, not onto a
                    // copy.
                    recommendMdl.recommendType = recommendType;
                    // The slot index is passed on to the tile. A null entry is not bound, but its
                    // slot is still made visible with whatever it showed before.
                    itemView.bindData2View(recommendMdl, mProduct,i);
                }
                // Rank badges go only on the first three slots of page 0, and only when requested;
                // on page 1, for example, every slot hides its badge.
                if (isShowRankTop && i < 3 && currentPage == 0) {
                    itemView.setRankLevelImage(i);
                    itemView.setRankLevelViewVisible(View.VISIBLE);
                } else {
                    itemView.setRankLevelViewVisible(View.GONE);
                }
                itemView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so empty slots still take up their place in the
                // layout.
                itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        mItemViews = null;
    }
}
