/*
 * Handles taps on the AR entry icon bound by TopImageArBinder. It closes any small video window,
 * opens the entity's jump URL, and then reports the click when the binder has a tracking entity.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessArMakeUpEntity;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;

final class ArClickListener implements View.OnClickListener {
    final TopImageArBinder outer;
    final WareBusinessArMakeUpEntity entity;
    final String trackPage;

    ArClickListener(TopImageArBinder context, WareBusinessArMakeUpEntity entity, String trackPage) {
        outer = context;
        this.entity = entity;
        this.trackPage = trackPage;
    }

    @Override
    public final void onClick(View view) {
        SmallWindowManager.getInstance().close();
        // A jumpType of 1 routes through JumpUtils; every other value, including 0, uses
        // AppJumpHelper with the same URL.
        if (entity.jumpType == 1) {
            JumpUtils.jump(outer.context, null, entity.jumpUrl);
        } else {
            AppJumpHelper.jump(outer.context, entity.jumpUrl);
        }
        // The binder's tracking entity is read at click time, so one set after binding is still
        // used here.
        if (outer.mtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_ARVRAccess", trackPage, "com.jd.lib.productdetail.ProductDetailActivity", outer.mtaEntity.skuId, outer.mtaEntity.skuTag, outer.mtaEntity.shopId);
        }
    }
}
