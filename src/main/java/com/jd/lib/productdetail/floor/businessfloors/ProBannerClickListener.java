/*
 * Routes a tap on the promo banner by its jump info's type: "1" opens the URL through JumpUtils,
 * and "2" opens it as an app scheme through AppJumpHelper. Both routes log the same click event,
 * labelled with the jump's typeId, and only when tracking info is present.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.PDBandUrlWithJumpInfo;
import com.jd.lib.productdetail.core.entitys.PDJumpInfo;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class ProBannerClickListener implements View.OnClickListener {
    final BusinessInfoProBannerFloor floor;
    final PDBandUrlWithJumpInfo info;

    ProBannerClickListener(BusinessInfoProBannerFloor floorIn, PDBandUrlWithJumpInfo infoIn) {
        this.floor = floorIn;
        this.info = infoIn;
    }

    @Override
    public final void onClick(View v) {
        // A null info or null jump info makes the tap do nothing.
        if(info != null){
            PDJumpInfo jumpInfo = info.jumpInfo;
            if (jumpInfo != null) {
                // A switch on a String compares with equals on the type, so the type must not be
                // null; any value other than "1" or "2" does nothing.
                switch (jumpInfo.type) {
                    case "1":
                        // An empty or null URL skips both the open and the log.
                        if(!TextUtils.isEmpty(jumpInfo.url)) {
                            JumpUtils.openUrl(floor.mContext, null, jumpInfo.url);
                            if(floor.mMtaInfo != null){
                                ProductDetailUtils.onClick("Productdetail_MainPicBelt", jumpInfo.typeId,
                                        "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaInfo.skuId, floor.mMtaInfo.skuTag, floor.mMtaInfo.shopId);
                            }
                        }
                        break;
                    case "2":
                        if(!TextUtils.isEmpty(jumpInfo.url)) {
                            // The scheme route goes to AppJumpHelper instead of the web URL
                            // opener.
                            AppJumpHelper.openScheme(floor.mContext, jumpInfo.url);
                            if(floor.mMtaInfo != null){
                                ProductDetailUtils.onClick("Productdetail_MainPicBelt", jumpInfo.typeId,
                                        "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaInfo.skuId, floor.mMtaInfo.skuTag, floor.mMtaInfo.shopId);
                            }
                        }
                        break;
                }
            }
        }
    }
}
