/*
 * When the concern animation ends, returns the price floor's concern button to its uncollected
 * state by showing the collect text and clearing the layout's selection.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.animation.Animation;

final class JingPriceUncollectedAnimListener implements Animation.AnimationListener {
    final BusinessJingPriceFloor floor;

    JingPriceUncollectedAnimListener(BusinessJingPriceFloor floorIn) {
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
            floor.mConcernText.setText(floor.getCollectTxt());
            floor.mConcernLayout.setSelected(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
