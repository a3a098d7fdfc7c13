/*
 * Animation listener for the name floor's collect button. When the collect animation ends, it sets
 * the label to the cancel text and selects the button.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.animation.Animation;

import com.jd.lib.productdetail.R;

final class CollectStartAnimListener implements Animation.AnimationListener {
    final PDNameFloor floor;

    CollectStartAnimListener(PDNameFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // After the animation the button shows the collected state, unless the floor's views are gone.
        if (!floor.isDestroy && floor.mCollectTextView != null && floor.mCollectBtn != null) {
            floor.mCollectTextView.setText(R.string.pd_collect_cancel);
            // Selected pairs with the cancel text; the cancel listener sets the opposite pair.
            floor.mCollectBtn.setSelected(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
