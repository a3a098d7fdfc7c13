/*
 * Watches the banner image load: a failed load hides the banner floor unless the floor is already
 * destroyed.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class ProBannerImageListener extends JDSimpleImageLoadingListener {
    final BusinessInfoProBannerFloor floor;

    ProBannerImageListener(BusinessInfoProBannerFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (floor.mIsDestroy) {
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // The destroyed check stops a late failure callback from acting on a torn-down floor.
        if (!floor.mIsDestroy) {
            floor.hideFloor();
        }
    }
}
