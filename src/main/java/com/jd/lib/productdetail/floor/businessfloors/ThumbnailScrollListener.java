/*
 * Reports the first horizontal scroll of the thumbnail list once per floor entity, using the
 * isExpo2 flag that is stored on that entity.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class ThumbnailScrollListener extends RecyclerView.OnScrollListener {
    final BusinessSmallImageChangeFloor floor;

    ThumbnailScrollListener(BusinessSmallImageChangeFloor floor) {
        super();
        this.floor = floor;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // This only delegates to the base class and adds no behaviour.
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // A scroll with dx of 0, which is purely vertical or has no movement, is not reported.
        // Once isExpo2 is true, later scrolls are ignored.
        if (!floor.mFloorEntity.isExpo2 && dx != 0) {
            // The flag is set before the report is sent, so the event fires at most once while
            // this entity keeps the flag.
            floor.mFloorEntity.isExpo2 = true;
            ProductDetailUtils.onClick("Productdetail_MainPicThumbnailSlide", "", "com.jd.lib.productdetail.ProductDetailActivity", floor.mProduct.skuId, floor.mProduct.getSkuTag(), floor.mProduct.getShopId());
        }
    }
}
