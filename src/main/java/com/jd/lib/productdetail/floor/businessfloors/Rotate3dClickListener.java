/*
 * Handles a click on the 3D rotate button. With no network it shows an error toast and stops.
 * Otherwise it starts showing the rotating image, disables the button until loading finishes, and
 * reports the click.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.jdsdk.utils.NetUtils;

final class Rotate3dClickListener implements View.OnClickListener {

    final BusinessTopImageFloor floor;

    Rotate3dClickListener(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {
        if (!floor.mIsDestroy) {
            // The offline check comes before anything else, so with no network the button stays
            // enabled and no click is reported.
            if (!NetUtils.isNetworkAvailable()) {
                ProductDetailUtils.showToast(floor.mContext.getString(R.string.lib_pd_rorate3d_net_error));
                return;
            }

            // The true argument is passed on to showRote3dImage. Rotate3dLoadListener re-enables
            // the button when a load fails and its error tip is on.
            floor.showRote3dImage(true);
            // 当没有加载完成前按钮不可点
            floor.mRotate3DImage.setImageResource(R.drawable.icon_topimage_rotate_disable);
            // Both the disabled icon and the clickable flag are set, so repeated taps cannot start
            // another load while this one runs.
            floor.mRotate3DImage.setClickable(false);

            if (floor.mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_3DPanoramaButton", null, "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaEntity.skuId, floor.mMtaEntity.skuTag, floor.mMtaEntity.shopId);
            }
        }
    }
}
