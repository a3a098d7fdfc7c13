/*
 * One page of the add-to-cart recommendation pager. After inflation it collects every
 * PDAdd2CarRecoItemView in its layout, depth-first in child order. bindData2View later fills cell
 * i with item i. setData only stores the list and product, so bindData2View must follow it before
 * the cells change.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 加购推荐的一页：布局里的推荐商品格子（PDAdd2CarRecoItemView）按顺序填入本页的商品，多余的格子隐藏
 */
public class PDAdd2CarRecoPageView extends LinearLayout {

    /**
     * Filled once in onFinishInflate; binding walks it by index.
     */
    private final List<PDAdd2CarRecoItemView> mItemViews = new ArrayList<>();
    private List<PDAdd2CarRecoItemEntity> mItems;
    private ProductDetailEntity mProduct;

    public PDAdd2CarRecoPageView(Context context) {
        super(context);
    }

    public PDAdd2CarRecoPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectItemViews(this);
    }

    /**
     * Recursion stops at an item view and descends into other groups. Order follows the layout's
     * child order, so two rows of three give cells 0 to 2, then 3 to 5.
     */
    private void collectItemViews(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PDAdd2CarRecoItemView) {
                mItemViews.add((PDAdd2CarRecoItemView) child);
            } else if (child instanceof ViewGroup) {
                collectItemViews((ViewGroup) child);
            }
        }
    }

    public void setData(List<PDAdd2CarRecoItemEntity> items, ProductDetailEntity product) {
        mItems = items;
        mProduct = product;
    }

    public void bindData2View() {
        for (int i = 0; i < mItemViews.size(); i++) {
            PDAdd2CarRecoItemView itemView = mItemViews.get(i);
            // Items beyond the cell count are not shown. For example, 4 items on six cells fill
            // cells 0 to 3 and make 4 and 5 invisible, as a null item does too.
            if (mItems != null && i < mItems.size() && mItems.get(i) != null) {
                itemView.setVisibility(VISIBLE);
                itemView.bindData2View(mItems.get(i), mProduct);
            } else {
                // Keeps the grid shape: empty cells stay in place, just invisible.
                itemView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Clears only the data references; the cells keep whatever they last displayed.
     */
    public void onDestroy() {
        mItems = null;
        mProduct = null;
    }
}
