/*
 * Puts the floor's follow control into its unselected state when an animation ends: the label gets
 * getCollectTxt() and the layout is deselected. The start and repeat callbacks do nothing.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.view.animation.Animation;

final class CancelCollectAnimationListener implements Animation.AnimationListener {
    final BusinessJingPriceFloorB floor;

    CancelCollectAnimationListener(BusinessJingPriceFloorB floor) {
        this.floor = floor;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The animation can end after the floor is destroyed or before its views exist, so the
        // update needs a live floor and both views.
        if (!this.floor.mIsDestroy && floor.mConcernText != null && this.floor.mConcernLayout != null) {
            this.floor.mConcernText.setText(this.floor.getCollectTxt());
            floor.mConcernLayout.setSelected(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
