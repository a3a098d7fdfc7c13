/*
 * Toggles selection of a car model chip and drives the size view from it. The tapped view's tag is
 * the model entity. A selected model stores its id and fetches size info. A deselected model
 * restores all style filters, the gift view and the my-car section. The current view and entity
 * are stored at the end for the next tap to compare against.
 */
package com.jd.lib.productdetail.view;

import android.view.View;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.caro2o.PDCarItemEntity;
import com.jd.lib.productdetail.core.utils.CarGiftHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 车型
 */
class CarItemClickListener implements View.OnClickListener {
    final PDStyleSizeView styleSizeView;

    CarItemClickListener(PDStyleSizeView styleSizeView) {
        this.styleSizeView = styleSizeView;
    }

    @Override
    public void onClick(View v) {
        // The car gift is cleared first on every tap, since any change of model invalidates it.
        CarGiftHelper.setCarGift(styleSizeView.mProduct, null);
        // Every car chip must carry a PDCarItemEntity as its tag; otherwise this cast throws.
        PDCarItemEntity itemEntity = (PDCarItemEntity) v.getTag();
        if (styleSizeView.mCurCarView != null) {
            // Example: tap A once and A is selected and sizes load. Tap A again while its entity
            // is selected and it is deselected and filters reset. Tap B next and A's view is
            // unselected and B is selected.
            if (styleSizeView.mCurCarView == v) {
                //同一个车型 取消选中
                if (styleSizeView.mCurCarEntity != null && styleSizeView.mCurCarEntity.isSelect) {
                    itemEntity.isSelect = false;
                    styleSizeView.mCurCarView.setSelected(false);
                } else {
                    v.setSelected(true);
                    itemEntity.isSelect = true;
                }
            } else {
                styleSizeView.mCurCarView.setSelected(false);
                v.setSelected(true);
                itemEntity.isSelect = true;
            }
        } else {
            v.setSelected(true);
            itemEntity.isSelect = true;
        }
        if (itemEntity.isSelect) {
            // The loading state is shown before the size request, and mCurCarModelId is set so the
            // product's model id below matches the pending request.
            styleSizeView.refreshLoading(true);
            styleSizeView.mCurCarModelId = itemEntity.carModelId;
            styleSizeView.getCarSizeInfo(itemEntity.carModelId);
        } else {
            styleSizeView.mCurCarModelId = null;
            if (styleSizeView.mPDStyleColorSizeView != null) {
                styleSizeView.mPDStyleColorSizeView.showAllFilter(styleSizeView.mProduct.mStyleFilters);
            }
            styleSizeView.setCarGiftView(true);
            styleSizeView.resetMyCar(styleSizeView.mProduct.mCarEntity, styleSizeView.mStyleCaro2oView);
        }
        // The product always mirrors the view's current model id, which is null after a deselect.
        styleSizeView.mProduct.mCurModelId = styleSizeView.mCurCarModelId;
        // The second argument reports "1" for a select and "0" for a deselect.
        ProductDetailUtils.onClick("ProductSpec_ChooseModel", itemEntity.isSelect ? "1" : "0",
                "com.jd.lib.productdetail.ProductDetailActivity", styleSizeView.mProduct.skuId);
        // The entity and view are saved only after the branch above, because the branch compares
        // against the previous tap's values.
        styleSizeView.mCurCarEntity = itemEntity;
        styleSizeView.mCurCarView = (TextView) v;
    }

}
