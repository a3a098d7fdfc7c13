/*
 * When the concern animation ends, switches the price floor's concern button to its collected
 * state by showing the collected text and selecting the layout.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.animation.Animation;

final class JingPriceCollectedAnimListener implements Animation.AnimationListener {
    final BusinessJingPriceFloor floor;

    JingPriceCollectedAnimListener(BusinessJingPriceFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Skips the update once the floor is destroyed or either view is null, since the animation
        // can still finish after that point.
        if (!floor.mIsDestroy && floor.mConcernText != null && floor.mConcernLayout != null) {
            floor.mConcernText.setText(floor.getCollectedTxt());
            floor.mConcernLayout.setSelected(true);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
