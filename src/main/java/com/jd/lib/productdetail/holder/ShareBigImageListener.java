/*
 * Receives the loaded main product image for the share card. It scales the bitmap to a
 * ShareView.WIDTH square, sets it as the share view's big image and records the image's small URL
 * as shareImageUrl. ShareCallbackListener waits on that field before it builds the share view.
 * loadShareImages compares against the same field to skip reloading.
 */
package com.jd.lib.productdetail.holder;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWareImageEntity;
import com.jd.lib.productdetail.view.ShareView;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class ShareBigImageListener extends JDSimpleImageLoadingListener {
    final ShareViewHolder shareViewHolder;
    final WareBusinessWareImageEntity wareImage;

    ShareBigImageListener(ShareViewHolder shareViewHolder, WareBusinessWareImageEntity wareImage) {
        this.shareViewHolder = shareViewHolder;
        this.wareImage = wareImage;
    }

    @Override
    public final void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
        if (shareViewHolder.detached) return;
        if (bitmap != null && !bitmap.isRecycled()) {
            if (shareViewHolder.shareView != null) {
                // WIDTH is used for both sides, so an 800x600 source ends up WIDTH by WIDTH and
                // its aspect ratio is not kept.
                bitmap = Bitmap.createScaledBitmap(bitmap, ShareView.WIDTH, ShareView.WIDTH, true);
                shareViewHolder.shareView.setBigView(bitmap);
            }
            // The URL is recorded even when shareView is null. It is not recorded when the bitmap
            // is null or recycled.
            shareViewHolder.shareImageUrl = wareImage.small;
        }
    }
}
