/*
 * Caches the decoded bitmap on the view holder when an image load finishes.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class ImageLoadedListener extends JDSimpleImageLoadingListener {
    final BusinessTopImageAdapter.ViewHolder holder;

    ImageLoadedListener(BusinessTopImageAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
        // Results arriving after the adapter is destroyed are dropped rather than kept on the
        // holder.
        if (holder.adapter.destroyed) return;
        // A null result leaves any earlier cached bitmap in place.
        if (loadedImage != null) {
            holder.bitmap = loadedImage;
        }
    }
}
