/*
 * Opens the read-preview URL of a paper book from the top-image floor and reports the click.
 * Nothing happens once the floor is destroyed.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class PaperBookClickListener implements View.OnClickListener {

    final BusinessTopImageFloor floor;

    PaperBookClickListener(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View view) {
        if (!floor.mIsDestroy) {
            // 书预览
            if (floor.mTopImageEntity != null && floor.mTopImageEntity.paperBook != null && !TextUtils.isEmpty(floor.mTopImageEntity.paperBook.readUrl)) {
                // No extra parameters are passed with the URL jump.
                final String params = null;
                JumpUtils.jumpToUrl(floor.mContext, params, floor.mTopImageEntity.paperBook.readUrl);
            }

            // mta
            if (floor.mMtaEntity != null) {
                // The click is reported even when there is no URL to open, as long as analytics
                // data exists.
                ProductDetailUtils.onClick("Productdetail_BookPreRead", null, "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaEntity.skuId, floor.mMtaEntity.skuTag, floor.mMtaEntity.shopId);
            }
        }
    }
}
