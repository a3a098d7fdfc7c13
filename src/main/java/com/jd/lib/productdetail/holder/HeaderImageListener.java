/*
 * When an image finishes loading, runs the base listener's completion handling first, then shows
 * the bitmap in the decoration's header icon view.
 */
package com.jd.lib.productdetail.holder;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class HeaderImageListener extends JDSimpleImageLoadingListener {
    final ItemHeaderDecoration decoration;

    HeaderImageListener(ItemHeaderDecoration decoration) {
        this.decoration = decoration;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The bitmap always goes to headerIconView, whichever view the loader passed in.
        decoration.headerIconView.setImageBitmap(loadedImage);
    }
}
