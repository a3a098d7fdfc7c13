/*
 * Shows a horizontal strip of product thumbnails parsed from the floor template's JSON, and
 * scrolls so the thumbnail of the current SKU sits near the middle. showData parses the data and
 * either hides the floor or passes the entity to bindData2View. bindData2View finds the index of
 * the current SKU, fills the adapter, and queues a ScrollToPositionRunnable that receives this
 * floor, the selected index and the item count once the view is attached. checkNeedMove holds the
 * rule for when a move is worth making, and scrollToCenter performs the move. Binding uses the
 * RecyclerView, adapter, layout manager and title view that initView creates.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.thumbnail.ThumbnailEntity;
import com.jd.lib.productdetail.core.entitys.thumbnail.ThumbnailItemEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.presenter.adapter.SmallImageRecyclerAdapter;

public class BusinessSmallImageChangeFloor extends PDBaseFloor {
    RecyclerView mRecyclerView;
    int space;
    private SmallImageRecyclerAdapter mAdapter;
    private RecyclerView.ItemDecoration mDecoration;
    /**
     * Assumed width of one thumbnail, 60dp in pixels. scrollToCenter adds half of it to a child's
     * left edge to find that child's center, so it must match the real item width or centering
     * drifts.
     */
    private int itemWidth = ProductDetailUtils.dip2px(60f);
    private TextView titleTv;
    private LinearLayoutManager layoutManager;

    public BusinessSmallImageChangeFloor(Context context, PDFloorData pdFloorData, String floorId, ViewGroup parent) {
        super(context, pdFloorData, floorId, parent);
        space = context.getResources().getDimensionPixelSize(R.dimen.pd_space_width_10);
        // One decoration instance is kept so bindData2View can remove and re-add the same object
        // on every bind.
        mDecoration = new SmallImageItemDecoration(this);
    }

    @Override
    public void showData(FloorTemplate mFloorTemplate) {
        if (mFloorTemplate.mData != null) {
            // The template data goes through its string form and is parsed as JSON. A null result,
            // or an entity that fails isEffective, hides the floor instead of binding it.
            ThumbnailEntity thumbnailEntity = JDJSON.parseObject(mFloorTemplate.mData.toString(), ThumbnailEntity.class);
            if (thumbnailEntity != null && thumbnailEntity.isEffective()) {
                bindData2View(thumbnailEntity);
            } else {
                hideFloor();
            }
        } else {
            hideFloor();
        }
    }

    private void bindData2View(ThumbnailEntity entity){
        int index = 0;
        // Records the index of the first non-null item whose skuId equals the product's SKU. If
        // nothing matches, selectPosition keeps whatever value the parsed entity already carried.
        // For items with skus a, b, c and product b, selectPosition becomes 1.
        for (ThumbnailItemEntity item : entity.items) {
            if (item != null && TextUtils.equals(mProduct.skuId, item.skuId)) {
                entity.selectPosition = index;
                break;
            }
            index++;
        }
        // Removing before adding keeps exactly one copy of the decoration when the floor is bound
        // again; adding alone would stack the offsets.
        mRecyclerView.removeItemDecoration(mDecoration);
        mRecyclerView.addItemDecoration(mDecoration);
        titleTv.setText(entity.title);
        mAdapter.setData(entity);
        int selectPosition = entity.selectPosition;
        int size = entity.items.size();
        // The scroll waits until the floor is attached to a window, because before that the list
        // has no width and no laid-out children to measure.
        runOnAttachToWindow(new ScrollToPositionRunnable(this,selectPosition,size));
        changeABTest();
    }

    /**
     * 是否需要滚动
     */
    final boolean checkNeedMove(int selectPosition, int size) {
        // Moves only when the selection is at index 2 or later and there are at least 5 items.
        // Index 3 of 6 gives true; index 1 of 6 or index 3 of 4 gives false.
        return (selectPosition >= 2 && size >= 5);
    }

    final void scrollToCenter(int position) {
        // The null checks mean a call after onDestroyView has cleared the list does nothing.
        if (layoutManager != null && mRecyclerView != null) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            // Only visible positions are handled, because getChildAt indexes laid-out children,
            // and child 0 is taken to be the first visible item.
            if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                int targetIndex = position - firstVisibleItemPosition;
                View targetView = mRecyclerView.getChildAt(targetIndex);
                int leftDistance = targetView.getLeft();
                int centerLine = mRecyclerView.getWidth() / 2;
                // This is the distance from the child's center to the list's center. With left
                // 300, itemWidth 180 and list width 1080: 300 + 90 - 540 = -150, so the list
                // scrolls 150 px back toward the start.
                int moveDistance = (leftDistance + itemWidth / 2) - centerLine;
                //相对移动,向右移动moveDistance
                mRecyclerView.scrollBy(moveDistance, 0);
            }
        }
    }

    @Override
    protected void onDestroyView() {
        mRecyclerView=null;
        titleTv=null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_small_image;
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.lib_pd_small_image_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.lib_pd_small_image_recyclerview);
        // The layout manager is kept in a field because scrollToCenter needs its first and last
        // visible positions.
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new SmallImageRecyclerAdapter(mContext,new ThumbnailClickListener(this));
        mRecyclerView.addOnScrollListener(new ThumbnailScrollListener(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    //根据AB测试调节边距
    private void changeABTest(){
        // AB group 800 gets a left padding of 18, other products 10; top, right and bottom padding
        // are set to 0.
        int padding = mProduct.isABTest800()?(int)(getResources().getDimension(R.dimen.pd_space_width_18)):(int)(getResources().getDimension(R.dimen.pd_space_width_10));
        mRootView.setPadding(padding,0,0,0);
    }
}
