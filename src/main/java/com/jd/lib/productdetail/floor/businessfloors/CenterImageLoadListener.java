/*
 * Hides the centre image of the top-image floor when it fails to load, so an empty slot is not
 * left showing.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class CenterImageLoadListener extends JDSimpleImageLoadingListener {

    final BusinessTopImageFloor floor;

    CenterImageLoadListener(BusinessTopImageFloor floor) {
        super();
        this.floor = floor;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {

        // This checks the floor's isDestroy field, not the mIsDestroy flag that the other
        // callbacks here read.
        if (!floor.isDestroy && floor.mCenterImage != null) {

            floor.mCenterImage.setVisibility(View.GONE);
            // Besides hiding the view, this tags it with the "notShow" string, so code that reads
            // the tag can tell the image was dropped on purpose.
            floor.mCenterImage.setTag("notShow");
        }
    }
}
