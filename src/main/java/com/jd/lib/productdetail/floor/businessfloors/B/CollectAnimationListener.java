/*
 * Counterpart of CancelCollectAnimationListener. When the animation ends, it sets the label to
 * getCollectedTxt() and selects the layout. The start and repeat callbacks do nothing.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.view.animation.Animation;

final class CollectAnimationListener implements Animation.AnimationListener {
    final BusinessJingPriceFloorB floor;

    CollectAnimationListener(BusinessJingPriceFloorB floor) {
        this.floor = floor;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Skipped when the floor is destroyed or when either view is missing, because the
        // animation can end after the views are gone.
        if (!this.floor.mIsDestroy && floor.mConcernText != null && this.floor.mConcernLayout != null) {
            this.floor.mConcernText.setText(this.floor.getCollectedTxt());
            floor.mConcernLayout.setSelected(true);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
