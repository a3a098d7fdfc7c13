/*
 * After a successful 3D load, shows the rotate button and resets the top-image pager so page 0
 * shows the 3D image. It does nothing once the floor is destroyed.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

final class Rotate3dShowRunnable implements Runnable {
    final Rotate3dLoadListener parent;

    Rotate3dShowRunnable(Rotate3dLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {

        if (!parent.floor.mIsDestroy) {
            if (parent.floor.mRotate3DImage != null) {
                // The "firstShow" tag marks the button's state for whatever code reads the tag
                // later.
                parent.floor.mRotate3DImage.setTag("firstShow");
                parent.floor.mRotate3DImage.setVisibility(View.VISIBLE);
            }
            if (parent.floor.mTopImageAdapter != null) {
                // mFillEndPos is reset to 0 before the adapter gets the util, and then the pager
                // and image index are both set to 0. This keeps the pager and the index counter on
                // the same page.
                parent.floor.mFillEndPos = 0;
                parent.floor.mTopImageAdapter.setRotate3dImageUtil(parent.floor.mRotate3dImageUtil);
                parent.floor.mViewPager.setCurrentItem(0);
                parent.floor.setImageIndex(0);
            }
        }
    }
}
