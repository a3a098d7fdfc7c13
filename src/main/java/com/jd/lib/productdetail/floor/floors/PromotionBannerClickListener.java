/*
 * Handles a tap on the banner under the main image. It picks how to open the jump URL from the
 * jump info's type, then reports the click with the jump info's typeId.
 */
package com.jd.lib.productdetail.floor.floors;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.PDBandUrlWithJumpInfo;
import com.jd.lib.productdetail.core.entitys.PDJumpInfo;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 主图下促销腰带点击: type 1 打开网页, type 2 打开 scheme, 打开后上报
 */
class PromotionBannerClickListener implements View.OnClickListener {
    final PDInfoProBannerFloor floor;
    final PDBandUrlWithJumpInfo info;

    PromotionBannerClickListener(PDInfoProBannerFloor floor, PDBandUrlWithJumpInfo info) {
        this.floor = floor;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // A null info and a null jumpInfo both reach the early return below.
        PDJumpInfo jumpInfo = info == null ? null : info.jumpInfo;
        if (jumpInfo == null || TextUtils.isEmpty(jumpInfo.url)) {
            return;
        }
        // The type is compared as a string: "1" opens the URL as a web page and "2" opens it as an
        // app scheme.
        if ("1".equals(jumpInfo.type)) {
            JumpUtils.openUrl(floor.mContext, null, jumpInfo.url);
        } else if ("2".equals(jumpInfo.type)) {
            AppJumpHelper.openScheme(floor.mContext, jumpInfo.url);
        } else {
            // Any other type, including null, opens nothing and sends no report.
            return;
        }
        // Reached only after a page was opened. floor.mProduct must be non-null here.
        ProductDetailUtils.onClick("Productdetail_MainPicBelt", jumpInfo.typeId, "com.jd.lib.productdetail.ProductDetailActivity",
                floor.mProduct.skuId, floor.mProduct.getSkuTag(), floor.mProduct.getShopId());
    }
}
