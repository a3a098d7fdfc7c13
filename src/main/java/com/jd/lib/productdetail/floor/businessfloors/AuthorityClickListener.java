/*
 * Handles a tap on the authority floor. With rank info and a non-empty jump URL, it records a
 * click event carrying the rank id and product details, then opens the URL as an in-app link or as
 * an H5 page, according to jumpType.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class AuthorityClickListener implements View.OnClickListener {

    final BusinessAuthorityFloor floor;

    AuthorityClickListener(BusinessAuthorityFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {
        // Without rank info or a jump URL nothing happens, and no click event is sent either.
        if (floor.mAuthorityRankInfo == null || TextUtils.isEmpty(floor.mAuthorityRankInfo.jumpUrl)) {
            return;
        }
        ProductDetailUtils.onClick("Productdetail_AuthorityFloor", floor.mAuthorityRankInfo.rankId,
                "com.jd.lib.productdetail.ProductDetailActivity", floor.mProduct.skuId, floor.mProduct.getSkuTag(), floor.mProduct.getShopId());

        // jumpType is compared exactly. Any value other than OPENAPP or H5, null included, records
        // the click but navigates nowhere.
        if (TextUtils.equals("OPENAPP", floor.mAuthorityRankInfo.jumpType)) {
            AppJumpHelper.jumpByOpenApp(floor.mContext, floor.mAuthorityRankInfo.jumpUrl);
        } else if (TextUtils.equals("H5", floor.mAuthorityRankInfo.jumpType)) {
            JumpUtils.jumpToH5(floor.mContext, null, floor.mAuthorityRankInfo.jumpUrl);
        }
    }
}
