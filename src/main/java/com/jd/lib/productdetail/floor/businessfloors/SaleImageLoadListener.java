/*
 * Handles image loading for one sale image view in the floor's flow layout. A failed load removes
 * the view from mPdFlowLayoutFix. A finished load applies the layout params given at construction
 * and caches the bitmap in mBusinessImages under the view's Integer tag. Both paths do nothing
 * once the floor is destroyed.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class SaleImageLoadListener implements JDImageLoadingListener {
    final BusinessSaleFloor floor;
    final ViewGroup.LayoutParams layoutParams;

    SaleImageLoadListener(BusinessSaleFloor floor, ViewGroup.LayoutParams layoutParams) {
        this.floor = floor;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        if (view != null && !floor.mIsDestroy) {
            floor.mPdFlowLayoutFix.removeView(view);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (!floor.mIsDestroy) {
            view.setLayoutParams(layoutParams);
            Object obj = view.getTag();
            // A view whose tag is not an Integer still gets the layout params, but its bitmap is
            // not cached.
            if (obj instanceof Integer) {
                int index = (Integer) obj;
                floor.mBusinessImages.put(index, loadedImage);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
