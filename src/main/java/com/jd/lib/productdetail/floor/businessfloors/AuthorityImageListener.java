/*
 * Hides the authority floor's icon when its image fails to load; only the failure callback is
 * overridden here.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class AuthorityImageListener extends JDSimpleImageLoadingListener {

    final BusinessAuthorityFloor floor;

    AuthorityImageListener(BusinessAuthorityFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // A destroyed floor or a missing icon view leaves the icon untouched.
        if (floor.isDestroy || floor.mIvIcon == null) {
            return;
        }
        floor.mIvIcon.setVisibility(View.GONE);
    }
}
