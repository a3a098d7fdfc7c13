/*
 * Once the skin image has loaded, applies the skin's countdown colours to the floor and then
 * restarts its countdown with the skin's cd value. If the image fails to load, the floor is hidden
 * instead. Each colour is applied only when its string is non-empty, so an absent colour leaves
 * the current one in place.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.warebusiness.PDSkinEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class ChangeSkinImageListener extends JDSimpleImageLoadingListener {

    final BusinessChangeSkinFloor floor;
    final PDSkinEntity entity;

    ChangeSkinImageListener(BusinessChangeSkinFloor floor, PDSkinEntity entity) {
        this.floor = floor;
        this.entity = entity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (!floor.mIsDestroy) {
            if (!TextUtils.isEmpty(entity.cdBgColor)) {
                floor.mTimeLayout.setBackgroundColor(ProductDetailUtils.parseColor(entity.cdBgColor));
            }

            if (!TextUtils.isEmpty(entity.cdLabelColor)) {
                floor.dateDrawable.setLabelColor(ProductDetailUtils.parseColor(entity.cdLabelColor));
            }

            // cdLabelColor sets both the label colour above and the separator colour here; the
            // entity has no separate separator field read by this code.
            if (!TextUtils.isEmpty(entity.cdLabelColor)) {
                floor.dateDrawable.setSeparatorColor(ProductDetailUtils.parseColor(entity.cdLabelColor));
            }

            if (!TextUtils.isEmpty(entity.cdColor)) {
                floor.dateDrawable.setDigitColor(ProductDetailUtils.parseColor(entity.cdColor));
            }

            if (!TextUtils.isEmpty(entity.cdTextColor)) {
                floor.mTimeTitle.setTextColor(ProductDetailUtils.parseColor(entity.cdTextColor));
            }
            // The timer update runs even when no colours were set, as long as the image loaded and
            // the floor is not destroyed.
            floor.updateCountTimer(entity.cd);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // A failed image hides the whole floor rather than showing an unskinned countdown.
        if (!floor.mIsDestroy) {
            floor.hideFloor();
        }
    }

}
