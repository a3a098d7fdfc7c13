/*
 * Animation listener for the name floor's collect button. When the cancel animation ends, it sets
 * the label back to the collect text and deselects the button.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.animation.Animation;

import com.jd.lib.productdetail.R;

final class CollectCancelAnimListener implements Animation.AnimationListener {
    final PDNameFloor floor;

    CollectCancelAnimListener(PDNameFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // After the animation the button shows the uncollected state, unless the floor's views are gone.
        if (!floor.isDestroy && floor.mCollectTextView != null && floor.mCollectBtn != null) {
            floor.mCollectTextView.setText(R.string.pd_collect);
            // Unselected pairs with the collect text; the start listener sets the opposite pair.
            floor.mCollectBtn.setSelected(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
