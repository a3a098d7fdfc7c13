/*
 * Receives the result of a 3D image load. On success it posts a Rotate3dShowRunnable. On failure,
 * and only when showErrorTip is set, it shows an error toast and restores the rotate button.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.Rotate3dImageUtil;

final class Rotate3dLoadListener implements Rotate3dImageUtil.OnLoadCompletedListener {

    final BusinessTopImageFloor floor;

    /**
     * This flag decides whether a failed load is reported to the user and the button is
     * re-enabled. When it is false, a failure does nothing here.
     */
    final boolean showErrorTip;

    Rotate3dLoadListener(BusinessTopImageFloor floor, boolean showErrorTip) {
        this.floor = floor;
        this.showErrorTip = showErrorTip;
    }

    @Override
    public final void onLoadCompleted(boolean isSuccess) {
        if (isSuccess) {
            // Success takes no error-tip check, and the display work is deferred by posting it
            // through the floor.
            floor.post(new Rotate3dShowRunnable(this));
        } else if (showErrorTip) {
            // If the context or the button is gone, the failure is dropped without a toast.
            if (floor.mContext == null || floor.mRotate3DImage == null) {
                return;
            }
            ProductDetailUtils.showToast(floor.mContext.getString(R.string.lib_pd_rorate3d_load_error));
            floor.mRotate3DImage.setImageResource(R.drawable.icon_topimage_rotate_enable);
            // This undoes the disabled state that Rotate3dClickListener set, so the user can
            // retry.
            floor.mRotate3DImage.setClickable(true);
        }
    }
}
