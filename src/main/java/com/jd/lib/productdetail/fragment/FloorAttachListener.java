/*
 * Sends one floor-exposure tracking event when a floor is attached to the window. Line floors,
 * simple-mode floors and templates already reported are skipped. Deduplication lives on the
 * template entity itself.
 */
package com.jd.lib.productdetail.fragment;

import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.config.FloorConfig;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.sdk.platform.floor.BaseFloor;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;
import com.weltetia.sdk.platform.floor.listener.OnFloorAttachToWindowListener;

final class FloorAttachListener implements OnFloorAttachToWindowListener {

    final PDInfoFragment fragment;

    FloorAttachListener(PDInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAttachToWindow(BaseFloor baseFloor, BaseTemplateEntity baseTemplateEntity) {
        if (baseTemplateEntity != null && baseTemplateEntity instanceof BaseTemplateEntity) {
            FloorTemplate entity = (FloorTemplate) baseTemplateEntity;
            // Only full (non-simple) floor templates are tracked.
            if (entity != null && entity.showSimple == false) {
                if (FloorConfig.isLine(entity.mId)) {
                    //线条楼层不需要曝光mta
                    return;
                }
                // expoFlag stays set on the entity, so a floor scrolled off and back on with the
                // same entity reports only once. A fresh entity reports again.
                if (entity.expoFlag) {
                    return;
                }
                if (Log.D) {
                    Log.d("PDFloorRecycleViewAdapter", "Productdetail_FloorExpo Mta Utils = " + entity.getMtaParam());
                }
                // The flag is set before sending, so a re-entrant attach for the same entity is
                // skipped.
                entity.expoFlag = true;
                ProductDetailUtils.sendExposureMta("Productdetail_FloorExpo", fragment.productEntity.skuId, entity.getMtaParam(), fragment.productEntity);
            }
        }

    }


}
