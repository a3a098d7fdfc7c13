/*
 * Binds the AR entry icon by loading its image into the given view, attaching an ArClickListener
 * with the entity and track page, and sending an exposure event. The context comes from the
 * constructor and the tracking entity comes from setMtaEntity. Call setMtaEntity before
 * bindArImage, because both the exposure sent here and the later click report read the shared
 * mtaEntity field.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.content.Context;
import android.widget.ImageView;

import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessArMakeUpEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.utils.JDImageUtils;

public final class TopImageArBinder {
    PDMtaEntity mtaEntity;
    Context context;

    public TopImageArBinder(Context context) {
        this.context = context;
    }

    public final void bindArImage(ImageView imageView, String trackPage, WareBusinessArMakeUpEntity arMakeupEntity, JDSimpleImageLoadingListener simpleImageLoadingListener) {
        // A null context or view returns before any tag, image or listener is set.
        if (context == null || imageView == null) {
            return;
        }

        imageView.setTag("allShow");
        JDImageUtils.displayImage(arMakeupEntity.arNew.icon, imageView, null, false, simpleImageLoadingListener, null);
        imageView.setOnClickListener(new ArClickListener(this, arMakeupEntity, trackPage));
        if (mtaEntity != null) {
            ProductDetailUtils.sendExposure("Productdetail_ARVRAccessExpo", mtaEntity.skuId, trackPage, mtaEntity);
        }
    }

    /**
     * 设置mta上报实体
     * 在绑定数据前，需要设置所有mta上报所需实体，否则无法上报埋点
     */
    public final void setMtaEntity(PDMtaEntity mtaEntity) {
        this.mtaEntity = mtaEntity;
    }
}
