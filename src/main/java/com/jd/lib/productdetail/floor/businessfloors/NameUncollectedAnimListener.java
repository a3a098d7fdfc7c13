/*
 * When the collect animation ends, returns the name floor's collect button to its uncollected
 * state by showing the collect text and clearing the button's selection.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.animation.Animation;

final class NameUncollectedAnimListener implements Animation.AnimationListener {
    final BusinessNameFloor floor;

    NameUncollectedAnimListener(BusinessNameFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Skips the update once the floor is destroyed or either view is null, since the animation
        // can still finish after that point.
        if (!floor.mIsDestroy && floor.mCollectTextView != null && floor.mCollectBtn != null) {
            floor.mCollectTextView.setText(floor.getCollectTxt());
            floor.mCollectBtn.setSelected(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
