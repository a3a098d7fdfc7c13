/*
 * Places a loaded label bitmap at the right end of the floor's opTitle text. The change is posted
 * to the title view's queue rather than made inside the loader callback.
 */
package com.jd.lib.productdetail.floor.floors;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.jdsdk.utils.DPIUtil;

final class OpLabelImageCallback extends JDSimpleImageLoadingListener {
    final PDOpPurchaseHomeFloor floor;

    OpLabelImageCallback(PDOpPurchaseHomeFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        final android.widget.TextView title = floor.opTitle;
        // Exits early when the bitmap is null or the title is already null at callback time.
        if (loadedImage == null || title == null) {
            return;
        }
        title.post(new Runnable() {
            @Override
            public void run() {
                // onDestroyView nulls opTitle, so a bitmap that arrives late must not touch it.
                if (floor.opTitle == null) {
                    return;
                }
                Drawable drawable = new BitmapDrawable(loadedImage);
                // The bounds are half the bitmap's pixel size, passed through dip2px. A 60x30
                // bitmap gives dip2px(30) by dip2px(15), and integer division drops an odd half,
                // so a width of 61 also gives 30.
                drawable.setBounds(0, 0, DPIUtil.dip2px(loadedImage.getWidth() / 2), DPIUtil.dip2px(loadedImage.getHeight() / 2));
                floor.opTitle.setCompoundDrawables(null, null, drawable, null);
                // Leaves a 5dp gap between the text and the icon.
                floor.opTitle.setCompoundDrawablePadding(DPIUtil.dip2px(5));
            }
        });
    }
}
