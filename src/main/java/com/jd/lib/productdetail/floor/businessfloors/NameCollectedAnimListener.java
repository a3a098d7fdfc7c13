/*
 * When the collect animation ends, switches the name floor's collect button to its collected state
 * by showing the collected text and selecting the button.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.animation.Animation;

final class NameCollectedAnimListener implements Animation.AnimationListener {
    final BusinessNameFloor floor;

    NameCollectedAnimListener(BusinessNameFloor floorIn) {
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
            floor.mCollectTextView.setText(floor.getCollectedTxt());
            floor.mCollectBtn.setSelected(true);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
