/*
 * Lays out up to nine recommended products in a fixed grid of PDNineRecommendItemView cells.
 * setData stores the list and product, and initView finds the nine cells by id. bindData2View then
 * fills cell i from list item i and hides cells with no item.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

import java.util.List;

/**
 * 九宫格榜单布局
 */
public class PDNineRecommendPageView extends PDBaseRecommendPageView {
  private static final int PRODUCT_NUM_9 = 9;

  private PDNineRecommendItemView[] mItemViews;
  /**
   * Cell ids in grid order; the cell at index i here receives list item i.
   */
  private int[] mResIds = {
          R.id.detail_recommend_item1, R.id.detail_recommend_item2, R.id.detail_recommend_item3,
          R.id.detail_recommend_item4, R.id.detail_recommend_item5, R.id.detail_recommend_item6,
          R.id.detail_recommend_item7,R.id.detail_recommend_item8,R.id.detail_recommend_item9,
  };

  private List<PDRecommendEntity> mRecommendList;
  private ProductDetailEntity mProduct;

  public PDNineRecommendPageView(Context context) {
    super(context);
    mItemViews = new PDNineRecommendItemView[PRODUCT_NUM_9];
  }

  public PDNineRecommendPageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mItemViews = new PDNineRecommendItemView[PRODUCT_NUM_9];
  }

  @Override
  public void setData(List<PDRecommendEntity> recommendList, ProductDetailEntity product) {
    mRecommendList = recommendList;
    mProduct = product;
  }

  @Override
  protected void initView() {
    for (int i = 0; i < PRODUCT_NUM_9; i++) {
      mItemViews[i] = (PDNineRecommendItemView) findViewById(mResIds[i]);
    }
  }

  @Override
  public void bindData2View(boolean needShowRankIcon, int recommentType, int pageIndex) {
    // mRecommendList must have been set by setData before this runs.
    int recommendSize = mRecommendList.size();
    for (int i = 0; i < PRODUCT_NUM_9; i++) {
      PDNineRecommendItemView item = mItemViews[i];
      if (i < recommendSize) {
        PDRecommendEntity recommendItem = mRecommendList.get(i);
        if (recommendItem != null) {
          // Stamps the page's recommendType onto the entity, which the cell later uses to choose
          // its click report.
          recommendItem.recommendType = recommentType;
          item.bindData2View(recommendItem, mProduct);
        }

        //首页前三个商品显示榜单角标
        if (needShowRankIcon && i < 3 && pageIndex == 0) {
          item.setRankLevelImage(i);
          item.setRankLevelViewVisible(VISIBLE);
        } else {
          item.setRankLevelViewVisible(GONE);
        }

        item.setVisibility(VISIBLE);
      } else {
        // INVISIBLE rather than GONE keeps the empty cell's space, so the remaining cells stay in
        // place.
        item.setVisibility(INVISIBLE);
      }
    }
  }

  @Override
  public void onDestroy() {
    mItemViews = null;
  }
}
