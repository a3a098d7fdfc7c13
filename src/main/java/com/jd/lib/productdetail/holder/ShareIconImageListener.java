/*
 * Passes the loaded price logo bitmap to the share view as its second icon. It does nothing if the
 * holder has been destroyed or has no share view.
 */
package com.jd.lib.productdetail.holder;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class ShareIconImageListener extends JDSimpleImageLoadingListener {
    final ShareViewHolder shareViewHolder;

    ShareIconImageListener(ShareViewHolder shareViewHolder) {
        this.shareViewHolder = shareViewHolder;
    }

    @Override
    public final void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
        if (shareViewHolder.detached) return;
        if (shareViewHolder.shareView != null) {
            // The bitmap is passed on without a null check.
            shareViewHolder.shareView.setSecondIconView(bitmap);
        }
    }
}
